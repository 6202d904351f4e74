/*
 * Shows the engine-ready screen: a pattern version text derived from the current date, a banner ad
 * and a confirm button. The displayed version only moves forward. A newly computed value larger
 * than the one stored in the virus_scan preferences is saved and shown; otherwise the stored value
 * is shown. The banner's pause, resume and destroy follow the activity lifecycle. openMainActivity
 * starts the scan screen with the chosen mode, logs it and closes this one, and
 * DeepScanChoiceDialog offers deep and normal scan buttons.
 */
package ora.lib.antivirus.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import app.core.LocaleUtils;



import app.scan.AppScanManager;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.applovin.impl.privacy.dialog.DialogButtonListener;
import com.applovin.impl.sdk.b_2.f_2;
import com.applovin.impl.sdk.b_2.g_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import ads.AdType;

import analytics.Analytics;

import presenter.DeveloperPresenter;

import java.util.Calendar;
import java.util.HashMap;

public class AntivirusEngineReadyActivity extends BaseActivity<DeveloperPresenter> {

    /**
     * Created at the end of onCreate on both the normal and the parse-failure paths. It is null
     * before that, which is why the lifecycle methods check it.
     */
    public AdsManager.BannerAdLifecycle bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_engine_ready);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_antivirus);
        configure.setLeftButton(new j_2(this, 6));
        configure.refresh();

        Button confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new d_2(this, 8));

        TextView subscriptionTextView = findViewById(R.id.tv_subscription);

        AppScanManager appScanManager = AppScanManager.getInstance(this);

        long patternDisplayVersion;
        // The same variable holds the prefix, then the year digits, then the full formatted text.
        String patternDisplayVersionStr = "13";
        try {
            // Version text: "13", two-digit year, doubled month and doubled day of month
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            Object[] arrayOfObject = new Object[4];
            arrayOfObject[0] = patternDisplayVersionStr;
            patternDisplayVersionStr = String.valueOf(calendar.get(Calendar.YEAR)).substring(2);
            arrayOfObject[1] = patternDisplayVersionStr;
            // Doubling keeps every month and day at two digits: months give 02 to 24 and days give
            // 02 to 62. Month 3 and day 15 yield 06 and 30, so the text becomes 13, the year
            // digits, 06, 30. Because the fields are fixed-width and ordered year, month, day, a
            // later day gives a larger number within the same century.
            arrayOfObject[2] = (calendar.get(Calendar.MONTH) + 1) * 2;
            arrayOfObject[3] = calendar.get(Calendar.DAY_OF_MONTH) * 2;
            patternDisplayVersionStr = String.format(LocaleUtils.getCurrentLocale(), "%s%s%02d%02d", arrayOfObject);
            patternDisplayVersion = Long.parseLong(patternDisplayVersionStr);
        } catch (NumberFormatException e) {
            subscriptionTextView.setText(getString(R.string.text_vsengine_pattern_version,
                    patternDisplayVersionStr));
            bannerAd = AdsManager.getInstance()
                    .createBannerAdPresenter(this, findViewById(R.id.v_banner_ad_container), "B_AntivirusReady");
            return;
        }


        // Stays 0 when the preferences are null or the key was never written, so the first
        // computed value is always larger and gets stored.
        long savedVersion = 0L;
        SharedPreferences sharedPreferences = appScanManager.appContext.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            savedVersion = sharedPreferences.getLong("pattern_display_version", 0);
        }

        // Example: a saved 13250630 and a computed 13250632 store and show the new value. A
        // computed value that is equal or smaller, as after the device clock moves back, shows the
        // saved one instead.
        if (patternDisplayVersion > savedVersion) {
            sharedPreferences = appScanManager.appContext.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("pattern_display_version", patternDisplayVersion);
                editor.apply();
            }
        } else {
            patternDisplayVersionStr = String.valueOf(savedVersion);
        }

        subscriptionTextView.setText(getString(R.string.text_vsengine_pattern_version,
                patternDisplayVersionStr));

        bannerAd = AdsManager.getInstance()
                .createBannerAdPresenter(this, findViewById(R.id.v_banner_ad_container), "B_AntivirusReady");
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Passes the mode as the deep_scan extra and sends a scan_virus event with the same flag. It
     * then finishes, so going back does not return to this screen.
     */
    public final void openMainActivity(boolean isDeepScan) {
        Intent intent = new Intent(this, AntivirusMainActivity.class);
        intent.putExtra("deep_scan", isDeepScan);
        startActivityWithLog(this, intent);
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deep_scan", isDeepScan);
        analytics.sendEvent("scan_virus", params);
        finish();
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static class DeepScanChoiceDialog extends ThinkDialogFragment.ActivityDialogFragment<AntivirusEngineReadyActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_choose_deep_scan);
            builder.setMessage(R.string.dialog_msg_choose_deep_scan);
            SharedPreferences sharedPreferences;
            // If a scanning banner ad is available, the preferences are missing, or has_deep_scan
            // is false, deep scan is the positive button and normal scan the negative. Otherwise
            // the roles swap: normal scan becomes the positive button and deep scan is drawn in
            // gray as the negative.
            if (AdsManager.getInstance().isAdAvailable(AdType.Banner, "B_AntivirusScanning") ||
                    (sharedPreferences = getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE)) == null
                            || !sharedPreferences.getBoolean("has_deep_scan", false)) {
                builder.setPositiveButton(R.string.deep_scan, new DialogButtonListener(this, 4));
                builder.setNegativeButton(R.string.normal_scan, new g_2(this, 3));
            } else {
                builder.setNegativeButton(R.string.deep_scan, new DialogButtonListener(this, 4));
                builder.useCustomNegativeColor = true;
                // Casts the host activity to read the gray color, so the dialog must be attached
                // to an AntivirusEngineReadyActivity.
                builder.negativeButtonColor = ((AntivirusEngineReadyActivity) getActivity()).getColor(R.color.th_text_gray);
                builder.setPositiveButton(R.string.normal_scan, new f_2(this, 6));
            }
            return builder.create();
        }
    }
}
