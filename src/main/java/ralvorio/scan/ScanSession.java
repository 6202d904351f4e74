/*
 * Holds one cloud scan client's settings and the run in progress, and builds the client, extra and
 * SDK parts of the request JSON. Worker code reports a run through notifyEvent. notifyEvent posts
 * to handler, whose MainHandler updates the progress counters and calls listener on the handler's
 * looper. listener doubles as the busy flag: it is set for a run and cleared by the first ending
 * event (4, 5 or 7), after which any later event of that run is dropped. The static helpers turn
 * failures into the documented error codes and messages and clamp server results.
 */
package ralvorio.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.trustlook.sdk.data.b_2;
import com.trustlook.sdk.data.d_2;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listener.BaseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cloud scan client: where it talks to (hostUrl, apiKey, timeouts), the listener of the run in
 * progress and the handler that hands the run's events to that listener on the main thread.
 * Events (notifyEvent): 2 started (the list), 3 one result (a b_2), 4 error (an Integer code),
 * 5 finished (the list of results), 7 cancelled. Error codes: 1 client not set up (no host or
 * key), 6 no network, 8 API key refused, 12 server or other failure.
 */
public final class ScanSession {
    /**
     * Static, so every session sends the same "caller" value in putClientInfo.
     */
    public static String callerName;
    /**
     * Endpoint per region, filled once when the class loads. Only INTL has an entry here.
     */
    public static final Map<d_2, String> regionEndpoints = new EnumMap<>(d_2.class);

    static {
        regionEndpoints.put(d_2.INTL, "https://sla-intl.trustlook.com/");
    }

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public d_2 region;
    public String hostUrl;
    public String apiKey;
    public int connectionTimeout;
    public int socketTimeout;
    public int scannedCount;
    public int totalCount;
    public volatile Boolean canceled = Boolean.FALSE;
    /**
     * While this is null, notifyEvent drops every event.
     */
    public Handler handler;
    /**
     * The listener of the run in progress; null when no run is going on.
     */
    public volatile BaseListener listener;

    public final void notifyEvent(int event, Object data) {
        // Reads the field once, so a concurrent change between the null check and the send cannot
        // cause a NullPointerException.
        Handler h = handler;
        if (h == null) {
            return;
        }
        // The event number becomes msg.what and the payload msg.obj. Messages are handled in the
        // order they were sent.
        h.sendMessage(Message.obtain(h, event, data));
    }

    /**
     * Hex SHA-1 of the app's signing certificate, sent with the key check so the server can tell
     * which app uses the key. Empty when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public final String getHcs() {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed. hex turns the 20-byte SHA-1 into 40 lowercase
            // hex characters. Any failure, such as an unknown package, falls to the catch and
            // yields "".
            return hex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public final void putClientInfo(JSONObject json) throws JSONException {
        json.put("host_pkg_name", context.getPackageName());
        json.put("caller", callerName);
        json.put("locale", Locale.getDefault().toString());
        json.put("os_sdk", Build.VERSION.SDK_INT);
    }

    /**
     * Device details go with the first scan only; RalvoRioTask marks them sent after a reply.
     */
    public final void putExtraInfo(JSONObject json) throws JSONException {
        // Mode 0 is Context.MODE_PRIVATE. Once "extra_info_sent" is true, the "exif" object is
        // left out of the request.
        SharedPreferences prefs = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0);
        if (prefs.getBoolean("extra_info_sent", false)) {
            return;
        }
        JSONObject extra = new JSONObject();
        extra.put("manufacturer", Build.MANUFACTURER);
        extra.put("model", Build.MODEL);
        extra.put("os_release", Build.VERSION.RELEASE);
        json.put("exif", extra);
    }

    public final void putSdkInfo(JSONObject json) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0);
        // "5" is sent until the preference holds another value. A null region is sent as INTL.
        json.put("api_version", prefs.getString("sdk_info_api_version", "5"));
        json.put("region", region == null ? d_2.INTL.name() : region.name());
    }

    /**
     * Makes a server result safe to hand on: a score outside 0..10 counts as no verdict (-1) and a
     * missing virus name as an empty one.
     */
    public static void prepareResult(b_2 result) {
        // Clamps out-of-range scores to -1. For example, 11 and -3 both become -1, while -1 and 0
        // through 10 stay as they are.
        if (result.e > 10 || result.e < -1) {
            result.e = -1;
        }
        if (result.h == null) {
            result.h = "";
        }
    }

    /**
     * Maps a failure to an error code. A ScanException keeps its own code. Any IOException,
     * including timeouts and unreachable hosts, counts as no network (6). Anything else, such as a
     * JSONException from a bad reply, becomes 12.
     */
    public static int errorCodeOf(Exception e) {
        if (e instanceof ScanException) {
            return ((ScanException) e).code;
        }
        if (e instanceof IOException) {
            return 6;
        }
        return 12;
    }

    public static String errorMessageOf(int code) {
        // Code 12 and any unknown code share the default message.
        switch (code) {
            case 1:
                return "Scan client is not set up";
            case 6:
                return "No network";
            case 8:
                return "API key refused";
            default:
                return "Scan server error";
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps the byte unsigned, and %02x pads it to two digits. For
            // example, (byte) -1 gives "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Delivers the session's events to the listener of the run; an ending event (4, 5, 7) frees
     * the session for the next run.
     */
    public static final class MainHandler extends Handler {
        public final ScanSession session;

        public MainHandler(ScanSession session, Looper looper) {
            super(looper);
            this.session = session;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(@NonNull Message msg) {
            // The listener is read once per message. With no run in progress, every event is
            // dropped.
            BaseListener listener = session.listener;
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    session.scannedCount = 0;
                    // A start payload that is not a List gives a total of 0.
                    session.totalCount = msg.obj instanceof List ? ((List<?>) msg.obj).size() : 0;
                    listener.onScanStarted();
                    break;
                case 3:
                    session.scannedCount++;
                    // The total is reported as at least the scanned count. With a total of 0, the
                    // first result reports 1 of 1.
                    listener.onScanProgress(session.scannedCount, Math.max(session.totalCount, session.scannedCount), (b_2) msg.obj);
                    break;
                case 4: {
                    // Cleared before the callback, so the listener can start a new run from inside
                    // it and any late event of the old run is dropped. A payload that is not an
                    // Integer is reported as 12.
                    session.listener = null;
                    int code = msg.obj instanceof Integer ? (Integer) msg.obj : 12;
                    listener.onScanError(code, errorMessageOf(code));
                    break;
                }
                case 5:
                    session.listener = null;
                    listener.onScanFinished((List<b_2>) msg.obj);
                    break;
                case 7:
                    session.listener = null;
                    listener.onScanCanceled();
                    break;
                default:
                    break;
            }
        }
    }
}
