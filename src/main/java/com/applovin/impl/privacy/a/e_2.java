/*
 * A consent-flow step that renders itself over the activity it is given.
 */
package com.applovin.impl.privacy.a;

import android.app.Activity;

/**
 * One step of the consent flow, shown over an activity.
 */
public interface e_2 {
    void show(Activity activity);
}
