/*
 * Shows app usage on two tabbed pages, with a title bar holding a settings button and banners
 * asking for a permission and, from API 31, for exact alarms. onCreate builds the views once, and
 * onStart recomputes what is visible each time the screen returns, based on
 * StoragePermissionUtil.isGranted and AlarmManager.canScheduleExactAlarms. Closing goes through an
 * interstitial ad step in finish. Each start also records in preferences that the screen was
 * entered.
 */
package ora.lib.appdiary.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.s_2;
import androidx.media3.exoplayer.offline.g_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;

import permissionguide.AdManager;
import permissionguide.PermissionChecks;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.c_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import diaryfragment.TodayAppUsageFragment;
import diaryfragment.YearlyAppUsageFragment;

import java.util.ArrayList;

import logging.Logger2;

import presenter.DeveloperPresenter;


import app.core2.StoragePermissionUtil;

import app.ads.helper.RecyclerViewHelper;

public class AppDiaryActivity extends BaseActivity<DeveloperPresenter> {
    public static final int DEFAULT_POSITION = 0;
    public View grantUsageView;
    public View exactAlarmBanner;
    /**
     * Stays true until the exact-alarm dialog is first shown. After that the banner still appears
     * on each start without the grant, but the dialog does not return for this activity instance.
     */
    public boolean shouldShowAlarmDialog = true;
    public TitleBar titleBar;
    /**
     * Kept as a field so onStart can flip its visible flag; it is shown only while the permission
     * check passes.
     */
    public TitleBar.ButtonItem settingMenuItem;

    /**
     * Closing is routed through the ad helper with placement key I_AppDiary. The screen closes
     * through finishActivity from either the shown or the skipped callback, so it closes only once
     * the helper calls back.
     */
    @Override
    public final void finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_AppDiary", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                int position = AppDiaryActivity.DEFAULT_POSITION;
                AppDiaryActivity.this.finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                int position = AppDiaryActivity.DEFAULT_POSITION;
                AppDiaryActivity.this.finishActivity();
            }

        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_diary);
        ArrayList<TitleBar.ButtonItem> titleMenuList = new ArrayList<>();
        settingMenuItem = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_notification_clean_setting),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings),
                new g_2(this, 15));
        titleMenuList.add(settingMenuItem);

        titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_diary);
        configure.setLeftButton(new com.applovin.impl.listeners.ViewClickListener(this, 14));
        // The menu list is assigned before configure.refresh so the settings button is part of the
        // title bar's first layout.
        titleBar.mTitleButtonInfos = titleMenuList;
        configure.refresh();

        ViewPager2 vpContent = (ViewPager2) findViewById(R.id.vp_content);
        // With a limit of 2 and only two pages, neither page fragment is dropped when the user
        // switches tabs.
        vpContent.setOffscreenPageLimit(2);
        AppDiaryPagerAdapter adapter = new AppDiaryPagerAdapter(this);
        vpContent.setAdapter(adapter);

        TabLayout tlTabs = findViewById(R.id.tl_tabs);
        new TabLayoutMediator(tlTabs, vpContent, new s_2(adapter, 18)).attach();

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button btnGrantUsage = grantUsageView.findViewById(R.id.btn_grant);
        btnGrantUsage.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 9));

        exactAlarmBanner = findViewById(R.id.rl_exact_alarm_banner);
        exactAlarmBanner.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 11));
    }

    @Override
    public final void onDestroy() {
        AdManager.hide(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdManager.hide(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, so after the user grants access in system settings and returns, the
        // grant view is hidden and exact alarms are checked again.
        if (StoragePermissionUtil.isGranted(this)) {
            grantUsageView.setVisibility(View.GONE);
            settingMenuItem.visible = true;
            // canScheduleExactAlarms exists only from API 31; on older releases the banner is
            // always hidden.
            if (Build.VERSION.SDK_INT >= 31) {
                Logger2 logger = PermissionChecks.logger;
                if (!((AlarmManager) getSystemService("alarm")).canScheduleExactAlarms()) {
                    exactAlarmBanner.setVisibility(View.VISIBLE);
                    if (shouldShowAlarmDialog) {
                        AskForExactAlarmDialogFragment dialogFragment = new AskForExactAlarmDialogFragment();
                        // The dialog is not cancelable, so back presses and outside taps do not
                        // dismiss it; the user has to pick one of its buttons.
                        dialogFragment.setCancelable(false);
                        dialogFragment.showSafely(this, "AskForExactAlarmDialogFragment");
                        shouldShowAlarmDialog = false;
                    }
                } else {
                    exactAlarmBanner.setVisibility(View.GONE);
                }
            } else {
                exactAlarmBanner.setVisibility(View.GONE);
            }
        } else {
            // Without the permission, the grant view is shown and the settings button is hidden.
            // The exact-alarm banner keeps whatever visibility it already had.
            grantUsageView.setVisibility(View.VISIBLE);
            settingMenuItem.visible = false;
        }

        // Applies the visible flag set above to the title bar's buttons.
        titleBar.refreshButtons();

        // Marks that the diary has been entered. The flag is written on every start, and apply
        // saves it asynchronously.
        SharedPreferences oraSpPrivate = this.getSharedPreferences("app_diary", MODE_PRIVATE);
        SharedPreferences.Editor oraSpPrivateEditor = oraSpPrivate == null ? null : oraSpPrivate.edit();
        if (oraSpPrivateEditor != null) {
            oraSpPrivateEditor.putBoolean("has_entered_app_diary", true);
            oraSpPrivateEditor.apply();
        }
    }

    /**
     * Asks for the exact-alarm permission. It is used only inside the API 31 branch of onStart,
     * which matches its RequiresApi level S.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static class AskForExactAlarmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppDiaryActivity> {
        public static final int DEFAULT_VALUE = 0;
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getContext());
            builder.setTitle(R.string.dialog_title_exact_alarm_permission);
            builder.message = this.getString(R.string.dialog_msg_exact_alarm_permission);
            // The negative button has no listener of its own and is drawn in the dim text color.
            builder.setNegativeButton(R.string.not_now, null);
            int dimColor = ContextCompat.getColor(this.getContext(), R.color.text_dim);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = dimColor;
            builder.setPositiveButton(R.string.grant, new c_2(this, 3));
            return builder.create();
        }
    }

    /**
     * Supplies the two pages: position 0 creates the today usage fragment and every other position
     * creates the yearly one. getItemCount fixes the positions to 0 and 1.
     */
    public static final class AppDiaryPagerAdapter extends FragmentStateAdapter {
        public final Context context;

        public AppDiaryPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            context = fragmentActivity.getApplicationContext();
        }

        @Override
        @NonNull
        public final Fragment createFragment(int pagePosition) {
            switch (pagePosition) {
                case 0:
                    return new TodayAppUsageFragment();
                default:
                    return new YearlyAppUsageFragment();
            }
        }

        @Override
        public final int getItemCount() {
            return 2;
        }
    }
}
