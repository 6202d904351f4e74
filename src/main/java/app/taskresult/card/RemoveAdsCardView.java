/*
 * Card on the task result page that hosts a native ad. An instance initializer inflates the
 * layout, hides the placeholder and the whole card for the pro edition, and starts the remove-ads
 * view hidden. bind creates a native ad presenter from AdsManager, showAd renders into the ad
 * container in place of the placeholder, and release destroys the presenter. showAd needs bind
 * first, because adPresenter is null until bind runs.
 */
package app.taskresult.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adlayout.NativeAdLayouts;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;

import ui.item.TextItem;

import logging.Logger2;

import app.core2.ProStatusUtils;

/**
 * Card showing a native ad on the task result page
 */
public final class RemoveAdsCardView extends CardBase<TextItem> {

    public static final Logger2 LOG = Logger2.forClass(RemoveAdsCardView.class);
    public final View removeAdsView;
    public final ViewGroup adContainer;
    public final ViewGroup nativeAdPlaceholder;
    public AdsManager.NativeAdRenderer adPresenter;

    {
        // Instance initializers run right after super(context, null, 0) returns, so getContext()
        // already works here.
        View view = View.inflate(getContext(), R.layout.view_task_result_ads_card_view, null);

        setCardElevation(0f);
        setRadius(0f);
        adContainer = view.findViewById(R.id.ll_ad_container);
        nativeAdPlaceholder = view.findViewById(R.id.rl_native_ad_placeholder_1);
        nativeAdPlaceholder.setVisibility(ProStatusUtils.isProEdition(getContext()) ? View.GONE : View.VISIBLE);
        removeAdsView = view.findViewById(R.id.remove_ads_view);
        removeAdsView.setOnClickListener(new e_2(this, 14));
        removeAdsView.setVisibility(View.GONE);
        // In the pro edition the whole card is also hidden, so no ad space is left on the page.
        setVisibility(ProStatusUtils.isProEdition(getContext()) ? View.GONE : View.VISIBLE);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public RemoveAdsCardView(Context context, int i) {
        super(context, null, 0);
    }

    @Override
    public final void release(){
        // The null check lets release run even when bind never created a presenter.
        if (adPresenter != null) {
            adPresenter.destroy();
        }
    }

    @Override
    public final void bind(){
        adPresenter = AdsManager.getInstance().createNativeAdPresenter(new androidx.core.view.inputmethod.a_2(this, 23));
    }

    /**
     * Swaps the placeholder for the container before rendering. If the ad then fails to show, the
     * callback hides the whole card so that no empty container stays visible.
     */
    public final void showAd(String scenes) {
        nativeAdPlaceholder.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        adPresenter.render(adContainer, NativeAdLayouts.defaultLayout(), scenes, new AdsManager.AdShowCallback() {
            @Override
            public void onAdFailedToShow() {
                LOG.error("==> onAdFailedToShow", null);
                RemoveAdsCardView.this.setVisibility(GONE);
            }
        });
    }
}
