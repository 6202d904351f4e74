/*
 * One callback object serves many screens by implementing all of their listener interfaces. Each
 * method checks id a and acts only for the ids bound to that callback, ignoring all others. The
 * object b is cast to whatever that id expects: an activity, a presenter, a list or another
 * callback. Presenter branches check for a null view before using it. Nothing is stored besides a
 * and b, so an instance can be created for each registration. For example, id 8 matters only in
 * onResult and id 25 only in onConfigureTab.
 */
package androidx.media3.exoplayer.video;

import jalrivia.ui.PreviewAdapter;
import ads.consent.UmpConsent;
import analytics.Analytics;
import android.app.Activity;
import com.velvotra.core.AdsManager;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import app.core.ForegroundServiceStarter;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import app.license.upgrade.BaseLicenseUpgradeActivity;
import billing.ProductInfo;
import upgrade.UpgradeAdapterBase;
import app.ui.listitem.ListItemView;
import adlayout.NativeAdLayouts;
import diaryview.AppUsageView;
import io.reactivex.rxjava3.functions.Consumer;
import ora.lib.appdiary.ui.presenter.YearlyAppUsagePresenter;
import ui.ListApp;
import android.view.View;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.torch.ui.view.TorchView;
import app.base.BaseCleanActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import permissioncontract.AppPermissionsView;
import runtime.permission.guide.RuntimePermissionHelper;
import applock.adapter.AfterUnlockAlertAdapter;
import app.taskresult.view.DialogView;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

/**
 * Shared callback of several screens and presenters, chosen by id a; b is the target (callers
 * read it back as .b). Id 8: ForegroundServiceStarter's start result, passed on to the caller's
 * callback. Id 13: the app manager's backup title button opens the backup manager. Id 18: the main screen's consent request is over: ads start loading. Id 19: the privacy screen's rows. Id 20: the licence developer screen's rows. Id 22: the app permissions screen's
 * package-visibility request; the answer goes to the screen, which reloads on it. Id 25: the recent
 * apps screen's tab titles, from its list of (title, page factory) pairs. Id 9: the upgrade
 * screen's product pick. Id 15: the device status screen's native ad has loaded. Id 27: the torch
 * screen's TorchView listener (b is the TorchActivity). Id 12: the break-in alerts loaded after an
 * unlock, shown by the presenter's view. Id 24: the photo compress preview strip's item click listener
 * (PreviewAdapter.ItemClickListener); b is the JalriViaPreviewFragment, which app.main.BackClickListener
 * 8 scrolls to the tapped photo. Id 28: the wifi security scan goes on to its result page
 * (no ad shown).
 */
public final class a_2 implements ListItemView.ItemClickListener, RuntimePermissionHelper.PermissionResultCallback,
        ForegroundServiceStarter.StartResultCallback, TabLayoutMediator.TabConfigurationStrategy,
        UpgradeAdapterBase.OptionListener, UmpConsent.OnCompleteListener, TitleBar.ButtonClickListener,
        AdsManager.NativeAdLoadListener, TorchView.TorchListener, Consumer<Object>,
        BaseCleanActivity.ActionCallback, PreviewAdapter.ItemClickListener, Runnable {
    public final int a;
    public final Object b;

    /**
     * Argument order is target, then id, e.g. new a_2(presenter, 22).
     */
    public a_2(Object target, int actionId) {
        this.a = actionId;
        this.b = target;
    }

    @Override
    public final void onClick() {
        if (a == 13) {
            // b is the app manager screen.
            Activity activity = (Activity) b;
            // Each tap starts a new backup manager screen from the activity.
            activity.startActivity(new Intent(activity, AppBackupManagerActivity.class));
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (a) {
            case 19: {
                // The privacy screen's rows: 1 the policy page, 2 the consent SDK's privacy options.
                PrivacyActivity activity = (PrivacyActivity) b;
                if (id == 1) {
                    activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                } else if (id == 2) {
                    // When the form closes, with or without an error, the rows are reloaded;
                    // formError itself is never inspected.
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> activity.loadItems());
                }
                break;
            }
            case 20: {
                // The licence developer screen's rows: 1 clears the stored licence, 2 and 3 open the sales.
                LicenseDeveloperActivity activity = (LicenseDeveloperActivity) b;
                if (id == 1) {
                    // The stored licence is overwritten with null; no confirmation is asked first.
                    activity.licenseManager.saveLicense(null);
                } else if (id == 2) {
                    SuggestOneSaleActivity.launch(activity);
                } else if (id == 3) {
                    ChristmasSaleActivity.launch(activity, false);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onOptionSelected(UpgradeAdapterBase adapter, int position, ProductInfo product) {
        if (a == 9) {
            // The upgrade screen: the picked product is the one bought and reported.
            ((BaseLicenseUpgradeActivity) b).productInfo = product;
        }
    }

    @Override
    public final void onResult(boolean granted) {
        if (a == 8) {
            // ForegroundServiceStarter: passes the start result on to the caller's callback, if any.
            ForegroundServiceStarter.StartResultCallback callback = (ForegroundServiceStarter.StartResultCallback) b;
            if (callback != null) {
                callback.onResult(granted);
            }
            // Returns so a result for id 8 never reaches the id 22 branch.
            return;
        }
        if (a == 22) {
            AppPermissionsView view = (AppPermissionsView) ((AppPermissionsPresenter) b).view;
            if (view != null) {
                // Forwards the raw answer, true or false, only while the screen is attached.
                view.onPermissionResult(granted);
            }
        }
    }

    @Override
    public final void onNativeAdLoaded() {
        if (a == 15) {
            // The device status screen: the loaded ad is shown in its placeholder.
            DeviceStatusActivity activity = (DeviceStatusActivity) b;
            AdsManager.NativeAdRenderer renderer = activity.getNativeAdRenderer();
            // Nothing is shown when the screen has no renderer or is closing.
            if (renderer == null || activity.isFinishing()) {
                return;
            }
            // The placeholder is made visible first; the renderer then fills it with the default
            // layout under this screen's placement tag.
            activity.adPlaceholder.setVisibility(View.VISIBLE);
            renderer.render(activity.adPlaceholder, NativeAdLayouts.defaultLayout(), "N_DeviceStatus", null);
        }
    }

    @Override
    public final void onComplete() {
        if (a == 18) {
            // BaseMainActivity: the consent flow is over (given, refused or timed out); ads start
            // loading the same way as when consent is not needed.
            Activity activity = (Activity) b;
            // Analytics is set up before the ad manager starts loading for this activity.
            Analytics.getInstance().init();
            AdsManager.getInstance().startLoading(activity);
        }
    }

    @Override
    public final void run() {
        if (a == 23) {
            // The photo compress screen is in front once its completion animation is over: the
            // interstitial (if any) comes before the result.
            ((BaseCleanActivity) b).showInterstitialBeforeResult(this);
        }
    }

    @Override
    public final void onProceed() {
        if (a == 17 || a == 21 || a == 23) {
            // 17: the junk clean screen, 21: the notification clean screen, 23: the photo
            // compress screen. No interstitial was shown before the result, so the result page
            // comes now, as after an ad.
            ((BaseCleanActivity) b).onPendingResume();
        } else if (a == 28) {
            ((ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity) b).onPendingResume();
        }
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (a == 25) {
            // Here b is the page list and position indexes it directly, so a tab count larger than
            // the list makes get throw IndexOutOfBoundsException.
            Pair<Integer, ?> page = (Pair<Integer, ?>) ((List<?>) b).get(position);
            // page.first is an int, so setText(int) resolves it as a string resource id.
            tab.setText(page.first);
        }
    }

    @Override
    public final void accept(Object value) {
        if (a == 11) {
            // The app diary's yearly usage list arrived (main thread): shown if the page is still there.
            AppUsageView view = (AppUsageView) ((YearlyAppUsagePresenter) b).view;
            if (view != null) {
                // Each emission is cast to ListApp; any other type would throw here.
                view.showAppUsage((ListApp) value);
            }
            return;
        }
        if (a == 12) {
            // Null data (no alerts) shows nothing; a dropped view ignores the result.
            DialogView view = (DialogView) ((BreakInAlertsAfterUnlockPresenter) b).view;
            if (view != null && value != null) {
                view.showDialog((AfterUnlockAlertAdapter.AlertListData) value);
            }
        }
    }

}
