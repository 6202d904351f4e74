/*
 * Builds the RemoteViews for the toolbar notification from one process-wide instance. Both layouts
 * share the torch icon and its click intent. A click sends a "jump_feature" intent to the landing
 * activity with "torch" as the feature, and does not switch the torch directly.
 */
package toolbarnotification;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Random;

import clean.master.antivirus.battery.ora.R;
import ora.lib.main.ui.activity.LandingActivity;

/**
 * The views of the toolbar notification: the collapsed and the expanded layout, each with the
 * torch switch, which opens the torch feature through the landing screen.
 */
public final class ToolbarNotificationViews {
    /**
     * Volatile so the double-checked lazy set-up in from publishes a fully built instance to other
     * threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ToolbarNotificationViews instance;

    public final Context context;
    public RemoteViews collapsedViews;
    public RemoteViews expandedViews;

    private ToolbarNotificationViews(Context context) {
        // Only the application context is kept, which is what lets the static field hold it.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context decides the instance; the context passed on later calls is
     * ignored.
     */
    public static ToolbarNotificationViews from(Context context) {
        if (instance == null) {
            synchronized (ToolbarNotificationViews.class) {
                if (instance == null) {
                    instance = new ToolbarNotificationViews(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds one of the toolbar layouts with the torch icon of the given state.
     */
    public RemoteViews createViews(int layoutId, boolean torchOn) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        // The icon is chosen from torchOn alone, so the caller must pass the current torch state
        // each time it rebuilds the views.
        views.setImageViewResource(R.id.keep_iv_switch_torch, torchOn
                ? R.drawable.keep_ic_vector_toolbar_torch_on : R.drawable.keep_ic_vector_toolbar_torch_off);

        Intent intent = new Intent(context, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Toolbar");
        intent.putExtra("to_feature", "torch");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code makes each build's PendingIntent a separate one instead of
        // updating an earlier match. FLAG_IMMUTABLE keeps the extras from being changed by whoever
        // fires it.
        views.setOnClickPendingIntent(R.id.keep_iv_switch_torch, PendingIntent.getActivity(context,
                new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }
}
