/*
 * Hosts the update dialog for callers whose Activity is not a FragmentActivity.
 * UpdateController.showUpdateDialog starts it with the VersionInfo in the "version_info" extra;
 * onCreate copies that into the "versionInfo" argument and shows ActivityUpdateDialogFragment,
 * which finishes this Activity when the dialog closes.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.activity.ThinkActivity;

public class UpdateDialogActivity extends ThinkActivity {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = new LinearLayout(this);
        contentView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 3));
        setContentView(contentView);

        // Null when the extra is missing; it is passed on as is, so the fragment gets the same
        // null.
        UpdateController.VersionInfo versionInfo = getIntent().getParcelableExtra("version_info");
        ActivityUpdateDialogFragment fragment = new ActivityUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", versionInfo);
        fragment.setArguments(args);

        fragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    // 关闭弹窗时结束所在的 Activity
    public static class ActivityUpdateDialogFragment extends UpdateDialogFragment {
        /**
         * Finishing on dismiss keeps this host from staying open behind an empty layout once the
         * dialog is gone.
         */
        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, leaving nothing to finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
