/*
 * Builds a developer screen with two lists for viewing and changing ad settings: an ads list and a
 * UMP consent list. onCreate reads each toggle's starting state from the "ad_config" preferences
 * and gives every toggle the shared toggleListener. That listener uses the row id passed at
 * construction to choose which key to write back to the same file. The read-only rows show a fixed
 * version label, the mediation in use and the current UMP request status, and rows 5, 12 and 13
 * get itemClickListener.
 */
package ora.lib.ads;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.analytics.i_2;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.AdsManager;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import ads.consent.UmpConsent;
import ads.max.MaxAdsProvider;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import presenter.DeveloperPresenter;

import listeners.DialogClickListener;

import util.AppUtils;

import java.util.ArrayList;

import app.base.BaseActivity;

public class AdsDebugActivity extends BaseActivity<DeveloperPresenter> {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Toggle ids 1, 2, 3, 4 and 11 map to the keys is_ads_disabled, is_test_ads_enabled,
     * is_always_show_ads_enabled, toast_when_show_ad_enabled and is_test_ump_enabled. Any other id
     * falls to the default case and writes nothing.
     */
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public boolean interceptToggle(int position, boolean toToggleOpen) {
            return true;
        }

        @Override
        public void onToggleChanged(int position, boolean isOn) {
            // Preferences come from the activity's own context, using the same "ad_config" file
            // and mode 0 (private) that onCreate reads, so a toggled value shows as its starting
            // state the next time the screen opens.
            Context application = AdsDebugActivity.this;
            switch (position) {
                case 1:
                    SharedPreferences ads_config2 = application.getSharedPreferences("ad_config", 0);
                    // Each editor is null-checked; if the preferences object is null, the toggle's
                    // new state is not stored.
                    SharedPreferences.Editor edit = ads_config2 == null ? null : ads_config2.edit();
                    if (edit != null) {
                        edit.putBoolean("is_ads_disabled", isOn);
                        edit.apply();
                    }
                    // AdShowChecker reads this flag on every show check, so ads stop or resume at
                    // once without a restart.
                    return;
                case 2:
                    SharedPreferences ads_config3 = application.getSharedPreferences("ad_config", 0);
                    SharedPreferences.Editor edit2 = ads_config3 == null ? null : ads_config3.edit();
                    if (edit2 != null) {
                        edit2.putBoolean("is_test_ads_enabled", isOn);
                        edit2.apply();
                    }
                    // After the asynchronous apply, a commit on a fresh editor blocks until the
                    // file is written, so the flag is on disk before the process is killed below.
                    SharedPreferences ads_config4 = application.getSharedPreferences("ad_config", 0);
                    SharedPreferences.Editor edit3 = ads_config4 == null ? null : ads_config4.edit();
                    if (edit3 != null) {
                        edit3.commit();
                    }
                    // Killing the process ends the app, so the new test-ads value is read from
                    // preferences only when the app is next started.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    return;
                case 3:
                    SharedPreferences ads_config5 = application.getSharedPreferences("ad_config", 0);
                    SharedPreferences.Editor edit4 = ads_config5 == null ? null : ads_config5.edit();
                    if (edit4 != null) {
                        edit4.putBoolean("is_always_show_ads_enabled", isOn);
                        edit4.apply();
                        return;
                    }
                    return;
                case 4:
                    SharedPreferences ads_config6 = application.getSharedPreferences("ad_config", 0);
                    SharedPreferences.Editor edit5 = ads_config6 == null ? null : ads_config6.edit();
                    if (edit5 != null) {
                        edit5.putBoolean("toast_when_show_ad_enabled", isOn);
                        edit5.apply();
                        return;
                    }
                    return;
                case 11:
                    SharedPreferences ads_config7 = application.getSharedPreferences("ad_config", 0);
                    SharedPreferences.Editor edit6 = ads_config7 == null ? null : ads_config7.edit();
                    if (edit6 != null) {
                        edit6.putBoolean("is_test_ump_enabled", isOn);
                        edit6.apply();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Shared by the Mediation Debug Console (id 5), Reset UMP (id 12) and TCString (id 13) rows.
     * It is built from this activity and the number 12.
     */
    public final i_2 itemClickListener = new i_2(this, 12);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ads_debug);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle("Ads Debug");
        configure.setLeftButton(new d_2(this, 7));
        configure.refresh();
        // Rows appear in the order they are added: version, mediation, four toggles, then the
        // debug console row, all bound to the tlv_ads view.
        ArrayList arrayList = new ArrayList();
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 1, "VelvoTra");
        textOperationItemView.setValue("1.2.0");
        arrayList.add(textOperationItemView);
        TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 0, "Mediation");
        // Shows "Max" only when the manager's provider is a MaxAdsProvider. Any other provider,
        // including null, is labelled "Admob".
        textOperationItemView2.setValue(AdsManager.getInstance().adsCoreApi instanceof MaxAdsProvider ? "Max" : "Admob");
        arrayList.add(textOperationItemView2);
        SharedPreferences ads_config = getSharedPreferences("ad_config", 0);
        // A missing preferences object or a missing key starts this toggle off.
        boolean isAdsDisabled = ads_config == null ? false : ads_config.getBoolean("is_ads_disabled", false);
        ToggleListItemView toggleListItemView = new ToggleListItemView("Disable Ads", this, isAdsDisabled, 1);
        toggleListItemView.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleListItemView);
        boolean isPremium = AppUtils.isPremium();
        SharedPreferences ads_config2 = getSharedPreferences("ad_config", 0);
        // Unlike the disable toggle, a missing test-ads key defaults to AppUtils.isPremium(). For
        // a premium user with no stored value, the switch starts on.
        boolean isTestAdsEnabled = ads_config2 != null ? ads_config2.getBoolean("is_test_ads_enabled", isPremium) : isPremium;
        ToggleListItemView toggleListItemView2 = new ToggleListItemView("Use Test Ads", this, isTestAdsEnabled, 2);
        toggleListItemView2.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleListItemView2);


        SharedPreferences ads_config3 = getSharedPreferences("ad_config", 0);
        boolean isAlwaysShowAdsEnable = ads_config3 == null ? false : ads_config3.getBoolean("is_always_show_ads_enabled", false);
        ToggleListItemView toggleListItemView4 = new ToggleListItemView("Always Show Ads", this, isAlwaysShowAdsEnable, 3);
        toggleListItemView4.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleListItemView4);
        boolean isPremium4 = AppUtils.isPremium();
        SharedPreferences ads_config4 = getSharedPreferences("ad_config", 0);
        // Uses the same premium-based default as the test-ads row, read again through a fresh
        // isPremium call.
        boolean isToastEnable = ads_config4 != null ? ads_config4.getBoolean("toast_when_show_ad_enabled", isPremium4) : isPremium4;
        ToggleListItemView toggleListItemView6 = new ToggleListItemView("Toast Info when Ad Shown", this, isToastEnable, 4);
        toggleListItemView6.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleListItemView6);
        ListItemView textOperationItemView6 = new TextOperationItemView(this, 5, "Mediation Debug Console");
        textOperationItemView6.setThinkItemClickListener(itemClickListener);
        arrayList.add(textOperationItemView6);
        ((ThinkList) findViewById(R.id.tlv_ads)).setAdapter(new ItemAdapter(arrayList));
        // The second list holds the consent rows and is bound to the tlv_ump view.
        ArrayList arrayList2 = new ArrayList();

        SharedPreferences ads_config5 = getSharedPreferences("ad_config", 0);
        ToggleListItemView toggleListItemView8 = new ToggleListItemView("Test UMP", this, (ads_config5 != null ? ads_config5.getBoolean("is_test_ump_enabled", false) : false), 11);
        toggleListItemView8.setToggleButtonClickListener(toggleListener);
        arrayList2.add(toggleListItemView8);
        TextOperationItemView textOperationItemView8 = new TextOperationItemView(this, 1, "Can Request Ads by UMP");
        boolean umpDebugEnabled = UmpConsent.debugEnabled;
        // Consent status is sampled once while the screen is built, and no code here refreshes the
        // label while it stays open.
        textOperationItemView8.setValue(UserMessagingPlatform.getConsentInformation(this).canRequestAds() ? "True" : "False");
        arrayList2.add(textOperationItemView8);
        ListItemView textOperationItemView10 = new TextOperationItemView(this, 12, "Reset UMP");
        textOperationItemView10.setThinkItemClickListener(itemClickListener);
        arrayList2.add(textOperationItemView10);
        ListItemView textOperationItemView11 = new TextOperationItemView(this, 13, "TCString");
        textOperationItemView11.setThinkItemClickListener(itemClickListener);
        arrayList2.add(textOperationItemView11);
        ((ThinkList) findViewById(R.id.tlv_ump)).setAdapter(new ItemAdapter(arrayList2));
    }

    public static class TcStringDialog extends ThinkDialogFragment.ActivityDialogFragment<AdsDebugActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            // The fragment must be created with an arguments bundle; if getArguments() returns
            // null, this line throws.
            String string = getArguments().getString("tcString");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.title = "TCString";
            builder.message = string;
            // Copy receives a DialogClickListener built with id 1, this fragment and the TCString,
            // while OK has no listener attached.
            DialogClickListener copyListener = new DialogClickListener(1, this, string);
            builder.neutralButtonText = "Copy";
            builder.neutralButtonListener = copyListener;
            builder.positiveButtonText = "OK";
            builder.positiveButtonListener = null;
            return builder.create();
        }
    }
}
