/*
 * Asks the user to exempt the app from battery optimization through a non-cancelable dialog inside
 * an otherwise empty activity. When a result with request code 257 returns, the activity checks
 * whether the exemption is now in place, reports success or failure to analytics with the source
 * "TaskResult", and finishes.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import permissionguide.PermissionChecks;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

import analytics.Analytics;

import base.BaseDialogActivity;

import java.util.HashMap;

public class SuggestIgnoreBatteryActivity extends BaseDialogActivity {

    @Override
    public final void showGuideDialog() {
        try {
            DialogFragment fragment = new IgnoreBatteryDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "SuggestIgnoreBatteryOptimizationDialogFragment");
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 257 is handled; other results leave the activity open.
        if (requestCode == 257) {
            boolean ignoringBatteryOptimizations = PermissionChecks.isIgnoringBatteryOptimizations(this);
            Analytics analytics = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("result", ignoringBatteryOptimizations ? "success" : "failed");
            params.put("from", "TaskResult");
            analytics.sendEvent("PER_IgnoreBattery", params);
            finish();
        }
    }

    public static class IgnoreBatteryDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<SuggestIgnoreBatteryActivity> {

        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);
            view.findViewById(R.id.btn_enable).setOnClickListener(new e_2(this, 15));
            view.findViewById(com.ironsource.sdk.mediation.R.id.iv_close).setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 16));
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(view).create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                // Leaves 30 dp on each side. At a density of 3, 30 dp is 90 px, so the margin is
                // 180 px and a 1080 px wide screen gives a 900 px dialog.
                int margin = DensityUtils.dpToPxWithContext(getContext(), 30.0f) * 2;
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The transparent window background lets the inflated layout supply its own shape.
                // A height of -2 is WRAP_CONTENT.
                window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - margin, -2);
            }
        }
    }
}
