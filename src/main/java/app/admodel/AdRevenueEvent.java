/*
 * Immutable value passed from the paid event reporter to the ad event listeners; all fields are
 * set once in the constructor.
 */
package app.admodel;


import ads.AdType;

/**
 * One impression-level revenue record of an ad, as reported by the mediation.
 */
public final class AdRevenueEvent {
    public final String mediation;
    public final String reportFrom;
    public final String impressionId;
    /**
     * Upper-case country code; the AdMob reporter takes it from the device locale.
     */
    public final String country;
    public final String networkName;
    public final String adUnitId;
    public final String networkPlacementId;
    public final AdType adFormat;
    public final String currency;
    /**
     * Amount in whole currency units, already converted from micros by the AdMob reporter.
     */
    public final double revenue;
    public final String precision;
    /**
     * Placement name of the show, or Unknown when the reporter got none.
     */
    public final String scene;

    public AdRevenueEvent(String mediation, String reportFrom, String impressionId, String country, String networkName,
                          String adUnitId, String networkPlacementId, AdType adFormat, String currency, double revenue,
                          String precision, String scene) {
        this.mediation = mediation;
        this.reportFrom = reportFrom;
        this.impressionId = impressionId;
        this.country = country;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.networkPlacementId = networkPlacementId;
        this.adFormat = adFormat;
        this.currency = currency;
        this.revenue = revenue;
        this.precision = precision;
        this.scene = scene;
    }

    /**
     * Log text only: it leaves out the impression id, the country and the network placement id.
     */
    @Override
    public String toString() {
        return "AdRevenueEvent{mediation=" + mediation + ", reportFrom=" + reportFrom + ", network=" + networkName
                + ", adUnitId=" + adUnitId + ", adFormat=" + adFormat + ", revenue=" + revenue + " " + currency
                + ", precision=" + precision + ", scene=" + scene + "}";
    }
}
