// Stand-in for the cloud virus-scan service that ralvorio/scan/RalvoRioTask calls (pref
// "host_url" in "trustlook_ralvorio_sdk_shared_pref"), served on this machine only (127.0.0.1, a
// free port). It holds one API key and a threat list, both given to it:
//   POST {host}verify          header X-TL-APIKEY; 200 with "Cache-Control: max-age=3600" for the
//                              key it holds, 403 for any other or none.
//   POST {host}v<n>/virus/scan header X-TL-APIKEY (403 as above); body JSON {"pks": [{"pn", "md5",
//                              ...}, ...]}; answers {"success": true, "results": [{"md5", "pn",
//                              "score", "virus_name", "summary": [...]}, ...]}, one result per item
//                              in the order sent. An MD5 on the threat list (case ignored) gets
//                              that threat's score, name and summary; any other gets score 0, no
//                              name and an empty summary. A body that is not such JSON gets 400.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class VirusScanServer implements Closeable {

    /** One entry of the threat list: the MD5 of a bad APK and the verdict to give for it. */
    public static final class Threat {
        public final String md5;
        public final int score;
        public final String virusName;
        public final List<String> summary;

        public Threat(String md5, int score, String virusName, List<String> summary) {
            this.md5 = md5;
            this.score = score;
            this.virusName = virusName;
            this.summary = summary;
        }
    }

    public static final int MAX_AGE_SECONDS = 3600;

    private static final Pattern SCAN_PATH = Pattern.compile("/v\\d+/virus/scan");

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final String apiKey;
    private final Map<String, Threat> threats = new HashMap<>();
    private final List<String> hashesReceived = Collections.synchronizedList(new ArrayList<>());

    public VirusScanServer(String apiKey, List<Threat> threatList) throws IOException {
        this.apiKey = apiKey;
        for (Threat threat : threatList) {
            threats.put(threat.md5.toLowerCase(Locale.US), threat);
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "virus-scan-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.start();
    }

    /** The value for the "host_url" preference, e.g. {@code http://127.0.0.1:40123/}. */
    public String hostUrl() {
        InetSocketAddress address = httpServer.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** Every MD5 the scan requests have sent so far, in order. */
    public List<String> hashesReceived() {
        synchronized (hashesReceived) {
            return new ArrayList<>(hashesReceived);
        }
    }

    @Override
    public void close() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean verify = "/verify".equals(path);
        boolean scan = SCAN_PATH.matcher(path).matches();
        if (!verify && !scan) {
            reply(exchange, 404, null);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, null);
            return;
        }
        String body = readBody(exchange);
        if (apiKey == null || !apiKey.equals(exchange.getRequestHeaders().getFirst("X-TL-APIKEY"))) {
            reply(exchange, 403, "{\"success\":false,\"message\":\"invalid api key\"}");
            return;
        }
        if (verify) {
            exchange.getResponseHeaders().set("Cache-Control", "max-age=" + MAX_AGE_SECONDS);
            reply(exchange, 200, "{\"success\":true}");
            return;
        }
        JSONArray results = new JSONArray();
        try {
            JSONArray items = new JSONObject(body).getJSONArray("pks");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String md5 = item.optString("md5", "");
                hashesReceived.add(md5);
                Threat threat = threats.get(md5.toLowerCase(Locale.US));
                JSONObject result = new JSONObject();
                result.put("md5", md5);
                result.put("pn", item.optString("pn", ""));
                result.put("score", threat == null ? 0 : threat.score);
                if (threat != null && threat.virusName != null) {
                    result.put("virus_name", threat.virusName);
                }
                JSONArray summary = new JSONArray();
                if (threat != null && threat.summary != null) {
                    for (String line : threat.summary) {
                        summary.put(line);
                    }
                }
                result.put("summary", summary);
                results.put(result);
            }
            JSONObject answer = new JSONObject();
            answer.put("success", true);
            answer.put("results", results);
            reply(exchange, 200, answer.toString());
        } catch (JSONException e) {
            reply(exchange, 400, "{\"success\":false,\"message\":\"bad request\"}");
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        if (json != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        } finally {
            exchange.close();
        }
    }
}
