/*
 * One class serves as three unrelated callbacks, and each reinterprets the four Object fields its
 * own way. The AdMob paid-event listener uses kind 0 from the five-argument constructor. The UMP
 * consent-info failure listener reads the fields as Handler, ConsentInformation, TimeoutState and
 * Runnable. The Consumer2 reports a failed video compression over a Messenger and is built by the
 * four-argument constructor with kind 4. Each callback casts the fields to the types its creator
 * supplied, so invoking a handler through another role fails with ClassCastException.
 */
package app.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.ViewGroup;


import clean.master.antivirus.battery.ora.R;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.io.File;

import app.callback.Consumer2;
import ads.AdType;
import app.video.CompressResult;
import ads.consent.UmpConsent;
import logging.Logger2;
import app.core.FileUtils;

public final class CallbackHandler implements OnPaidEventListener, ConsentInformation.OnConsentInfoUpdateFailureListener, Consumer2 {
    /**
     * Read only by onPaidEvent; accept and onConsentInfoUpdateFailure ignore it.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final Object payload;

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Handler handler = (Handler) this.owner;
        ConsentInformation consentInformation = (ConsentInformation) this.target;
        UmpConsent.TimeoutState timeoutState = (UmpConsent.TimeoutState) this.extra;
        Runnable runnable = (Runnable) this.payload;
        // removeCallbacksAndMessages(null) clears every pending callback and message on that
        // Handler, so nothing it had queued runs after this failure.
        handler.removeCallbacksAndMessages(null);
        Logger2 logger2 = UmpConsent.logger;
        logger2.error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage()
                + ", " + UmpConsent.describeConsentInfo(consentInformation), null);
        // The error runnable runs only while timeoutState.timedOut is false, and a null runnable
        // is skipped.
        if (!timeoutState.timedOut) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            Logger2 logger22 = UmpConsent.logger;
            logger22.debug("Already timeout, don't call onError callback");
        }
    }

    @Override
    public final void accept(Object obj) {
        // For this role, payload is the output file path, owner the result, target the context and
        // extra the reply Messenger.
        String str = (String) this.payload;
        CompressResult compressResult = (CompressResult) this.owner;
        Context context = (Context) this.target;
        Messenger messenger = (Messenger) this.extra;
        File file = new File(str);
        // Any file at the output path is deleted before the failure is reported.
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        // The result is sent back unselected, with the compress-error string as its title.
        compressResult.selected = false;
        compressResult.title = context.getString(R.string.error_occur_during_compress);
        try {
            // The result travels as a Serializable under the key compress_result in a message with
            // what code 6; the receiver must read that key.
            Message message = Message.obtain(null, 6);
            Bundle bundle = new Bundle();
            bundle.putSerializable("compress_result", compressResult);
            message.setData(bundle);
            messenger.send(message);
        } catch (RemoteException e) {
            // The receiving side is gone; nothing left to notify
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.extra;
        Object obj3 = this.target;
        Object obj4 = this.owner;
        // Kind 0 is the native ad form built by AdmobNativeAdPresenter, the only one built.
        switch (i) {
            case 0:
                AdmobNativeAdPresenter admobNativeAdPresenter = (AdmobNativeAdPresenter) obj4;
                ViewGroup viewGroup = (ViewGroup) obj3;
                NativeAd nativeAd = (NativeAd) obj2;
                String str = (String) obj;
                // The unit id is read from the current config when the event fires, not when the
                // ad was rendered; the scene is the string passed to renderInto.
                AdmobPaidEventReporter.report(viewGroup.getContext(), AdType.Native, admobNativeAdPresenter.adsManager.config.nativeAdUnitId, nativeAd.getResponseInfo(), adValue, str, admobNativeAdPresenter.owner);
                return;
            default:
                // Any other kind, including 4 from the compress constructor, throws
                // IllegalStateException naming the kind.
                throw new IllegalStateException("No paid-event handler of kind " + i);
        }
    }

    /**
     * The argument order is owner, target, extra, payload, kind; AdmobNativeAdPresenter passes
     * presenter, host, ad, scene and 0.
     */
    public CallbackHandler(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
        this.extra = obj3;
        this.payload = obj4;
    }

    /**
     * Fixes kind to 4; the parameters come in a different order from the fields they fill.
     */
    public CallbackHandler(String str, CompressResult compressResult, Context context, Messenger messenger) {
        this.kind = 4;
        this.payload = str;
        this.owner = compressResult;
        this.target = context;
        this.extra = messenger;
    }
}
