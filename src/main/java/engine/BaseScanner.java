/*
 * The context is kept exactly as passed, with no switch to the application context.
 */
package engine;

import android.content.Context;

/**
 * Base of the virus scan engines; holds the context they were made with.
 */
public abstract class BaseScanner {
    public final Context context;

    public BaseScanner(Context context) {
        this.context = context;
    }
}
