package com.applovin.impl.a_2.a;

import android.content.Intent;
import android.view.View;

import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.selmemex.ui.activity.AddGameActivity;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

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
            case 25:
                // Game boost screen: the close button leaves it.
                ((SelmeMexAnimActivity) target).finish();
                break;
            case 26: {
                // Game assistant: "add games" opens the picker of installed games.
                SelmeMexMainActivity activity = (SelmeMexMainActivity) target;
                activity.startActivity(new Intent(activity, AddGameActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
