/*
 * A trial licence. It uses the timed window and equality unchanged.
 */
package model;

public final class TrialLicense extends TimedLicense {
    @Override
    public LicenseType getType() {
        return LicenseType.Trial;
    }
}
