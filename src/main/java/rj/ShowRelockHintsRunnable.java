package rj;

/**
 * Shows the relock hint on the thread it is posted to (the main thread).
 */
public final class ShowRelockHintsRunnable implements Runnable {
    public final RelockHintsController relockHints;

    public ShowRelockHintsRunnable(RelockHintsController relockHints) {
        this.relockHints = relockHints;
    }

    @Override
    public final void run() {
        relockHints.show();
    }
}
