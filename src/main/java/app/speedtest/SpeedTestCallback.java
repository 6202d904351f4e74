/*
 * Start and result notifications; NetworkSpeedTester holds one as listener.
 */
package app.speedtest;

import testresult.TestResult;

public interface SpeedTestCallback {
    void onStart();

    void onResult(TestResult result);
}
