/*
 * A lifetime pro licence. It adds no fields, so the base equality and hash are enough.
 */
package model;

public final class LifetimeLicense extends LicenseInfo {
    @Override
    public LicenseType getType() {
        return LicenseType.ProLifetime;
    }
}
