/*
 * Adds a validity window and a period length to the base licence, and all three count for
 * equality.
 */
package model;

/**
 * A licence valid between {@code beginDate} and {@code endDate} (milliseconds).
 */
public abstract class TimedLicense extends LicenseInfo {
    public long beginDate;
    public long endDate;
    public int licensePeriodMonth;

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        TimedLicense other = (TimedLicense) o;
        return beginDate == other.beginDate && endDate == other.endDate
                && licensePeriodMonth == other.licensePeriodMonth;
    }

    @Override
    public int hashCode() {
        // licensePeriodMonth is compared in equals but not hashed. Equal licences still share a
        // hash; licences that differ only in period collide.
        return (super.hashCode() * 31 + Long.hashCode(beginDate)) * 31 + Long.hashCode(endDate);
    }
}
