package com.applovin.impl.a_2.a;

import android.view.View;

import ora.lib.battery.ui.activity.BatteryDeveloperActivity;

/**
 * Shared click handler of several screens, chosen by id.
 */
public final class b_2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public b_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 20:
                // Battery developer screen: title-bar back.
                ((BatteryDeveloperActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
