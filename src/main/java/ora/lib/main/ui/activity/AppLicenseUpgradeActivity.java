/*
 * Drives the paid-upgrade screen for the presenter bound by annotation. showProducts fills the
 * option list and records the adapter's selected product as the current offer. For non-pro users
 * it also fills the purchase button, trial details and claim text from that offer.
 * showProLicenseUpgraded swaps to the upgraded view and sends success analytics built from the
 * current offer and stored counters. onLoadPricesSkipped shows the upgraded view directly. Back
 * presses are swallowed. finish may open the one-off sale screen for non-pro users.
 */
package ora.lib.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media3.common.s_2;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import mvp.PresenterBinding;

import billing.ProductInfo;

import billing.ProductLoadResult;

import app.license.upgrade.BaseLicenseUpgradeActivity;

import app.main.NonScrollableLinearLayoutManager;

import app.core.DensityUtils;

import app.core.AppInfoUtil;

import app.core2.ProStatusUtils;

import app.price.PriceFormatter;

import app.shell.ClickAction;

import ui.list.UpgradeOptionAdapter;

import analytics.Analytics;

import ui.grouplist.SpacingItemDecoration;

import model.PurchasePricePair;

import logging.Logger2;

@PresenterBinding(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2("AppLicenseUpgradeActivity");
    @Nullable
    public ProductInfo currentOffer;
    public UpgradeOptionAdapter adapter2;
    public TextView claimView;
    public TextView detailsView;
    /**
     * Shared with the adapter in initViews so option taps reach this activity.
     */
    public final s_2 optionListener = new s_2(this, 24);
    public FlashButton purchaseButton;
    public TextView restoreView;
    public View upgradeOptionsView;

    /**
     * The caller's string travels as the key_from_media extra. 268435456 is
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-activity
     * context such as a service.
     */
    public static void startFromMedia(Context context, String str) {
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("key_from_media", str);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        safeStartActivity(context, intent);
    }

    /**
     * Looks up every view field, including the inherited loadingView, upgradedView and
     * optionsView, and must run before any of them is used.
     */
    public final void bindViews() {
        this.upgradeOptionsView = findViewById(R.id.ll_upgrade_options);
        this.loadingView = findViewById(R.id.v_loading_price);
        this.upgradedView = findViewById(R.id.v_upgraded);
        this.claimView = (TextView) findViewById(R.id.tv_claim);
        this.optionsView = (ThinkRecyclerView) findViewById(R.id.rv_upgrade_options);
        this.detailsView = (TextView) findViewById(R.id.tv_details);
        this.purchaseButton = (FlashButton) findViewById(R.id.btn_purchase);
        this.restoreView = (TextView) findViewById(R.id.tv_restore);
    }

    /**
     * Null leaves the claim text unchanged. For an available product the currency code is
     * uppercased and joined to the amount with two decimals. For example, USD and 4.5 give
     * "USD4.50", which is then formatted per billing period. An unavailable product gets the text
     * without a price.
     */
    public final void updateClaimText(ProductInfo productInfo) {
        if (productInfo == null) {
            return;
        }
        if (productInfo.available) {
            ProductInfo.Price price = productInfo.getPrice();
            this.claimView.setText(getString(R.string.text_claim_subscription_with_price, new Object[]{PriceFormatter.getEachPeriodPrice(this, productInfo.productType, Currency.getInstance(price.currencyCode).toString().toUpperCase() + new DecimalFormat("0.00").format(price.amount))}));
            return;
        }
        this.claimView.setText(getString(R.string.text_claim_subscription_without_price));
    }

    /**
     * Null leaves the button unchanged. An available product shows the free-trial label and a
     * details line such as "7 days trial, <price>", where the price uses the uppercased currency
     * symbol, for example "$9.99". Otherwise the label reads upgrade now. The details are hidden
     * with INVISIBLE (4), which keeps their layout space.
     */
    public final void updatePurchaseButton(ProductInfo productInfo) {
        if (productInfo == null) {
            return;
        }
        if (productInfo.available) {
            Resources resources = getResources();
            int i = R.string.try_for_free;
            this.purchaseButton.setText(resources.getString(i));
            TextView textView = this.detailsView;
            Object[] objArr = new Object[2];
            objArr[0] = getString(R.string.days_trial, new Object[]{Integer.valueOf(productInfo.trialDays)});
            StringBuilder sb = new StringBuilder();
            sb.append(Currency.getInstance(productInfo.getPrice().currencyCode).getSymbol().toUpperCase());
            sb.append(new DecimalFormat("0.00").format(productInfo.getPrice().amount));
            objArr[1] = getString(R.string.btn_price_trail, new Object[]{PriceFormatter.getPeriodPriceWithCount(this, productInfo.productType, sb.toString())});
            textView.setText(String.format("%s, %s", objArr));
            this.detailsView.setVisibility(0);
            return;
        }
        this.purchaseButton.setText(getResources().getString(R.string.upgrade_now));
        this.detailsView.setVisibility(4);
    }

    @Override
    public final void initViews() {
        // Must come first: every following step uses a field that bindViews assigns.
        bindViews();
        this.optionsView.setHasFixedSize(true);
        findViewById(R.id.btn_upgraded).setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 22));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 28));
        NonScrollableLinearLayoutManager nonScrollableLinearLayoutManager = new NonScrollableLinearLayoutManager(this, 1, false);
        this.optionsView.setLayoutManager(nonScrollableLinearLayoutManager);
        // 8dp gap between option rows, converted to pixels.
        this.optionsView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(8.0f)));
        UpgradeOptionAdapter upgradeOptionAdapter = new UpgradeOptionAdapter(this);
        // The adapter's views list and option listener are set before it is attached to the
        // RecyclerView.
        upgradeOptionAdapter.views = new ArrayList();
        this.adapter2 = upgradeOptionAdapter;
        upgradeOptionAdapter.optionListener = this.optionListener;
        upgradeOptionAdapter.setHasStableIds(true);
        this.optionsView.setAdapter(this.adapter2);
        this.purchaseButton.setFlashEnabled(true);
        this.purchaseButton.setOnClickListener(new ClickAction(this, 17));
        String string = getResources().getString(R.string.btn_restore_purchased);
        SpannableString spannableString = new SpannableString(string);
        // Underlines the whole restore label, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        this.restoreView.setText(spannableString);
        this.restoreView.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 28));
    }

    @Override
    public final boolean isPro() {
        return ProStatusUtils.isProEdition(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0,0 disables the enter animation.
        overridePendingTransition(0, 0);
        AppInfoUtil.setWindowBackground(getWindow(), ContextCompat.getColor(this, R.color.upgradeLicenseBg));
        // Enabled from the start, so the back key never closes this screen; only the title-bar and
        // upgraded buttons lead out.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

    @Override
    public final void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Zero elevation and a transparent background let the screen's own background show through
        // the bar.
        titleBar.mElevation = 0.0f;
        int color = ContextCompat.getColor(this, R.color.transparent);
        // A transparent bar over the screen's own background.
        titleBar.mBackgroundColor = color;
        titleBar.mTitleTextColor = ContextCompat.getColor(titleBar.getContext(), com.ironsource.sdk.mediation.R.color.black);
        configure.setLeftButton(new j_2(this, 20));
        configure.refresh();
    }

    @Override
    public final void showProducts(List<ProductInfo> list, ProductLoadResult productLoadResult) {
        // 8 is GONE and 0 is VISIBLE: loading is replaced by the option list.
        this.loadingView.setVisibility(8);
        this.upgradeOptionsView.setVisibility(0);
        UpgradeOptionAdapter upgradeOptionAdapter = this.adapter2;
        upgradeOptionAdapter.products = list;
        upgradeOptionAdapter.loadResult = productLoadResult;
        upgradeOptionAdapter.notifyDataSetChanged();
        // The selection is read after notifyDataSetChanged, so it reflects the new product list.
        ProductInfo selectedProduct = this.adapter2.getSelectedProduct();
        this.currentOffer = selectedProduct;
        // Pro users keep the current button and claim text.
        if (!ProStatusUtils.isProEdition(this)) {
            updatePurchaseButton(selectedProduct);
            updateClaimText(selectedProduct);
        }
    }

    @Override
    public final void showProLicenseUpgraded() {
        LOG.info("==> showProLicenseUpgraded");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), 0).show();
        this.upgradeOptionsView.setVisibility(8);
        this.upgradedView.setVisibility(0);
        this.loadingView.setVisibility(8);
        Analytics.getInstance().sendEvent("IAP_SuccessCommon", null);
        Analytics instance = Analytics.getInstance();
        // The event map always carries purchase_scene Common. purchase_type is subs for a ProSubs
        // offer, inapp for any other offer, and UNKNOWN when no offer was recorded.
        HashMap createMap = androidx.activity.result.a_2.m("purchase_scene", "Common");
        ProductInfo productInfo = this.currentOffer;
        String str;
        if (productInfo == null) {
            str = "UNKNOWN";
        } else {
            str = productInfo.type == PurchasePricePair.ProductType.ProSubs ? "subs" : "inapp";
        }
        createMap.put("purchase_type", str);
        createMap.put("install_days_count", getInstallDaysCount());
        createMap.put("launch_times", getLaunchTimes());
        instance.sendEvent("IAP_Success", createMap);
    }

    @Override
    public final void showRetry() {
        LOG.info("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public final void onLoadPricesSkipped() {
        // Calls bindViews so the three view fields are looked up before it toggles them.
        bindViews();
        this.loadingView.setVisibility(8);
        this.upgradedView.setVisibility(0);
        this.upgradeOptionsView.setVisibility(8);
    }

    @Override
    public final void finish() {
        // The activity is finished first. A non-pro user then gets the one-off sale screen unless
        // shud_show_suggest_one_off_sale is stored as false; missing preferences count as true.
        super.finish();
        if (!ProStatusUtils.isProEdition(this)) {
            boolean z = true;
            SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
            if (sharedPreferences != null) {
                z = sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true);
            }
            if (z) {
                SuggestOneSaleActivity.launch(this);
            }
        }
    }

    @Override
    public final long getInstallDaysCount() {
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("install_time", 0L) : 0L;
    }

    @Override
    public final long getLaunchTimes() {
        // The stored int launch count, widened to long; 0 when absent.
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        return sharedPreferences != null ? sharedPreferences.getInt("launch_times", 0) : 0;
    }

    @Override
    @LayoutRes
    public final int getLayoutResId() {
        return R.layout.activity_upgrade_license;
    }

    @Override
    public final String getPurchaseScene() {
        return null;
    }

    /**
     * Logs the call and ignores a null intent; a non-null intent is started directly on the given
     * context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
