/*
 * Shows a one-off sale offer and fills it from the product list that the bound presenter delivers.
 * onCreate clears the "shud_show_suggest_one_off_sale" flag in the "main" preferences, which
 * SuggestRemoveAdsActivity.finish checks before launching this screen, and it blocks the back
 * button. The price callbacks and showProducts write to views that initViews looks up, so
 * initViews must run before them. The screen closes itself when told the pro license was upgraded
 * or that price loading was skipped.
 */
package ora.lib.main.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.text.DecimalFormat;
import java.util.List;

import mvp.PresenterBinding;

import billing.ProductInfo;
import billing.ProductLoadResult;
import billing.ProductType;

import app.license.upgrade.BaseLicenseUpgradeActivity;

import logging.Logger2;

import app.price.PriceFormatter;

import app.core.AppInfoUtil;

@PresenterBinding(LicenseUpgradePresenter.class)
public class SuggestOneSaleActivity extends BaseLicenseUpgradeActivity{
    public static final Logger2 LOG = new Logger2("SuggestOneSaleActivity");
    /**
     * Starts this screen without a transition animation. A non-Activity context has no task to
     * start into, so FLAG_ACTIVITY_NEW_TASK is added; an Activity caller instead has its pending
     * transition cleared.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SuggestOneSaleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        context.startActivity(intent);
    }

    public TextView priceView;
    public TextView originalPriceView;
    public TextView discountView;
    public TextView claimView;
    public View discountContainer;
    public View loadingView;
    /**
     * First product from the last non-empty showProducts call; null before any load or when the
     * list's first entry was null.
     */
    public ProductInfo subscriptionInfo = null;
    public FlashButton tryButton;

    @Override
    public final void showProLicenseUpgraded() {
        LOG.i("==> showLicenseUpgraded");
        finish();
    }

    @Override
    public final void endLoadingIabPrice() {
        LOG.i("==> endLoadingIabPriceInfo");
        discountContainer.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        originalPriceView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoadingIabPrice() {
        LOG.i("==> showLoadingIabPrice");
        discountContainer.setVisibility(View.GONE);
        priceView.setVisibility(View.INVISIBLE);
        originalPriceView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadPricesSkipped() {
        LOG.i("==> showAsProLicenseUpgradedMode");
        finish();
    }

    @Override
    public final void finish() {
        // Clearing the pending transition after super.finish() suppresses the close animation,
        // matching launch and onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Marks the offer as shown on every creation, which stops SuggestRemoveAdsActivity.finish
        // from launching it again; apply() writes asynchronously.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean("shud_show_suggest_one_off_sale",false);
                editor.apply();
            }
        }

        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(SuggestOneSaleActivity.this, R.color.suggest_one_sale_bg_color));
        // Tied to this activity's lifecycle and enabled, the no-op callback consumes every back
        // press, so back navigation never closes the screen.
        getOnBackPressedDispatcher().addCallback(
                this,
                new BackPressedCallback(true));

    }

    @Override
    public final long getLaunchTimes() {
        // Reads the int counter and widens it to long; a missing key gives 0.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getInt("launch_times", 0);
        }
        return 0;
    }

    @Override
    public final long getInstallDaysCount() {
        // Returns the stored "install_time" value unchanged, with no conversion to a day count
        // here; a missing key gives 0.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getLong("install_time", 0);
        }
        return 0;
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestOneSale";
    }

    @Override
    public final void showRetry() {
        LOG.i("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public final void setupTitleBar() {
        // This screen has no title bar (a close button instead).
    }

    @Override
    public final void initViews() {
        discountView = findViewById(R.id.tv_discount);
        tryButton = findViewById(R.id.btn_try);
        discountContainer = findViewById(R.id.ll_discount_number);
        loadingView = findViewById(R.id.v_loading_price);

        findViewById(R.id.iv_close).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(SuggestOneSaleActivity.this, 24));
        FlashButton button = tryButton;
        button.setFlashEnabled(true);
        button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 22));
        claimView = findViewById(R.id.tv_claim);
        priceView = findViewById(R.id.tv_price);
        originalPriceView = findViewById(R.id.tv_original_price);
        // Sets the text paint flags to strike-through so the pre-discount price appears crossed
        // out.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public final LicenseUpgradePresenter.ProductGroup getUpgradeScope() {
        return LicenseUpgradePresenter.ProductGroup.ONE_OFF_SALE;
    }

    @Override
    @LayoutRes
    public final int getLayoutResId() {
        return R.layout.activity_suggest_one_sale;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void showProducts(List<ProductInfo> productInfoList, ProductLoadResult productLoadResult) {
        // The try button is shown on every call, even for an empty or null list, which leaves the
        // price views as they were.
        tryButton.setVisibility(View.VISIBLE);
        if ((productInfoList != null) && !productInfoList.isEmpty()){
            // Only the first product is used. A null first entry, or one Google Play gave no price
            // for, leaves the try button visible but the price views unchanged.
            subscriptionInfo = productInfoList.get(0);
            if (subscriptionInfo == null || subscriptionInfo.getPrice().currencyCode == null) {
                return;
            }
            ProductInfo.Price subscriptionPrice = subscriptionInfo.getPrice();
            ProductType productLicenseType = subscriptionInfo.productType;
            DecimalFormat df = new DecimalFormat("0.00");
            claimView.setText(getString(R.string.text_claim_subscription_with_price, PriceFormatter.getEachPeriodPrice(this, productLicenseType, subscriptionPrice.priceText)));
            String subsPriceString = PriceFormatter.getPeriodPriceWithCount(this, productLicenseType, subscriptionPrice.priceText);
            priceView.setText(subsPriceString);
            // The product's discount ratio becomes a truncated whole percent, for example 0.3
            // gives 30. Products not marked discounted get a fixed 20%, so the badge and the
            // struck price always show a reduction.
            double discount = subscriptionInfo.discountRatio;
            int percentDiscount = (int) (discount * 100);
            if (!subscriptionInfo.isDiscounted()) {
                discount = 0.2f;
                percentDiscount = 20;
            }
            // Shows, for example, "-30"; no percent sign is added here.
            discountView.setText(String.format("-%s", percentDiscount));
            // Back-computes the pre-discount price as amount / (1 - discount): 7.00 at 30% gives
            // 7.00 / 0.7 = 10.00, and 4.00 with the 20% fallback gives about 5.00, because 0.2f
            // widens to a double slightly above 0.2.
            Double originalPriceString = subscriptionPrice.amount / (1 - discount);

            // Builds the struck-through text from the currency symbol and the amount rounded to
            // two decimals, passed through the same period formatter as the live price.
            subsPriceString = PriceFormatter.getPeriodPriceWithCount(this, productLicenseType, subscriptionPrice.getCurrencySymbol() + df.format(originalPriceString));
            originalPriceView.setText(subsPriceString);
        }
    }

    /**
     * Confirmation dialog hosted by this activity, offering to continue with or give up the
     * one-time offer.
     */
    public static class ExitOfferDialog extends ThinkDialogFragment.ActivityDialogFragment<SuggestOneSaleActivity> {
        public static final int DEFAULT_VALUE = 0;
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState){
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_one_time_offer);
            builder.setMessage(R.string.dialog_msg_exit_one_time_offer);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.give_up, new com.applovin.impl.sdk.b_2.f_2(this, 9));
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                // -2 is DialogInterface.BUTTON_NEGATIVE. The lookup follows super.onStart(), which
                // shows the dialog, so its buttons exist; the cast relies on create() returning an
                // AlertDialog.
                Button negativeButton = ((AlertDialog) getDialog()).getButton(-2);
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
