package com.vungle.ads;

import ora.lib.main.ui.activity.InitEngineActivity;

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
            default:
                break;
        }
    }
}
