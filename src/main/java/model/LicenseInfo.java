/*
 * The base of the licence classes. Each subclass names its LicenseType, and isPro follows from
 * that type. Equality requires the same runtime class, so a trial and a subscription with equal
 * fields never match.
 */
package model;

/**
 * A licence as stored in the licence profile. {@code licenseSourceType} is 1..4 (where the licence
 * came from), {@code status} 1 (ok) or 2 (pending).
 */
public abstract class LicenseInfo {
    public int licenseSourceType;
    public int status;

    public abstract LicenseType getType();

    public final boolean isPro() {
        return LicenseType.isPro(getType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        LicenseInfo other = (LicenseInfo) o;
        return licenseSourceType == other.licenseSourceType && status == other.status;
    }

    @Override
    public int hashCode() {
        // The type code enters the hash. For example, Free (0) with source 1 and status 1 gives
        // (0*31+1)*31+1 = 32.
        return (getType().code * 31 + licenseSourceType) * 31 + status;
    }
}
