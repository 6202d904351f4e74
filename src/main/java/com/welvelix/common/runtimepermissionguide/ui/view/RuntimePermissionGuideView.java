/*
 * Inflates the permission-guide layout into itself and keeps references to its intro and grant
 * panels, toggle, ripple and hand image. It also stores the display density for dp-to-pixel math.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

public class RuntimePermissionGuideView extends RelativeLayout {

    public final View permissionIntroView;

    public final View grantPermissionView;

    public final ToggleView permissionToggle;

    public final RippleView descRipple;

    public final ImageView handView;

    /**
     * Not assigned here, so it stays null until it is set from outside.
     */
    public AnimatorSet animatorSet;

    public boolean ready;

    public final float density;

    public RuntimePermissionGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_runtime_permissions_guide, this);

        permissionIntroView = findViewById(R.id.v_permission_intro);
        grantPermissionView = findViewById(R.id.v_grant_permission);
        permissionToggle = findViewById(R.id.toggle_permission);
        descRipple = findViewById(R.id.ripple_desc_permission);
        handView = findViewById(R.id.iv_hand);

        density = getResources().getDisplayMetrics().density;
        // Set last, after every child lookup has run, so a true value means the references above
        // are populated.
        ready = true;
    }

}
