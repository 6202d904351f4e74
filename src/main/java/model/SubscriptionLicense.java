/*
 * A Play subscription licence. Equality compares the purchase token, product id, validity flag and
 * pause flag on top of the timed fields.
 */
package model;

import java.util.Objects;

public final class SubscriptionLicense extends TimedLicense {
    public String purchaseToken;
    public boolean purchaseStateValid;
    public String productId;
    public boolean paused;

    @Override
    public LicenseType getType() {
        return LicenseType.ProSubs;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        SubscriptionLicense other = (SubscriptionLicense) o;
        return purchaseStateValid == other.purchaseStateValid && paused == other.paused
                && Objects.equals(purchaseToken, other.purchaseToken) && Objects.equals(productId, other.productId);
    }

    @Override
    public int hashCode() {
        // The hash leaves out the two flags. It stays consistent with equals, because equal
        // objects still hash alike.
        return super.hashCode() * 31 + Objects.hash(purchaseToken, productId);
    }
}
