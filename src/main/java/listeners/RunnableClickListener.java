/*
 * Runs the stored Runnable on every click; every type value reaches the same branch, so the type
 * never changes the outcome.
 */
package listeners;

import android.view.View;

/**
 * Click listener that runs a Runnable; type 0 (the only one its callers pass) runs it on each click.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable runnable;
    public final int type;

    public RunnableClickListener(Runnable runnable, int type) {
        this.runnable = runnable;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
            default:
                runnable.run();
        }
    }
}
