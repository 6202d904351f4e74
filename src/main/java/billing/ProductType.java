/*
 * Pairs a Period with a count; getDuration multiplies the period's days by the count, so monthly x
 * 3 is 90 days and lifetime is 0 for any count.
 */
package billing;

/**
 * The billing period of a product and how many of those periods one purchase covers (a
 * three-month plan is monthly with count 3).
 */
public final class ProductType {
    public enum Period {
        daily(1),
        weekly(7),
        monthly(30),
        yearly(365),
        lifetime(0);

        /** Days one period spans; 0 for lifetime, which has no end. */
        public final int days;

        Period(int days) {
            this.days = days;
        }
    }

    public final Period period;
    public final int count;

    public ProductType(Period period, int count) {
        this.period = period;
        this.count = count;
    }

    /** Days the product runs for, so prices of different plans can be compared per day. */
    public int getDuration() {
        // A month is fixed at 30 days, so monthly x 12 gives 360 days while yearly x 1 gives 365.
        return period.days * count;
    }
}
