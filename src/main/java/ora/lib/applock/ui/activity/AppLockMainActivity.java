/*
 * Main app-lock screen: a two-tab pager for apps and advanced options, a title bar with a settings
 * action, and a permission flow that runs on every onStart. The flow stops at the first unmet
 * step: if StoragePermissionUtil.isGranted fails, the usage-access dialog is shown; otherwise,
 * with overlay permission, the toolbar is enabled once and announced. Without overlay permission,
 * the first start offers the float-window dialog and later starts post a one-second task on the
 * main handler, which onDestroy clears. The usage-access dialog records that it was shown in the
 * "app_lock" preferences, so later showings add a "Not now" button.
 */
package ora.lib.applock.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.media3.exoplayer.analytics.i_2;
import androidx.viewpager.widget.ViewPager;

import permissionguide.AdManager;

import garmetor.AppLockAdvancedFragment;
import garmetor.AppLockView;
import app.listener.DialogClickListener;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.c_2;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.applovin.impl.sdk.b_2.g_2;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.TitleBar;

import app.core.DensityUtils;
import app.core.ForegroundServiceStarter;
import app.core.AppInfoUtil;

import java.util.ArrayList;

import ora.lib.toolbar.service.ToolbarService;

import app.core2.StoragePermissionUtil;

import app.toolbar2.AppContextHolder;
import app.toolbar2.ToolbarPreferences;

public class AppLockMainActivity extends BaseLockActivity {
    /**
     * Stays true until the first onStart that reaches the float-window step; for example, the
     * first start without overlay permission shows that dialog, and the second posts the delayed
     * task instead.
     */
    public boolean firstStart = true;
    /**
     * Bound to the main looper so delayed work runs on the UI thread; onDestroy removes anything
     * still pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TitleBar titleBar;

    @Override
    public final void onBackPressed() {
        // While searching, Back returns the title bar to View mode instead of leaving the screen.
        if (titleBar.getTitleMode() == TitleBar.Mode.Search) {
            titleBar.setTitleMode(TitleBar.Mode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disallow screenshots
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_applock_main);

        ArrayList<TitleBar.ButtonItem> titleActions = new ArrayList<>();

        final TitleBar.ButtonItem appLockSetAction = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_title_setting),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings),
                new androidx.media3.exoplayer.analytics.i_2(this, 17));

        titleActions.add(appLockSetAction); // add element to titleActions list

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        titleBar.mTitleButtonInfos = titleActions;
        configure.setLeftButton(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 11));
        configure.refresh();

        ViewPager viewPager = findViewById(R.id.vp_content);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        androidx.fragment.app.FragmentPagerAdapter adapter =
                new AppLockMainActivity.MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // Tab labels come from MainPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public final void onDestroy() {
        // Drops the pending delayed task so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        AdManager.hide(this);
        // Any usage-access dialog left over from an earlier start is dismissed before deciding
        // whether to show it again.
        dismissDialog("GrantUsageAccessDialogFragment");

        if (!StoragePermissionUtil.isGranted(this)) {
            SharedPreferences prefs = getSharedPreferences("app_lock", 0);
            // False until the dialog has been shown once, so the first showing has no "Not now"
            // button and, being non-cancelable, can only be left through its positive button.
            boolean hasShownGuide = prefs != null && prefs.getBoolean("has_shown_usage_access_guide", false);

            UsageAccessDialog dialog = new UsageAccessDialog();
            dialog.setCancelable(false);
            Bundle params = new Bundle();
            params.putBoolean("show_negative_button", hasShownGuide);
            dialog.setArguments(params);
            dialog.showSafely(this, "GrantUsageAccessDialogFragment");
            // Returning here keeps the overlay and toolbar steps from running until the earlier
            // check passes.
            return;
        }

        if (StoragePermissionUtil.canDrawOverlays(this)) {
            // Only when the toolbar is not yet enabled: it is enabled, ToolbarService is set as
            // the service class, and the dialog is shown, so a started toolbar is announced just
            // once.
            if (!ToolbarPreferences.isToolbarEnabled(this)) {
                AppContextHolder.getInstance(this).enable();
                ForegroundServiceStarter.getInstance(this).serviceClass = ToolbarService.class;

                ToolbarStartedDialog dialog = new ToolbarStartedDialog();
                dialog.setCancelable(false);
                dialog.showSafely(this, "ToolbarStartedDialogFragment");
            }
            return;
        }

        if (firstStart) {
            dismissDialog("GrantFloatWindowDialogFragment");
            // The tag lookup keeps a second copy from being added while one is still attached.
            if (!StoragePermissionUtil.canDrawOverlays(this)
                    && getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                new FloatWindowPermissionDialog().showSafely(this, "GrantFloatWindowDialogFragment");
            }
            firstStart = false;
        } else {
            // On later starts, a task built with this activity runs on the main handler after 1000
            // ms.
            handler.postDelayed(new androidx.core.widget.b_2(this, 28), 1000L);
        }
    }

    /**
     * Asks for usage access; the arguments decide whether a "Not now" button is offered.
     */
    public static class UsageAccessDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockMainActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Falls back to true when the argument is absent, although AppLockMainActivity always
            // sets it.
            boolean showWithNegative = getArguments().getBoolean("show_negative_button", true);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_applock_grant_usage_access);
            builder.setMessage(R.string.dialog_msg_applock_grant_usage_access);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok,
                    new g_2(this, 4));

            if (showWithNegative) {
                builder.setNegativeButton(R.string.not_now, new DialogClickListener(this, 0));
            }

            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            Context ctx = getContext();
            if (ctx != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                // -2 is the negative-button constant, which is recolored with icon_weak.
                Button negBtn = dialog.getButton(-2);
                negBtn.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.icon_weak));
            }

            // The flag is written as soon as the dialog appears, so the next time
            // AppLockMainActivity shows it, the "Not now" button is included.
            SharedPreferences prefs = getContext().getSharedPreferences("app_lock", 0);
            SharedPreferences.Editor editor = (prefs == null) ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("has_shown_usage_access_guide", true);
                editor.apply();
            }
        }
    }

    /**
     * Permission prompt built from a custom tip layout with close, "Not now" and continue
     * controls, shown in a translucent dialog without a title.
     */
    public static class FloatWindowPermissionDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockMainActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context ctx = getContext();

            View v = View.inflate(ctx, R.layout.dialog_common_tip, null);
            v.findViewById(com.ironsource.sdk.mediation.R.id.iv_close).setOnClickListener(
                    new e_2(this, 4));

            ImageView icon = v.findViewById(R.id.iv_tip);
            int resId = R.drawable.img_attention_permission;
            icon.setImageResource(resId);

            // A plain colour drawable fills the top banner image behind the attention icon.
            ColorDrawable bgColor = new ColorDrawable(
                    ContextCompat.getColor(getContext(), R.color.attention_yellow));
            ImageView topBg = v.findViewById(R.id.iv_top_bg);
            topBg.setImageDrawable(bgColor);

            TextView tv = v.findViewById(R.id.tv_desc);
            tv.setText(R.string.dialog_msg_applock_grant_permission);

            Button negBtn = v.findViewById(R.id.btn_negative);
            negBtn.setText(R.string.not_now);
            negBtn.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 10));

            Button posBtn = v.findViewById(R.id.btn_positive);
            posBtn.setText(R.string.th_continue);
            posBtn.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 13));

            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(v)
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            android.view.Window window;
            if (getContext() != null) {
                if (getDialog() != null) {
                    window = getDialog().getWindow();

                    // Leaves 30 dp on each side: on a 1080 px screen at density 3 the margin is 90
                    // px, so the width becomes 1080 - 180 = 900 px; -2 is WRAP_CONTENT for the
                    // height.
                    int margin = DensityUtils.dpToPx(30.0f);
                    // Clearing the window background lets only the inflated layout show.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(AppInfoUtil.getScreenSize(getContext()).x - margin * 2, -2);
                }
            }
        }
    }

    /**
     * Tells the user the toolbar was started from app lock; its single OK button is the only way
     * out because the caller makes it non-cancelable.
     */
    public static class ToolbarStartedDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLockMainActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_toolbar_started_in_applock);
            builder.setMessage(R.string.dialog_content_toolbar_started_in_applock);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok,
                    new c_2(this, 4));
            return builder.create();
        }
    }

    /**
     * Two fixed pages: position 0 is AppLockView titled "app", position 1 is
     * AppLockAdvancedFragment titled "advanced".
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new AppLockView();
            } else if (position == 1) {
                return new AppLockAdvancedFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Context ctx = AppLockMainActivity.this;
            if (position == 0) {
                return ctx.getString(R.string.app);
            }
            if (position == 1) {
                return ctx.getString(R.string.advanced);
            }
            return null;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager and calls
            // getItem only when none exists.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                AppLockView appLockView = (AppLockView) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the positions handled by getItem and getPageTitle.
            return 2;
        }
    }
}
