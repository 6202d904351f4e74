/*
 * An immutable record filled once through its constructor; every field is final, and nothing
 * checks or converts the values.
 */
package app.tracking;

/** One paid ad impression, as handed to the track handlers. */
public final class AdRevenueData {
    /** "max" or "admob". */
    public final String source;
    public final String unit;
    public final String network;
    public final String placement;
    /**
     * Boxed, so an impression can be passed with a null revenue.
     */
    public final Double revenue;
    public final String currency;

    public AdRevenueData(String source, String unit, String network, String placement, Double revenue,
                         String currency) {
        this.source = source;
        this.unit = unit;
        this.network = network;
        this.placement = placement;
        this.revenue = revenue;
        this.currency = currency;
    }
}
