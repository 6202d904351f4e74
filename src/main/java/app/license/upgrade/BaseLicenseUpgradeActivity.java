/*
 * Abstract upgrade screen that shows purchasable license options and responds to a presenter
 * through the UpgradeView callbacks. onCreate requires a LicenseHolder instance, builds the title
 * bar and views, then asks the presenter to load prices. The presenter answers with
 * showIabItemsSkuList/showProducts, onLoadPricesSkipped or a failure dialog. Purchase and restore
 * progress dialogs are shown and closed in pairs that find each other by fragment tag. Success
 * clears the list, shows the upgraded view and sends IAP_Success. Subclasses supply launch count,
 * install value and purchase scene, and may override layout, scope, isPro and view setup.
 */
package app.license.upgrade;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.s_2;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppInfoUtil;
import app.core.DensityUtils;
import app.price.PriceFormatter;
import app.shell.ClickAction;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import action.DialogButtonAction;

import app.dialog2.ConfirmExitScanDialogController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.userid.LicenseHolder;
import analytics.userid.LicenseManager;

import contract.UpgradePresenter;
import contract.UpgradeView;

import model.IabItemInfoListSummary;
import model.PurchasePricePair;

import billing.ProductInfo;
import billing.ProductLoadResult;
import billing.ProductType;

import analytics.Analytics;

import mvp.PresenterActivity;

import app.main.NonScrollableLinearLayoutManager;

import ui.grouplist.SpacingItemDecoration;
import ui.list.UpgradeOptionAdapter;

import logging.Logger2;

import ui.dialog.AlreadyPurchasedDialog;
import ui.dialog.GpBillingUnavailableDialog;
import ui.dialog.GpServiceUnavailableDialog;
import ui.dialog.PriceLoadErrorDialog;

import util.AppUtils;

public abstract class BaseLicenseUpgradeActivity extends PresenterActivity<UpgradePresenter> implements UpgradeView {
    /**
     * Shared by every instance and subclass under the tag "LicenseUpgradeActivity".
     */
    public static final Logger2 logger = new Logger2("LicenseUpgradeActivity");

    /**
     * Both views are assigned in initViews(), which onCreate runs before loading prices; callbacks
     * use them without null checks, so a callback arriving earlier would throw
     * NullPointerException.
     */
    public View loadingView;
    public View upgradedView;
    /**
     * Set in showProducts to the adapter's selected product, which may be null; it stays null
     * until products arrive. showProLicenseUpgraded reads it to pick the purchase_type value.
     */
    @Nullable
    public ProductInfo productInfo;

    public ThinkRecyclerView optionsView;
    public TextView claimPriceView;

    /**
     * Handed to the adapter as its option listener in initViews().
     */
    public final androidx.media3.exoplayer.video.a_2 adapterListener = new androidx.media3.exoplayer.video.a_2(this, 9);

    /**
     * Created in initViews(); its products and loadResult fields are written directly, and
     * notifyDataSetChanged() must follow each write so the list redraws.
     */
    public UpgradeOptionAdapter adapter;

    /**
     * Shows the already purchased dialog.
     */
    @Override
    public final void showAlreadyProLicense() {
        // The tag names this dialog in the fragment manager.
        new AlreadyPurchasedDialogFragment().showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    /**
     * Dismisses the purchase query progress dialog.
     */
    @Override
    public final void endHandlingPurchase() {
        // Uses the tag showHandlingPurchase shows under; the cast assumes whatever holds this tag
        // is a DialogFragment.
        DialogFragment fragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("handling_iab_sub_purchase_query");
        // Nothing is showing, or it was already dismissed, so there is nothing to close.
        if (fragment == null) {
            return;
        }

        if (fragment instanceof ThinkDialogFragment) {
            // A dialog shown through the dialog host is dismissed there and its tag cleared first, so
            // it is dismissed only once.
            ConfirmExitScanDialogController dismissHelper = ((ThinkDialogFragment) fragment).controller;
            String pendingMessage = dismissHelper.tag;
            if (pendingMessage != null) {
                dismissDialog(pendingMessage);
                dismissHelper.tag = null;
            }
            // dismissAllowingStateLoss also works after the activity has saved its state.
            dismissHelper.dialog.dismissAllowingStateLoss();
        } else {
            // A plain dismiss() can throw after the state is saved; the exception is swallowed so
            // the callback never crashes the screen.
            try {
                fragment.dismiss();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Dismisses the restore progress dialog.
     */
    @Override
    public final void endRestoringPurchases() {
        // Uses the same tag as showRestoringPurchases; it is closed the same way as
        // endHandlingPurchase.
        DialogFragment fragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("loading_for_restore_iab_pro");
        if (fragment == null) {
            return;
        }

        if (fragment instanceof ThinkDialogFragment) {
            ConfirmExitScanDialogController dismissHelper = ((ThinkDialogFragment) fragment).controller;
            String pendingMessage = dismissHelper.tag;
            if (pendingMessage != null) {
                dismissDialog(pendingMessage);
                dismissHelper.tag = null;
            }
            dismissHelper.dialog.dismissAllowingStateLoss();
        } else {
            try {
                fragment.dismiss();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Shows the upgraded state and reports the purchase.
     */
    @Override
    public void showProLicenseUpgraded() {
        logger.info("==> showProLicenseUpgraded");

        // The toast uses the application context, so it is not tied to this activity's window.
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
        // Nulling products and loadResult empties the options list; the null check covers a call
        // before initViews().
        if (adapter != null) {
            adapter.products = null;
            adapter.loadResult = null;
            adapter.notifyDataSetChanged();
        }
        upgradedView.setVisibility(View.VISIBLE);
        claimPriceView.setVisibility(View.GONE);

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        String purchaseScene = getPurchaseScene();
        // A null scene is reported as "Common".
        params.put("purchase_scene", purchaseScene == null ? "Common" : purchaseScene);
        ProductInfo product = productInfo;
        String purchaseType;
        if (product == null) {
            purchaseType = "UNKNOWN";
        } else {
            // ProSubs maps to "subs" and every other type to "inapp"; no product at all gives
            // "UNKNOWN".
            purchaseType = product.type == PurchasePricePair.ProductType.ProSubs ? "subs" : "inapp";
        }
        params.put("purchase_type", purchaseType);
        params.put("install_days_count", getInstallDaysCount());
        params.put("launch_times", getLaunchTimes());
        analytics.sendEvent("IAP_Success", params);
    }

    /**
     * Show loading progress.
     */
    @Override
    public final void showHandlingPurchase() {
        logger.info("=== start show HandlingIabSubPurchaseQuery");

        // The tag check keeps a repeated call from stacking a second progress dialog.
        if (this.getSupportFragmentManager().findFragmentByTag("handling_iab_sub_purchase_query") != null) {
            logger.info("=== HandlingIabSubPurchaseQuery dialog is showing");
            return;
        }

        Context applicationContext = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        // The Parameter travels in the fragment arguments under "parameter"; no listener is
        // attached.
        parameter.message = applicationContext.getString(com.ironsource.sdk.mediation.R.string.loading);
        parameter.id = "querying_iab_sub_item";
        ProgressDialogFragment d = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        d.setArguments(args);
        d.listener = null;
        // endHandlingPurchase finds and closes this dialog by this tag.
        d.showSafely(this, "handling_iab_sub_purchase_query");
    }

    /**
     * Tells the user that no pro purchase was found.
     */
    @Override
    public final void showNoProPurchasedMessage() {
        Toast.makeText(this.getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    public void endLoadingIabPrice() {
        // Called by showLoadIabPricesFailed before it shows its dialog.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the restore progress dialog.
     */
    @Override
    public final void showRestoringPurchases() {
        Context applicationContext = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(com.ironsource.sdk.mediation.R.string.loading);
        parameter.id = "waiting_for_restore_pro";
        ProgressDialogFragment d = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        d.setArguments(args);
        d.listener = null;
        // endRestoringPurchases finds and closes this dialog by this tag.
        d.showSafely(this, "loading_for_restore_iab_pro");
    }

    /**
     * Asks the user to resume a paused license.
     */
    public final void showProLicensePaused(@NonNull String sku) {
        logger.info("==> showProLicensePaused");

        // Not cancelable, so back and outside taps do not close it; only the resume button (which
        // carries the sku) or cancel ends it.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.dialog_message_license_paused_to_resume)
                .setPositiveButton(R.string.dialog_button_resume, new DialogButtonAction(1, this, sku))
                .setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new DismissDialogClickListener())
                .create()
                .show();
    }

    /**
     * Shows the message as a toast.
     *
     * @param message Message
     */
    public final void showLicenseStatus(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Code 7 (already owned) shows the already purchased dialog and code 1 (user cancelled) shows
     * nothing; any other code shows the failure text with the code appended, e.g. "(3)".
     */
    @Override
    public final void showPaymentFailed(int responseCode) {
        if (responseCode == 7) {
            showAlreadyProLicense();
        } else if (responseCode != 1) {
            showLicenseStatus(getString(R.string.pay_failed) + " (" + responseCode + ")");
        }
    }

    /**
     * Paid, but the licence could not be confirmed.
     */
    @Override
    public final void showHandlePurchaseFailed() {
        // Unlike showPaymentFailed, no response code is appended.
        showLicenseStatus(getString(R.string.pay_failed));
    }

    /**
     * The user went to Google Play to resume a paused licence.
     */
    public void showRetry() {
        logger.info("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public void showLoadingIabPrice() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the network error message.
     */
    @Override
    public final void showNoNetworkMessage() {
        // Uses LENGTH_LONG, unlike the other toasts here.
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public final Context getContext() {
        // The activity itself serves as the presenter's context.
        return this;
    }

    /**
     * Shows a message when the Google Play Store is unavailable.
     */
    public final void showLoadingError() {
        new GpUnavailableDialogFragment().showSafely(this, "GPUnavailableDialogFragment");
    }

    /**
     * Shows the price load failure dialog.
     */
    @Override
    public final void showLoadIabPricesFailed() {
        // The spinner is hidden first; dismissing the dialog finishes the activity via
        // FinishOnDismissDialogFragment.onDismissed.
        endLoadingIabPrice();
        new FinishOnDismissDialogFragment().showSafely(this, "GPPriceLaidFailedDialogFragment");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Play Billing reports purchases through its own listener, not through activity results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar takes the primary upgrade color before the layout is set.
        AppInfoUtil.setStatusBarColor(this.getWindow(), ContextCompat.getColor(this, R.color.iab_color_primary));

        // Any overriding layout must still contain every id that initViews() and setupTitleBar()
        // look up.
        setContentView(this.getLayoutResId());
        // If LicenseHolder still has no instance after this call, the activity throws
        // IllegalStateException and stops being created.
        LicenseManager.getInstance(this);
        if (!LicenseHolder.hasInstance()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }

        // Title bar and views come before the presenter call because its callbacks touch these
        // views.
        setupTitleBar();
        initViews();
        // A Pro user skips the price query (onLoadPricesSkipped).
        presenterDelegate.getPresenter().loadIabProPrices(getUpgradeScope(), isPro());

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        String purchaseScene = getPurchaseScene();
        params.put("purchase_scene", purchaseScene == null ? "Common" : purchaseScene);
        // The value is taken as a millisecond timestamp and turned into whole elapsed days,
        // 86,400,000 ms per day; an install 3 days ago gives 259,200,000 / 86,400,000 = 3, and 1.9
        // days truncates to 1.
        params.put("install_days_count", (System.currentTimeMillis() - getInstallDaysCount()) / 86400000L);
        params.put("launch_times", getLaunchTimes());
        // Sent each time onCreate runs.
        analytics.sendEvent("IAP_View", params);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @LayoutRes
    public int getLayoutResId() {
        // Default layout; subclasses may return another that contains the same view ids.
        return R.layout.activity_license_upgrade;
    }

    /**
     * Shows only the upgraded view.
     */
    @Override
    public void onLoadPricesSkipped() {
        // Only the upgraded view stays visible; the spinner, options list and claim text are
        // hidden.
        loadingView.setVisibility(View.GONE);
        upgradedView.setVisibility(View.VISIBLE);
        optionsView.setVisibility(View.GONE);
        claimPriceView.setVisibility(View.GONE);
    }

    /**
     * Loading Complete.
     */
    /**
     * The presenter's product list, as the screens show it.
     */
    @Override
    public final void showIabItemsSkuList(List<PurchasePricePair> list, IabItemInfoListSummary summary) {
        // One ProductInfo per pair, in the same order; list must not be null because size() is
        // called on it.
        List<ProductInfo> products = new ArrayList<>(list.size());
        for (PurchasePricePair pair : list) {
            products.add(new ProductInfo(pair));
        }
        new com.applovin.exoplayer2.h.d0_2(this, products, new ProductLoadResult(summary), 10).run();
    }

    public void showProducts(List<ProductInfo> products, ProductLoadResult result) {
        // The new products and load result replace the adapter's data wholesale.
        loadingView.setVisibility(View.GONE);
        adapter.products = products;
        adapter.loadResult = result;
        adapter.notifyDataSetChanged();

        // Stored even when null, so a later success event reports "UNKNOWN".
        ProductInfo defaultProductInfo = adapter.getSelectedProduct();
        productInfo = defaultProductInfo;
        // For isPro() the claim text is left hidden.
        if (isPro()) {
            return;
        }

        claimPriceView.setVisibility(View.VISIBLE);
        // When nothing is selected or the product is unavailable, the claim view is shown with
        // whatever text it already holds.
        if (defaultProductInfo != null && defaultProductInfo.available) {
            Object[] objArr = new Object[1];
            ProductInfo.Price price = defaultProductInfo.getPrice();
            ProductType productType = defaultProductInfo.productType;
            TextView priceView = claimPriceView;
            // The price text is formatted per billing period for the product type and then placed
            // into the claim string's single format argument.
            objArr[0] = PriceFormatter.getEachPeriodPrice(this, productType, price.priceText);
            priceView.setText(this.getString(R.string.text_claim_subscription_with_price, objArr));
        }
    }

    public LicenseUpgradePresenter.ProductGroup getUpgradeScope() {
        // The default asks for every product group; subclasses can narrow it.
        return LicenseUpgradePresenter.ProductGroup.ALL;
    }

    public void initViews() {
        ImageView bannerView = findViewById(R.id.iv_header);
        bannerView.setImageResource(R.drawable.img_vector_remove_ads);

        loadingView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);

        adapter = new UpgradeOptionAdapter(this);
        // The adapter gets a fresh views list here.
        adapter.views = new ArrayList();
        adapter.optionListener = adapterListener;
        adapter.setHasStableIds(true);

        optionsView = findViewById(R.id.rv_upgrade_options);
        optionsView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new NonScrollableLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        optionsView.setLayoutManager(layoutManager);

        // Items are spaced 10 dp apart, converted to pixels for the decoration.
        int spacePix = DensityUtils.dpToPx(10.0F);
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(spacePix);
        optionsView.addItemDecoration(itemDecoration);

        optionsView.setAdapter(adapter);

        claimPriceView = findViewById(R.id.tv_claim);
        findViewById(R.id.btn_upgraded).setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 5));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new ClickAction(this, 3));
    }

    /**
     * Google Play Store purchases are not supported.
     */
    @Override
    public final void showBillingServiceUnavailable() {
        new GpBillingUnavailableDialogFragment().showSafely(this, "GPBillingUnavailableDialogFragment");
    }

    public boolean isPro() {
        // isPro() is answered by isTestDevice(); that one result decides the restore button, the
        // flag passed to loadIabProPrices and whether claim text appears.
        return LicenseManager.getInstance(this).isTestDevice();
    }

    /**
     * Sent as launch_times in both analytics events.
     */
    public abstract long getLaunchTimes();

    /**
     * onCreate treats this as a millisecond timestamp, while showProLicenseUpgraded sends it as
     * returned.
     */
    public abstract long getInstallDaysCount();

    /**
     * Null is reported as "Common".
     */
    @Nullable
    public abstract String getPurchaseScene();

    public void setupTitleBar() {
        // Holds at most the single restore button.
        ArrayList<TitleBar.ButtonItem> ts = new ArrayList<>(1);

        // The restore button appears only when isPro() is false.
        if (!isPro()) {
            ts.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(0), new TitleBar.TextInfo(R.string.btn_restore_purchased), new s_2(this, 14)));
        }

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure tc = titleBar.getConfigure();
        // Buttons, zero elevation and background color are written onto the title bar before
        // refresh() is called at the end.
        titleBar.mTitleButtonInfos = ts;
        titleBar.mElevation = 0.0F;
        titleBar.mBackgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.iab_color_primary);
        tc.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 7));
        tc.refresh();
    }

    /**
     * Opens support when the license controller is ready.
     */
    public static class AlreadyPurchasedDialogFragment extends AlreadyPurchasedDialog {
        @Override
        public final void onContactUsClicked() {
            // A fragment detached from its activity returns without doing anything.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            LicenseManager.getInstance(activity);
            // The feedback email opens only when a LicenseHolder instance exists.
            if (LicenseHolder.hasInstance()) {
                AppUtils.sendFeedbackEmail(activity);
            }
        }
    }

    public static class GpBillingUnavailableDialogFragment extends GpBillingUnavailableDialog {
        /**
         * The empty override means nothing runs when this dialog closes, so the activity stays
         * open.
         */
        @Override
        public final void onDismissed() {
        }
    }

    /**
     * Google Play Store failed to load.
     */
    public static class GpUnavailableDialogFragment extends GpServiceUnavailableDialog {
        /**
         * The empty override means nothing runs when this dialog closes, so the activity stays
         * open.
         */
        @Override
        public final void onDismissed() {
        }
    }

    /**
     * Exit the current activity.
     */
    public static class FinishOnDismissDialogFragment extends PriceLoadErrorDialog {
        @Override
        public final void onDismissed() {
            // A detached fragment has no activity to finish.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }
}
