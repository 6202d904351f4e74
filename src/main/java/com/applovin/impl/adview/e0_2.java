/*
 * A Runnable carrying a target, an int b and a step id c, posted to run later. Only id 2 does
 * anything: it clears the big-files screen's open-menu marker.
 */
package com.applovin.impl.adview;

import ora.lib.elvifen.ui.activity.ScanElviFenActivity;

/**
 * A posted step with a target, an int value and the step id.
 */
public final class e0_2 implements Runnable {
    public final Object a;
    public final int b;
    public final int c;

    public e0_2(Object target, int value, int id) {
        this.a = target;
        this.b = value;
        this.c = id;
    }

    @Override
    public final void run() {
        switch (c) {
            case 2: {
                // Big files: the filter menu b has closed (its arrow is back); another menu may
                // open now.
                ScanElviFenActivity activity = (ScanElviFenActivity) a;
                // If another menu opened before this step ran, openedMenuIndex no longer equals b
                // and is kept, so only the closing menu's own marker is cleared.
                if (activity.openedMenuIndex == b) {
                    activity.openedMenuIndex = -1;
                }
                break;
            }
            default:
                break;
        }
    }
}
