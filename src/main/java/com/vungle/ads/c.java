package com.vungle.ads;

import android.app.NotificationManager;

import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.toolbar.service.ToolbarService;

// Runs a delayed step of the target object according to the action id.
public final class c implements Runnable {
    public final Object target;
    public final int actionId;

    public c(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 9: {
                // The engine set-up is done: the start button becomes usable.
                InitEngineActivity activity = (InitEngineActivity) target;
                activity.startButton.setEnabled(true);
                activity.startButton.setAlpha(1.0f);
                break;
            }
            case 18: {
                // Toolbar service: post the notification just rebuilt for the torch state.
                ToolbarService service = (ToolbarService) target;
                NotificationManager manager = service.getNotificationManager();
                if (manager != null && service.notification != null) {
                    manager.notify(180702, service.notification);
                }
                break;
            }
            default:
                break;
        }
    }
}
