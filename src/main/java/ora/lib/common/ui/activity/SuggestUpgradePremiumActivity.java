/*
 * A premium upsell screen driven by LicenseUpgradePresenter, which calls back here with loading
 * states and product lists. initViews looks up the try button and claim text, and showProducts
 * fills them from the first product, adding styled two-line button text when there is a trial.
 * Opening the screen stores a flag so the remove-ads suggestion is not shown again. Every finish
 * path ends in the overridden finish, which may chain to the one-off sale screen for non-pro
 * users.
 */
package ora.lib.common.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.List;

import billing.ProductInfo;
import billing.ProductLoadResult;
import billing.ProductType;

import mvp.PresenterBinding;

import app.price.PriceFormatter;

import app.shell.ClickAction;

import logging.Logger2;

import app.core2.ProStatusUtils;

import app.license.upgrade.BaseLicenseUpgradeActivity;

import ora.lib.main.ui.activity.SuggestOneSaleActivity;

@PresenterBinding(LicenseUpgradePresenter.class)
public class SuggestUpgradePremiumActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOGGER = new Logger2("SuggestUpgradePremiumActivity");
    public TextView claimView;

    @Override
    public final void showProLicenseUpgraded() {
        SuggestUpgradePremiumActivity.LOGGER.log("==> showLicenseUpgraded");
        this.finish();

    }

    @Override
    public final void endLoadingIabPrice() {

    }

    @Override
    public final void showLoadingIabPrice() {
        SuggestUpgradePremiumActivity.LOGGER.log("==> showLoadingIabPrice");

    }

    /**
     * Every finish, including those from showProLicenseUpgraded and onLoadPricesSkipped, runs this check.
     * Non-pro users get the one-off sale unless shud_show_suggest_one_off_sale is stored as false,
     * and a missing preference counts as true.
     */
    @Override
    public final void finish() {
        super.finish();
        // Passing 0 for both animations suppresses the exit transition; onCreate does the same for
        // entry.
        this.overridePendingTransition(0, 0);


        boolean _isPro = ProStatusUtils.isProEdition(this);
        if (!_isPro) {

            SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
            boolean shouldShow = true;
            boolean _shudShowSuggestOneOffSale;
            if (sharedPreferences != null) {
                shouldShow = sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true);
            }
            _shudShowSuggestOneOffSale = shouldShow;

            if (_shudShowSuggestOneOffSale) {
                SuggestOneSaleActivity.launch(this);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(0, 0);
        // The transition is overridden before super.onCreate, so the entry also runs without
        // animation.
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = this.getSharedPreferences("main", 0);

        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }

        if (editor != null) {
            // Opening this screen records that the remove-ads suggestion should no longer be
            // shown.
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }
    }

    @Override
    public final long getLaunchTimes() {
        // The stored int launch count is widened to long, and it is 0 when the preference or key
        // is missing.
        SharedPreferences sharedPreferences = this.getSharedPreferences("main", 0);
        int launchTimes;
        if (sharedPreferences == null) {
            launchTimes = 0;
        } else {
            launchTimes = sharedPreferences.getInt("launch_times", 0);
        }
        return launchTimes;

    }

    @Override
    @LayoutRes
    public final int getLayoutResId() {

        return R.layout.activity_suggest_upgrade_premium;
    }

    @Override
    public final long getInstallDaysCount() {

        SharedPreferences sharedPreferences = this.getSharedPreferences("main", 0);
        long installTime;
        if (sharedPreferences == null) {
            installTime = 0;
        } else {
            installTime = sharedPreferences.getLong("install_time", 0);
        }
        return installTime;
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestUpgradePremium";
    }

    @Override
    public final void onLoadPricesSkipped() {
        SuggestUpgradePremiumActivity.LOGGER.log("==> showAsProLicenseUpgradedMode");
        this.finish();
    }

    @Override
    public final void showRetry() {
        SuggestUpgradePremiumActivity.LOGGER.log("==> onJumpedToGooglePlayToResume");
    }

    /**
     * Set to the first product even when that product is null or unavailable.
     */
    public ProductInfo subscriptionInfo = null;

    @Override
    public final void showProducts(List<ProductInfo> productList, ProductLoadResult loadResult) {
        // A null or empty list leaves both the claim text and the button text unchanged.
        if (productList != null) {
            if (!productList.isEmpty()) {
                ProductInfo item = productList.get(0);
                this.subscriptionInfo = item;
                if (item != null && item.available) {
                    ProductInfo.Price _price = item.getPrice();
                    ProductType _productType = this.subscriptionInfo.productType;

                    // The claim line shows the price per billing period for the product's type.
                    CharSequence _eachPeriodPrice = PriceFormatter.getEachPeriodPrice(this, _productType, _price.priceText);
                    this.claimView.setText(this.getString(R.string.text_claim_subscription_with_price, _eachPeriodPrice));
                    int _trialDays = subscriptionInfo.trialDays;
                    // Without a trial, an available product leaves the button text as it was.
                    if (_trialDays > 0) {
                        String _daysTrail = this.getString(R.string.days_trial, Integer.valueOf(_trialDays));
                        CharSequence _periodPriceWithCount = PriceFormatter.getPeriodPriceWithCount(this, _productType, _price.priceText);
                        String _concat3 = android.support.v4.media.c.k(_daysTrail, "\n", this.getString(R.string.btn_price_trail, _periodPriceWithCount));
                        this.tryButton.setText(_concat3);
                        SpannableStringBuilder _textSsb = new SpannableStringBuilder(this.tryButton.getText().toString());
                        // The first _daysTrail.length() characters get 16 dp bold text and the
                        // remainder gets 11 dp. If the trial line is 12 characters long, 0 to 12
                        // is large and bold, and 12 to the end is small. A flag value of 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE.
                        _textSsb.setSpan(new AbsoluteSizeSpan(16, true), 0, _daysTrail.length(), 33);
                        _textSsb.setSpan(new AbsoluteSizeSpan(11, true), _daysTrail.length(), _concat3.length(), 33);
                        _textSsb.setSpan(new StyleSpan(1), 0, _daysTrail.length(), 33);
                        // The second line is drawn in semi-transparent white; StyleSpan(1) above
                        // is Typeface.BOLD.
                        _textSsb.setSpan(new ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), _daysTrail.length(), _concat3.length(), 33);
                        this.tryButton.setText(_textSsb);
                    }
                } else {
                    // An unavailable or null first product falls back to the plain free-trial
                    // label.
                    this.tryButton.setText(R.string.try_for_free);
                }
            }
        }
    }

    @Override
    public final LicenseUpgradePresenter.ProductGroup getUpgradeScope() {
        // Products are requested from the PROMOTION group.
        return LicenseUpgradePresenter.ProductGroup.PROMOTION;
    }


    public FlashButton tryButton;

    @Override
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_desc)).setText(Html.fromHtml(getString(R.string.desc_start_premium_features)));
        // showProducts writes to tryButton and claimView, so it depends on these lookups having
        // run first.
        this.tryButton = (FlashButton) findViewById(R.id.btn_try);
        ((ImageView) findViewById(com.ironsource.sdk.mediation.R.id.iv_close)).setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 21));
        // The flashing effect draws attention to the try button, whose click is handled by
        // ClickAction with code 12.
        this.tryButton.setFlashEnabled(true);
        this.tryButton.setOnClickListener(new ClickAction(this, 12));
        this.claimView = (TextView) this.findViewById(R.id.tv_claim);

    }

    @Override
    public final void setupTitleBar() {
        // This screen has no title bar (a close button instead).
    }


}
