/*
 * Displays a native ad that a provider or load listener has placed into its nativeAd, loader and
 * view fields. renderInto first asks the adapter whether this scene may show a native ad. It then
 * tags the loader with the scene and a revenue listener, and swaps the placeholder template for
 * the layout named by the variant config using NativeViewCopier. Finally it mounts the ad view
 * into the container and reports the show to the callback and to each pending AdEventListener.
 * destroy releases the ad through its loader and removes this presenter from the shared
 * PresenterStack.
 */
package ads.max;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.velvotra.core.PresenterStack;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;

import ads.AdType;
import ads.NativeAdLayout;
import app.ads.AdShowChecker;
import logging.Logger2;

public final class NativeAdPresenter extends AdsManager.AbstractNativeAdRenderer<MaxAd, MaxNativeAdLoader, MaxNativeAdView> {
    public static final Logger2 logger = new Logger2("MaxNativeAdPresenter");
    public final AdsManager adsCore;
    public final PendingAdsHolder adManager;

    public NativeAdPresenter(PendingAdsHolder adManager) {
        this.adManager = adManager;
        this.adsCore = AdsManager.getInstance();
    }

    @Override
    public final void renderInto(@NonNull ViewGroup adContainerView, @NonNull NativeAdLayout variantConfig, @NonNull String scene, AdsManager.AdShowCallback adShowCallback) {
        // When the adapter refuses this scene, nothing is added to the container, and the callback
        // gets onAdFailedToShow rather than onAdShowed.
        if (!((AdShowChecker) adsCore.adAdapter).canShowAdInScene(AdType.Native, scene)) {
            logger.debug("Skip showAd, should not show");
            if (adShowCallback != null) {
                adShowCallback.onAdFailedToShow();
            }
            return;
        }

        if (nativeAd != null) {
            // The revenue listener captures this container's context and this scene, so revenue
            // reported later is attributed to the scene this call rendered.
            loader.setRevenueListener(maxAd -> RevenueReportHelper.reportRevenue(adContainerView.getContext(), AdType.Native, maxAd, scene, adManager));
            loader.setLocalExtraParameter("scene", scene);
            // The template is only replaced when the ad view contains this id; otherwise the ad
            // view is mounted with the placeholder layout it was built with.
            ViewGroup templateAdView = view.findViewById(R.id.v_root_max_template);
            if (templateAdView != null) {
                // 根据 Variant config 创建正确的模板View
                View newTemplateAdView = LayoutInflater.from(adContainerView.getContext()).inflate(variantConfig.layoutResId, (ViewGroup) templateAdView.getParent(), false);

                // 将 媒体内容ViewGroup、Icon、标题、广告主、描述、选项内容ViewGroup、行动号召按钮View 完全克隆到新模板View
                // 媒体内容ViewGroup
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getMediaContentViewGroup(), variantConfig.mediaViewId);
                // Icon
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getIconImageView(), variantConfig.iconViewId);
                // 标题
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getTitleTextView(), variantConfig.titleViewId);
                // 广告主
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getAdvertiserTextView(), variantConfig.advertiserViewId);
                // 描述
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getBodyTextView(), variantConfig.bodyViewId);
                // 选项内容ViewGroup
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getOptionsContentViewGroup(), variantConfig.optionsViewId);
                // 行动号召按钮View
                NativeViewCopier.copyViewStyle(newTemplateAdView, view.getCallToActionButton(), variantConfig.callToActionViewId);

                // 这里是替换模板View
                ViewGroup parent = (ViewGroup) templateAdView.getParent();
                // By now copyViewStyle has moved each ad element with a matching id out of the old
                // template into newTemplateAdView, so removing the old template discards only what
                // is left of it.
                parent.removeView(templateAdView);
                // AddView without an index appends newTemplateAdView as the parent's last child,
                // using the params it got from inflating against that same parent.
                parent.addView(newTemplateAdView, newTemplateAdView.getLayoutParams());
            }

            // 覆盖掉容器中的原始View
            adContainerView.removeAllViews();
            // NativeAd里 首先从父亲移除View 防止重复添加到容器中
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // 利用一个新的LayoutParams 宽度高度从容器中获取
            // 用填充容器的方式，添加到容器中
            ViewGroup.LayoutParams layoutParams = adContainerView.getLayoutParams();
            // Width and height are copied from the container's own params, so a container sized
            // MATCH_PARENT by WRAP_CONTENT gives the ad view exactly that size.
            adContainerView.addView(view, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));

            if (adShowCallback != null) {
                adShowCallback.onAdShowed();
            }

            // Listeners are told after onAdShowed, in list order, each receiving the same scene
            // string passed to this call.
            ArrayList<AdsManager.AdEventListener> pendingAdEventListenerSet = adManager.items;
            if (!pendingAdEventListenerSet.isEmpty()) {
                for (AdsManager.AdEventListener pendingAdEventListener : pendingAdEventListenerSet) {
                    pendingAdEventListener.onAdShown(scene);
                }
            }
        } else {
            // This branch is reached when renderInto runs before the load listener or the
            // provider's show() has assigned an ad to this presenter.
            logger.error("Native Ad is not ready, fail to show", null);

            if (adShowCallback != null) {
                adShowCallback.onAdFailedToShow();
            }
        }
    }

    @Override
    public final void destroy() {
        // Loader stays null when no ad was ever handed to this presenter, so only the stack
        // removal happens.
        MaxNativeAdLoader nativeAdLoader = loader;
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy(nativeAd);
        }

        // Once removed, NativeAdLoadListener can no longer pop this presenter and give a new ad to
        // a destroyed instance.
        PresenterStack.getInstance().presenters.remove(this);
    }
}
