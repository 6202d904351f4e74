/*
 * Fills the Huawei dialog's custom title. It keeps the descriptor it was built with, and
 * bindTitleView tints the background panel with the descriptor's color and sets its icon drawable
 * in the app image view.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.widget.ImageView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.core2.StoragePermissionUtil.PermissionSlideItem;
import permissionguide.PermissionDescriptor;

public final class HuaweiDialogViewBinder implements ThinkDialogFragment.Builder.TitleViewBinder {
    public final PermissionDescriptor descriptor;
    public HuaweiDialogViewBinder(PermissionDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public final void bindTitleView(View view) {
        ImageView bgPanel = (ImageView) view.findViewById(R.id.iv_background_panel);
        PermissionDescriptor descriptor = this.descriptor;
        // The descriptor is cast to PermissionSlideItem here and on the next line, so a descriptor
        // of any other type throws ClassCastException.
        bgPanel.setColorFilter(((PermissionSlideItem) descriptor).getBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(((PermissionSlideItem) descriptor).getIconDrawable());
    }
}
