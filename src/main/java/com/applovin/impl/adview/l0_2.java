package com.applovin.impl.adview;

import ora.lib.common.ui.activity.RateStartsActivity;

/**
 * A posted step with a target, an int value and the step id.
 */
public final class l0_2 implements Runnable {
    public final Object a;
    public final int b;
    public final int c;

    public l0_2(Object target, int value, int id) {
        this.a = target;
        this.b = value;
        this.c = id;
    }

    @Override
    public final void run() {
        switch (c) {
            case 3:
                // Rate dialog: the chosen star count, handled once the dialog is still attached.
                RateStartsActivity.RateStarsDialogFragment.dispatchStarsSelected(
                        (RateStartsActivity.RateStarsDialogFragment) a, b);
                break;
            default:
                break;
        }
    }
}
