/*
 * Sends one scan request over HttpURLConnection and turns the JSON reply into b_2 verdicts,
 * matched back to the request's c items by MD5. postScan does the network part and hands the reply
 * text to parseResults. parseResults is static and can also parse a reply on its own. HTTP
 * statuses become ScanException codes so callers get a number, while I/O and JSON failures pass up
 * unchanged. isNetworkAvailable is a separate check that postScan itself does not call.
 */
package ralvorio.scan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.trustlook.sdk.data.b_2;
import com.trustlook.sdk.data.c;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a scan request to the cloud scan server and reads its verdicts.
 * Request: POST, JSON body as RalvoRioTask builds it ("pks": [{"pn", "md5", "sz", "vc", "vn"}]
 * plus client, extra and SDK info), header X-TL-APIKEY.
 * Reply (HTTP 200): {"results": [{"md5", "pn", "score", "virus_name", "summary": [..], "cache"}]},
 * one entry per known hash; score 0..10 (higher is worse, -1 no verdict), cache 1 when the verdict
 * may be kept on the device. HTTP 403 means the key was refused (error 8), any other status a
 * server error (12).
 */
public final class ScanApiClient {
    public final Context context;
    public final int connectTimeout;
    public final int readTimeout;

    public ScanApiClient(Context context, int connectTimeout, int readTimeout) {
        this.context = context;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network. Otherwise only a connected active
        // network counts.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns one b_2 per verdict in the reply, with the APK path of the request item of the same
     * MD5 filled in.
     */
    public final List<b_2> postScan(String url, String body, List<c> items) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("X-TL-APIKEY", ApiKeyHelper.getApiKey(context));
            // The body is written as UTF-8, and the stream is closed before getResponseCode, which
            // sends the request and waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Status handling: 403 becomes error 8 and any other status except 200 becomes 12. For
            // example, a 500 reply throws ScanException(12) without reading the body.
            if (code == 403) {
                throw new ScanException(8);
            }
            if (code != 200) {
                throw new ScanException(12);
            }
            String reply;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop. The 8 KB chunks are
                // collected whole before decoding, so a multi-byte UTF-8 character split across
                // chunks still decodes correctly.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                reply = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            return parseResults(reply, items);
        } finally {
            connection.disconnect();
        }
    }

    public static List<b_2> parseResults(String reply, List<c> items) throws Exception {
        // Request items keyed by their b, upper-cased, so a reply md5 in either case matches.
        // Items with a null b are skipped, and when two items share a hash the later one wins.
        HashMap<String, c> itemsByMd5 = new HashMap<>();
        if (items != null) {
            for (c item : items) {
                if (item.b != null) {
                    itemsByMd5.put(item.b.toUpperCase(Locale.US), item);
                }
            }
        }
        // A reply that is not a JSON object throws JSONException. A reply without a "results"
        // array yields an empty list.
        JSONArray array = new JSONObject(reply).optJSONArray("results");
        ArrayList<b_2> results = new ArrayList<>();
        if (array == null) {
            return results;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            b_2 result = new b_2();
            result.a = entry.optString("md5", null);
            result.c = entry.optString("pn", null);
            // A missing score becomes -1 and a missing cache flag 0, so a verdict counts as
            // cacheable only when the server sends cache 1.
            result.e = entry.optInt("score", -1);
            result.h = entry.optString("virus_name", null);
            result.i = entry.optInt("cache", 0);
            JSONArray summary = entry.optJSONArray("summary");
            if (summary != null) {
                result.f = new String[summary.length()];
                for (int j = 0; j < summary.length(); j++) {
                    // optString turns a non-string entry into its string form and a missing one
                    // into an empty string.
                    result.f[j] = summary.optString(j);
                }
            }
            // With a matching request item, b gets that item's c, and c falls back to the item's a
            // when the reply has no "pn". Entries with no match are still returned, without these
            // fields filled in.
            c item = result.a == null ? null : itemsByMd5.get(result.a.toUpperCase(Locale.US));
            if (item != null) {
                result.b = item.c;
                if (result.c == null) {
                    result.c = item.a;
                }
            }
            results.add(result);
        }
        return results;
    }
}
