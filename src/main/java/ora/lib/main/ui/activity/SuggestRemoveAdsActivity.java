/*
 * Shows a remove-ads subscription offer and fills its claim text and trial button from the first
 * product that the bound presenter delivers. onCreate clears the "should_show_suggest_remove_ads"
 * flag in the "main" preferences. On finish, a user without the pro edition is sent on to
 * SuggestOneSaleActivity while "shud_show_suggest_one_off_sale" is still true, and that activity
 * clears the flag when it is created. The screen closes itself when told the license was upgraded
 * or that price loading was skipped.
 */
package ora.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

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

import app.core2.ProStatusUtils;

import app.main.ButtonClickListener;

import app.shell.ClickAction;

@PresenterBinding(LicenseUpgradePresenter.class)
public class SuggestRemoveAdsActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2("SuggestRemoveAdsActivity");

    /**
     * Bound in initViews; showProducts writes to both views, so initViews must run first.
     */
    public TextView claimView;
    public ProductInfo subscriptionInfo = null;
    public Button tryButton;

    @Override
    public final void showProLicenseUpgraded() {
        LOG.i("==> showLicenseUpgraded");
        finish();
    }

    @Override
    public final void onLoadPricesSkipped() {
        LOG.i("==> showAsProLicenseUpgradedMode");
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Runs after super.finish() on each call to finish(), including the two callbacks above;
        // pro users leave without the follow-up. If the preferences object is missing, the flag
        // counts as true.
        if (!ProStatusUtils.isProEdition(SuggestRemoveAdsActivity.this)) {
            SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
            boolean shouldShow = true;
            if (prefs != null) {
                shouldShow = prefs.getBoolean("shud_show_suggest_one_off_sale", true);
            }
            if (shouldShow) {
                // This activity is the context, so launch() adds no new-task flag and clears the
                // transition on this activity.
                SuggestOneSaleActivity.launch(this);
            }
        }

    }

    /**
     * This screen has no loading indicator, so neither price-loading callback changes any view.
     */
    @Override
    public final void endLoadingIabPrice() {
    }

    @Override
    public final void showLoadingIabPrice() {
        LOG.i("==> showLoadingIabPrice");
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                // Marks this offer as shown on every creation; apply() writes asynchronously.
                editor.putBoolean("should_show_suggest_remove_ads", false);
                editor.apply();
            }
        }
        AppInfoUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(SuggestRemoveAdsActivity.this, R.color.transparent_black));
    }

    @Override
    public final long getLaunchTimes() {
        // Same counter as in SuggestOneSaleActivity: the int launch count widened to long, or 0
        // when missing.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getInt("launch_times", 0);
        }
        return 0;
    }

    @Override
    public final long getInstallDaysCount() {
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            // Raw stored "install_time" value, not converted to days here.
            return prefs.getLong("install_time", 0);
        }
        return 0;
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestRemoveAds";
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
        TextView desc = findViewById(R.id.tv_desc);
        // The string resource is parsed as HTML so that its markup renders as styled text.
        desc.setText(Html.fromHtml(getString(R.string.desc_start_free_trial_no_color)));
        tryButton = findViewById(R.id.btn_try);
        findViewById(R.id.iv_close).setOnClickListener(new ButtonClickListener(SuggestRemoveAdsActivity.this, 2));
        tryButton.setOnClickListener(new ClickAction(this, 19));
        claimView = findViewById(R.id.tv_claim);
    }

    @Override
    public final LicenseUpgradePresenter.ProductGroup getUpgradeScope() {
        return LicenseUpgradePresenter.ProductGroup.PROMOTION;
    }

    @Override
    @LayoutRes
    public final int getLayoutResId() {
        return R.layout.activity_suggest_remove_ads;
    }

    @Override
    public final void showProducts(List<ProductInfo> productInfoList, ProductLoadResult productLoadResult) {
        if ((productInfoList != null) && !productInfoList.isEmpty()){
            // Only the first product is used. A null or unavailable one switches the button to the
            // try-for-free text, while an empty or null list leaves everything unchanged.
            subscriptionInfo = productInfoList.get(0);
            if ((subscriptionInfo != null) && subscriptionInfo.available) {
                ProductInfo.Price subscriptionPrice = subscriptionInfo.getPrice();
                ProductType productLicenseType = subscriptionInfo.productType;
                DecimalFormat df = new DecimalFormat("0.00");
                claimView.setText(getString(R.string.text_claim_subscription_with_price, PriceFormatter.getEachPeriodPrice(this, productLicenseType, subscriptionPrice.priceText)));
                int freeTrialDays = subscriptionInfo.trialDays;
                // With no trial days, the claim text is still set but the button keeps its
                // existing text.
                if (freeTrialDays > 0) {
                    String tryButtonText = getString(R.string.days_trial, freeTrialDays);
                    String tryButtonText1 = getString(R.string.after_trial, PriceFormatter.getPeriodPriceWithCount(this, productLicenseType, subscriptionPrice.priceText));
                    // The price line comes first, then the trial line, joined by a newline so the
                    // button shows two lines.
                    String finalTryButtonText = tryButtonText1 + "\n" + tryButtonText;
                    tryButton.setText(finalTryButtonText);
                    // Rebuilt from the button's own text, which equals finalTryButtonText, so
                    // offsets computed from the two strings line up with the spans.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(tryButton.getText().toString());
                    ForegroundColorSpan fcs = new ForegroundColorSpan(getColor(R.color.disable_mask));
                    // For example, with a 20-char price line and a 12-char trial line, [0,20) gets
                    // 16dp bold, and [20,33) covers the newline and trial line at 11dp in the
                    // disable_mask color.
                    ssb.setSpan(new AbsoluteSizeSpan(16,true), 0, tryButtonText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(11,true), tryButtonText1.length(), finalTryButtonText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The inclusive flags let the color extend to text inserted later at either
                    // edge.
                    ssb.setSpan(fcs, tryButtonText1.length(), finalTryButtonText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, tryButtonText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tryButton.setText(ssb);
                }
            } else {
                tryButton.setText(R.string.try_for_free);
            }
        }
    }
}
