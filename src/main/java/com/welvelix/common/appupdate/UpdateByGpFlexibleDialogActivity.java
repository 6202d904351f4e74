/*
 * Opens as a bare screen whose only job is to show the flexible-update confirm dialog. onCreate
 * sets an empty LinearLayout as content and shows UpdateByGpFlexibleDialogFragment over it, which
 * inflates dialog_update_by_gp_flexible and binds its ok and cancel buttons to click handlers
 * built with the fragment and a fixed code.
 */
package com.welvelix.common.appupdate;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.shell.ClickAction;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

/**
 * GP 灵活升级下载完成后用于展示确认框的 Activity，确认框 Fragment 作为静态内部类
 */
public class UpdateByGpFlexibleDialogActivity extends AppCompatActivity {
    /**
     * Assigned in a static block, so it is not a compile-time constant and reading it from another
     * class goes through this class's initialization.
     */
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty layout gives the screen a clickable root; its handler gets this Activity and
        // code 0.
        View contentView = new LinearLayout(this);
        contentView.setOnClickListener(new ClickAction(this, 0));
        setContentView(contentView);

        UpdateByGpFlexibleDialogFragment fragment = new UpdateByGpFlexibleDialogFragment();
        fragment.showSafely(this, "UpdateByGpFlexibleDialogFragment");
    }

    /**
     * Nested and static so the framework can recreate the fragment through its no-argument
     * constructor after a configuration change.
     */
    public static class UpdateByGpFlexibleDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<UpdateByGpFlexibleDialogActivity> {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the dialog fragment attaches the returned view itself.
            View view = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);
            AppCompatButton okButton = view.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 8));

            AppCompatButton cancelButton = view.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new j_2(this, 3));

            return view;
        }
    }
}
