/*
 * Hands the outcome of an auction request to its listener through one of two callbacks, and turns
 * any exception raised while doing so into a failure callback with code 1009.
 */
package com.ironsource.mediationsdk.auction;

import com.ironsource.mediationsdk.e_2;
import com.ironsource.mediationsdk.h_2;

import java.net.URL;

import org.json.JSONObject;

public class c extends h_2.a_2 {
    public c(e_2 listener, URL url, JSONObject data, boolean mediation, int serverResponseIndex,
                          long auctionAttemptStartTime, boolean isResponseEncrypted, boolean hasAuctionData, int timeout) {
        super(listener, url, data, mediation, serverResponseIndex, auctionAttemptStartTime, isResponseEncrypted, hasAuctionData, timeout);
    }

    @Override
    public void a(boolean success, e_2 listener, long now) {
        try {
            if (success) {
                // A listener that is not a b_2 throws ClassCastException here, and the catch below
                // reports it as the 1009 failure.
                b_2 auctionListener = (b_2) listener;
                auctionListener.a(this.b, this.f + 1, now, this.j, this.i);
            } else {
                listener.a(this.c, this.d, this.f + 1, this.g, now);
            }
        } catch (Exception e) {
            listener.a(1009, e.getMessage(), this.f + 1, this.g, now);
        }
    }
}
