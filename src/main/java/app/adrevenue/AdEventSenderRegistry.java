/*
 * Builds one ordered list of eight ad-revenue senders. Each sender takes the Application and a
 * single AdRevenueEvent through the nested AdEventSender interface. The static volatile sInstance
 * field is a slot for one shared registry.
 */
package app.adrevenue;

import android.app.Application;

import app.admodel.AdRevenueEvent;

import logging.Logger2;

import java.util.ArrayList;

public final class AdEventSenderRegistry {
    public static final Logger2 logger = Logger2.forClass(AdEventSenderRegistry.class);
    public static volatile AdEventSenderRegistry sInstance;
    public final ArrayList<AdEventSender> senders = new ArrayList<>();

    public interface AdEventSender {
        void send(Application application, AdRevenueEvent adRevenueInfo);
    }

    /**
     * Senders sit in the list in the order they are added here. Any loop over the list reaches
     * them in this order.
     */
    public AdEventSenderRegistry() {
        this.senders.add(new AdImpressionReporter());
        this.senders.add(new TotalAdsRevenueReporter());
        this.senders.add(new TaichiEventReporter());
        this.senders.add(new AdRevenueSumReporter());
        this.senders.add(new AdImpressionSender());
        this.senders.add(new TaichiV3Sender());
        this.senders.add(new TaichiV4Sender());
        this.senders.add(new RevenueEstimateReporter());
    }
}
