/*
 * Runnable keyed by kind: 24 opens the accessibility settings, 25 marks a BaseTrackHandler
 * initialized and sends its queued events, and 28 tells the upgrade view that loading failed. Any
 * other kind throws.
 */
package androidx.core.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;

import app.tracking.BaseTrackHandler;
import com.welvelix.license.ui.presenter.ItemsLoadFailureHandler;
import contract.UpgradeView;
import permissionguide.PermissionUtil;

/**
 * Shared runnable whose target is cast by the kind code.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24: {
                // Permission guide of type 9: the accessibility settings page.
                Activity activity = (Activity) target;
                try {
                    // No package URI, so the general accessibility list opens; a missing settings
                    // screen is only logged.
                    activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    PermissionUtil.log.error("No accessibility settings page", e);
                }
                return;
            }
            case 25: {
                // The tracker finished its init: from now on events go straight out, and the
                // ones queued meanwhile are sent in order.
                BaseTrackHandler handler = (BaseTrackHandler) target;
                ArrayList queued;
                // The flag is set and the queue copied under the initialized lock, so for code
                // locking the same object the queue is read and cleared as one step.
                synchronized (handler.initialized) {
                    handler.initialized.set(true);
                    // Copied and cleared inside the lock, then sent outside it, so dispatchEvent
                    // never runs while the lock is held.
                    queued = new ArrayList(handler.pendingEvents);
                    handler.pendingEvents.clear();
                }
                // Events go out in the order they were queued.
                for (Object item : queued) {
                    BaseTrackHandler.PendingEvent event = (BaseTrackHandler.PendingEvent) item;
                    handler.dispatchEvent(event.name, event.params);
                }
                return;
            }
            case 28: {
                // ItemsLoadFailureHandler: the product or price load failed; the upgrade screen
                // says so.
                UpgradeView view = (UpgradeView) ((ItemsLoadFailureHandler) target).presenter.view;
                // With a null view nothing is shown.
                if (view != null) {
                    view.showLoadIabPricesFailed();
                }
                return;
            }
            default:
                throw new IllegalStateException("a_2: no action for kind " + kind);
        }
    }
}
