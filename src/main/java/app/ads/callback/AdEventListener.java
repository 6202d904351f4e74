/*
 * Callback contract that reports an ad event with its network, ad unit and a list of extra values.
 */
package app.ads.callback;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;

public interface AdEventListener {
    void onAdEvent(String adNetwork, IronSource.AD_UNIT adUnit, List<?> extras);
}
