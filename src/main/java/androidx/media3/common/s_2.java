/*
 * One class implements seven callback interfaces for several screens, and id picks both the screen
 * and the callback that is live: each method acts only for its own ids and ignores the rest.
 * target is cast to the type its id expects, so a wrong target fails with ClassCastException when
 * the callback fires. Id 16 is used twice: run shows the interstitial with this object as its
 * ActionCallback, and onProceed then resumes the antivirus screen.
 */
package androidx.media3.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import android.view.WindowManager;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseCleanActivity;

import contract.AppBackupPresenterView;

import runtime.permission.guide.RuntimePermissionHelper;

import clean.master.antivirus.battery.ora.R;
import app.license.upgrade.BaseLicenseUpgradeActivity;
import billing.ProductInfo;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import upgrade.UpgradeAdapterBase;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

import adlayout.NativeAdLayouts;

/**
 * Shared handler of several screens, chosen by id. Id 18: the tab titles of the app diary pages;
 * id 25: the app permissions screen's filter title button, which asks which permissions to show;
 * id 21: the backup manager's storage permission answer;
 * id 26: the screen check's palette title button, which shows the colour palette; id 14: the
 * upgrade screen's "Restore purchased" title button; id 24: the upgrade screen's product pick;
 * id 22: the game assistant's native ad, shown in its ad slot once loaded;
 * ids 15 and 16: the single-app and the full antivirus scan go on to their result page (no ad shown);
 * id 16 also runs once the antivirus screen is in front, and id 23 once the junk clean screen is:
 * the interstitial (if any) comes before the result.
 */
public final class s_2 implements TitleBar.ButtonClickListener, TabLayoutMediator.TabConfigurationStrategy,
        RuntimePermissionHelper.PermissionResultCallback, UpgradeAdapterBase.OptionListener,
        AdsManager.NativeAdLoadListener, BaseCleanActivity.ActionCallback, Runnable {
    public final Object target;
    public final int id;

    public s_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        // this is passed as the callback, so onProceed with the same id 16 runs after the
        // interstitial.
        if (id == 16) {
            // The antivirus scan is over and its screen is in front.
            ((BaseCleanActivity) target).showInterstitialBeforeResult(this);
        } else if (id == 23) {
            // The junk clean screen is in front again: the interstitial (if any) comes before the
            // result, as when cleaning ends with the screen in front.
            ora.lib.mireria.ui.activity.CleanJunkActivity activity = (ora.lib.mireria.ui.activity.CleanJunkActivity) target;
            // Here a new a_2 with id 17 is the callback instead of this object.
            activity.showInterstitialBeforeResult(new androidx.media3.exoplayer.video.a_2(activity, 17));
        }
    }

    @Override
    public final void onClick() {
        if (id == 14) {
            ((BaseLicenseUpgradeActivity) target).presenterDelegate.getPresenter().restoreIabPro(true);
        } else if (id == 25) {
            AppPermissionsActivity activity = (AppPermissionsActivity) target;
            new AppPermissionsActivity.PermissionStatusDialog().showSafely(activity, "PermissionStatusDialog");
        } else if (id == 26) {
            ScreenCheckActivity activity = (ScreenCheckActivity) target;
            // Ignored while a fade runs, like showMain and hidePalette.
            if (activity.animating) {
                return;
            }
            // Set before the fade starts, so further taps return early until onAnimationEnd clears
            // it.
            activity.animating = true;
            activity.paletteShown = true;
            activity.paletteView.setVisibility(View.VISIBLE);
            // The palette starts transparent and the main view is hidden at once; only the palette
            // fades in.
            activity.paletteView.setAlpha(0.0f);
            activity.mainView.setAlpha(0.0f);
            activity.mainVisible = false;
            // The palette covers the status bar as well.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.paletteView.animate()
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clears the flag so the next tap or fade can run.
                            activity.animating = false;
                        }
                    }).start();
        }
    }

    @Override
    public final void onOptionSelected(UpgradeAdapterBase adapter, int position, ProductInfo product) {
        if (id == 24) {
            // The upgrade screen: the picked product is the one bought; button and claim text follow it.
            AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
            // Stored as the current offer alongside the button and claim text updates for the same
            // product.
            activity.currentOffer = product;
            activity.updatePurchaseButton(product);
            activity.updateClaimText(product);
        }
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (id == 18) {
            AppDiaryActivity.AppDiaryPagerAdapter adapter = (AppDiaryActivity.AppDiaryPagerAdapter) target;
            // Page 0 is today's usage, page 1 the usage of the year.
            tab.setText(adapter.context.getString(position == 0 ? R.string.today : R.string.this_year));
        }
    }

    @Override
    public final void onResult(boolean granted) {
        // granted is passed on unchanged; the backup view decides what a refusal does.
        if (id == 21) {
            // The backup list is read only with storage access; a refusal closes the screen.
            ((AppBackupPresenterView) target).onStoragePermissionResult(granted);
        }
    }

    @Override
    public final void onNativeAdLoaded() {
        if (id == 22) {
            SelmeMexMainActivity activity = (SelmeMexMainActivity) target;
            // A null loader or a closing activity drops the late load instead of rendering into a
            // finished screen.
            if (activity.adLoader == null || activity.isFinishing()) {
                return;
            }
            // Renders into adPlaceholder with the default native layout under the N_SelmeMex name
            // and an empty show callback.
            activity.adLoader.render(activity.adPlaceholder, NativeAdLayouts.defaultLayout(), "N_SelmeMex",
                    new AdsManager.AdShowCallback() {});
        }
    }

    @Override
    public final void onProceed() {
        // 15 and 16 resume their antivirus screens once the interstitial step is done; every other
        // id does nothing here.
        switch (id) {
            case 15:
                ((ora.lib.antivirus.ui.activity.AntivirusAppsActivity) target).onPendingResume();
                break;
            case 16:
                ((ora.lib.antivirus.ui.activity.AntivirusMainActivity) target).onPendingResume();
                break;
            default:
                break;
        }
    }
}
