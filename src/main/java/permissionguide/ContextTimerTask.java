/*
 * Timer task that calls AdManager.hide with the context given at construction; like any TimerTask
 * it runs on the Timer's background thread, not the main thread.
 */
package permissionguide;

import android.content.Context;

import java.util.TimerTask;

public final class ContextTimerTask extends TimerTask {
    public final Context context;
    
    public ContextTimerTask(Context context) {
        this.context = context;
    }
    
    @Override
    public final void run() {
        AdManager.hide(this.context);
    }
}
