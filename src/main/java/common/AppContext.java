/*
 * init sets both fields to the same instance. Until it runs, both are null, so anything that reads
 * them earlier gets null.
 */
package common;

import android.app.Application;
import android.content.Context;

/**
 * The process-wide application, set once by appcore.BaseApplication when its base context is
 * attached; code without a Context of its own reaches resources and services through it.
 */
public final class AppContext {

    public static Application application;
    public static Context context;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
        context = app;
    }
}
