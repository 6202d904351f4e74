package billing;

public final class ReferenceCounter {
    public int count;
    public Object runnable;

    public ReferenceCounter(com.android.billingclient.api.c runnable, int count) {
        this.runnable = runnable;
        this.count = count;
    }

    public final synchronized void increment() {
        this.count++;
    }

    // Runs the stored object as a Runnable once the count drops to zero or below.
    public final synchronized void release() {
        // The count can go negative, so every release past zero runs the object again.
        int i10 = this.count - 1;
        this.count = i10;
        if (i10 <= 0) {
            Object obj = this.runnable;
            if (((Runnable) obj) != null) {
                ((Runnable) obj).run();
            }
        }
    }

    /**
     * With no object stored, release only decrements.
     */
    public ReferenceCounter() {
        this.count = 0;
    }
}
