/*
 * Declares two entry points that take a context and an ad request: a pairs the request with a
 * rewarded-ad handler, b with an interstitial-ad handler.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adinfo.AdRequestInfo;

public interface e_2{
	void a(final Context context, final AdRequestInfo request, final ScarRewardedAdHandler handler);

	void b(final Context context, final AdRequestInfo request, final ScarInterstitialAdHandler handler);
}
