/*
 * Renders a loaded AdMob native ad into a host ViewGroup and reports the show to a callback and to
 * the listeners in a PendingAdsHolder. AdmobNativeAdProvider.show puts the ad into the inherited
 * nativeAd field and then notifies this presenter's listener, and renderInto reads that field.
 * renderInto routes the ad's paid events through a kind-0 CallbackHandler, which carries the scene
 * string given to renderInto. destroy releases the ad and removes this presenter from the shared
 * PresenterStack.
 */
package app.admob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsManager.AbstractNativeAdRenderer;
import com.velvotra.core.AdsManager.AdEventListener;
import com.velvotra.core.AdsManager.AdShowCallback;
import com.velvotra.core.PendingAdsHolder;
import com.velvotra.core.PresenterStack;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import ads.AdShowPolicy;
import ads.AdType;
import ads.NativeAdLayout;
import logging.Logger2;

public final class AdmobNativeAdPresenter extends AbstractNativeAdRenderer<NativeAd, Void, Void> {
    public static final Logger2 LOG = new Logger2("AdmobNativeAdPresenter");
    public final AdsManager adsManager;
    /**
     * Holds the AdEventListeners that get onAdShown after each successful render; it is also
     * passed on when paid events are reported.
     */
    public final PendingAdsHolder owner;

    @Override
    public final void destroy() {
        // The field stays null if the provider never handed over an ad, and then destroy only
        // removes the presenter from the stack.
        if (this.nativeAd != null) {
            ((NativeAd) this.nativeAd).destroy();
        }
        PresenterStack.getInstance().presenters.remove(this);
    }

    @Override
    public final void renderInto(@NonNull ViewGroup viewGroup, @NonNull NativeAdLayout nativeAdLayout, @NonNull String str, AdShowCallback adShowCallback) {
        // The policy is checked before readiness. Both skip paths report onAdFailedToShow, never
        // onAdShowed, and leave the host untouched.
        boolean shouldShowAdInScene = ((AdShowPolicy) this.adsManager.adAdapter).canShowAdInScene(AdType.Native, str);
        Logger2 logger2 = LOG;
        if (!shouldShowAdInScene) {
            logger2.debug("Skip showAd, should not show");
            if (adShowCallback != null) {
                adShowCallback.onAdFailedToShow();
                return;
            }
            return;
        }
        if (this.nativeAd == null) {
            logger2.error("Native Ad is not ready, fail to show", null);
            if (adShowCallback != null) {
                adShowCallback.onAdFailedToShow();
                return;
            }
            return;
        }
        NativeAd nativeAd = (NativeAd) this.nativeAd;
        // The paid listener captures this presenter, the host, the ad and the scene, so
        // CallbackHandler kind 0 can report revenue for this render without other state.
        nativeAd.setOnPaidEventListener(new CallbackHandler(this, viewGroup, nativeAd, str, 0));
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        NativeAdView nativeAdView = new NativeAdView(viewGroup.getContext());
        // With a non-null root, inflate attaches the layout to nativeAdView and returns
        // nativeAdView itself, so the lookups below search the inflated layout through it.
        View inflate = from.inflate(nativeAdLayout.layoutResId, (ViewGroup) nativeAdView);
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(nativeAdLayout.mediaViewId);
        // The media slot is optional: if the layout lacks the media view id, no MediaView is
        // created and the ad renders without media.
        if (viewGroup2 != null) {
            MediaView mediaView = new MediaView(viewGroup.getContext());
            viewGroup2.addView(mediaView);
            nativeAdView.setMediaView(mediaView);
        }
        NativeAd.Image icon = nativeAd.getIcon();
        // The icon is optional on both sides: the ad may carry no icon and the layout may lack the
        // icon view, and either case skips it.
        if (icon != null) {
            ImageView imageView = (ImageView) inflate.findViewById(nativeAdLayout.iconViewId);
            if (imageView != null) {
                imageView.setImageDrawable(icon.getDrawable());
                nativeAdView.setIconView(imageView);
            }
        }
        // Headline, body and call-to-action are used without null checks, so the layout must
        // contain all three ids or these calls throw NullPointerException.
        TextView textView = (TextView) inflate.findViewById(nativeAdLayout.titleViewId);
        textView.setText(nativeAd.getHeadline());
        nativeAdView.setHeadlineView(textView);
        TextView textView2 = (TextView) inflate.findViewById(nativeAdLayout.bodyViewId);
        textView2.setText(nativeAd.getBody());
        nativeAdView.setBodyView(textView2);
        Button button = (Button) inflate.findViewById(nativeAdLayout.callToActionViewId);
        button.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(button);
        // The ad is bound only after every asset view has been registered on nativeAdView.
        nativeAdView.setNativeAd(nativeAd);
        // Earlier children of the host are cleared so only this ad view remains, and it gets the
        // host's own width and height, e.g. a MATCH_PARENT host gives a MATCH_PARENT ad view.
        viewGroup.removeAllViews();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        viewGroup.addView(nativeAdView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        // onAdShowed fires only after the ad view is attached to the host.
        if (adShowCallback != null) {
            adShowCallback.onAdShowed();
        }
        ArrayList arrayList = this.owner.items;
        if (arrayList.isEmpty()) {
            return;
        }
        // Each holder listener gets the same scene string that was checked against the show
        // policy.
        for (AdEventListener listener : (ArrayList<AdEventListener>) arrayList) {
            listener.onAdShown(str);
        }
    }

    public AdmobNativeAdPresenter(PendingAdsHolder pendingAdsHolder) {
        this.owner = pendingAdsHolder;
        // The manager is taken from the singleton once, at construction, and both the policy check
        // and paid-event reporting read it later.
        this.adsManager = AdsManager.getInstance();
    }
}
