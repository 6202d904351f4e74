package billingdata;

/**
 * Something the billing client reported (a purchase update, a finished query), handed on the main
 * thread to a BillingManager.ResultHandler.
 */
public final class BillingEvent {
}
