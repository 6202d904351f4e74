package callback;

/**
 * Handed to analytics.userid.TrackPurchaseTask by a subscription purchase: its presence makes the
 * task log whether the licence server recorded the order.
 */
public final class SubsOrderTrackCallback {
}
