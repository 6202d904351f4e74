/*
 * Wraps a FragmentActivity as the UpdateByGpController.UpdateByGpActivityProvider and keeps it in
 * a public final field.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class UpdateActivityHolder implements UpdateByGpController.UpdateByGpActivityProvider {
    public final Activity activity;

    public UpdateActivityHolder(FragmentActivity activity) {
        this.activity = activity;
    }
}
