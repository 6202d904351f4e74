/*
 * Screen that reads the missing permission groups from its intent and finishes at once when there
 * are none. Otherwise its whole content is a guide view, and a tap anywhere on it closes the
 * screen with no animation.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import java.io.Serializable;
import java.util.List;

import logging.Logger2;

/**
 * Shown by RuntimePermissionRequestActivity (DispatchingRunnable case 28) with the permission
 * groups still missing ("permission_groups"): the guide view over the screen; a tap closes it.
 */
public class RuntimePermissionGuideActivity extends AppCompatActivity {
    public static final Logger2 LOG = Logger2.forClass(RuntimePermissionGuideActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("permission_groups");
        // A missing extra, a value that is not a List, and an empty list all end here, before any
        // content is set.
        if (!(extra instanceof List) || ((List<?>) extra).isEmpty()) {
            finish();
            return;
        }
        LOG.debug("missing permission groups: " + extra);
        RuntimePermissionGuideView guideView = new RuntimePermissionGuideView(this, null);
        guideView.setOnClickListener(v -> {
            finish();
            // Zero for both animations makes the overlay vanish at once instead of sliding out.
            overridePendingTransition(0, 0);
        });
        setContentView(guideView);
    }
}
