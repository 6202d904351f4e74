/*
 * Holds the two immutable strings that come back from the speed test's trace lookup.
 */
package testresult;

/**
 * Result of the speed test's trace lookup: the public IP and the two-letter country code ("loc"
 * line of /cdn-cgi/trace). Either may be null when the trace had no such line.
 */
public final class TestResult {
    public final String ip;
    public final String loc;

    public TestResult(String ip, String loc) {
        this.ip = ip;
        this.loc = loc;
    }
}
