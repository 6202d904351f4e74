// Stand-in for the Vungle SDK, com.vungle.ads.internal.network.TpatSender: sends an ad's tracking
// pings. b sends one: a GET of the tracking URL (failures are dropped, as the SDK drops them).
package com.vungle.ads.internal.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TpatSender {
    public int timeoutMillis = 10_000;

    public static void b(TpatSender sender, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(sender.timeoutMillis);
            connection.setReadTimeout(sender.timeoutMillis);
            connection.getResponseCode();
        } catch (IOException | RuntimeException e) {
            // A lost ping is not retried.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
