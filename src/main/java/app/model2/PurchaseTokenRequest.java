/*
 * Mutable holder for a single string value, null until it is set.
 */
package app.model2;

public final class PurchaseTokenRequest {
    public String value;
}
