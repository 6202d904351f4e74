/*
 * A free licence. Equality adds the trial-created flag to the base fields. The cast cannot fail,
 * because the base equals already requires the same class. The hash mixes in the flag as 0 or 1.
 */
package model;

public final class FreeLicense extends LicenseInfo {
    public boolean isTrialCreated;

    @Override
    public LicenseType getType() {
        return LicenseType.Free;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && isTrialCreated == ((FreeLicense) o).isTrialCreated;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (isTrialCreated ? 1 : 0);
    }
}
