// Stand-in for the speed-test server that app/speedtest/NetworkSpeedTester calls
// (cloudflare.com/cdn-cgi/trace, speed.cloudflare.com/__down and /__up), served on this machine
// only (127.0.0.1, a free port). It answers the same three paths: the trace as key=value lines,
// a download of exactly the number of bytes asked for, and an upload whose bytes are all read.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedTestServer implements Closeable {

    private static final int CHUNK = 64 * 1024;

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final String loc;
    private final AtomicLong bytesSent = new AtomicLong();
    private final AtomicLong bytesReceived = new AtomicLong();
    private final AtomicLong uploads = new AtomicLong();
    private final AtomicLong traces = new AtomicLong();

    /** Starts the server; {@code loc} is the country code the trace reports for the caller. */
    public SpeedTestServer(String loc) throws IOException {
        this.loc = loc;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/cdn-cgi/trace", this::trace);
        httpServer.createContext("/__down", this::download);
        httpServer.createContext("/__up", this::upload);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "speed-test-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.start();
    }

    /** Base URL of the server, e.g. {@code http://127.0.0.1:40123}, without a trailing slash. */
    public String url() {
        InetSocketAddress address = httpServer.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** Bytes of download bodies written so far. */
    public long bytesSent() {
        return bytesSent.get();
    }

    /** Bytes of upload bodies read so far. */
    public long bytesReceived() {
        return bytesReceived.get();
    }

    /** Upload requests answered so far. */
    public long uploads() {
        return uploads.get();
    }

    /** Trace requests answered so far. */
    public long traces() {
        return traces.get();
    }

    @Override
    public void close() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private void trace(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "");
            return;
        }
        traces.incrementAndGet();
        String userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        String body = "h=" + exchange.getRequestHeaders().getFirst("Host") + "\n"
                + "ip=" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\n"
                + "ts=" + String.format(Locale.US, "%.3f", System.currentTimeMillis() / 1000.0) + "\n"
                + "visit_scheme=http\n"
                + "uag=" + (userAgent == null ? "" : userAgent) + "\n"
                + "http=http/1.1\n"
                + "loc=" + loc + "\n";
        reply(exchange, 200, body);
    }

    private void download(HttpExchange exchange) throws IOException {
        long bytes = queryLong(exchange.getRequestURI().getRawQuery(), "bytes");
        if (!"GET".equals(exchange.getRequestMethod()) || bytes < 0) {
            reply(exchange, 400, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
        byte[] chunk = new byte[CHUNK];
        try (OutputStream out = exchange.getResponseBody()) {
            long left = bytes;
            while (left > 0) {
                int n = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, n);
                left -= n;
                bytesSent.addAndGet(n);
            }
        } catch (IOException closedByClient) {
            // The tester stops reading once its time is up and cancels the call.
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "");
            return;
        }
        byte[] buffer = new byte[CHUNK];
        try (InputStream in = exchange.getRequestBody()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytesReceived.addAndGet(n);
            }
        }
        uploads.incrementAndGet();
        reply(exchange, 200, "");
    }

    private static long queryLong(String query, String name) {
        if (query == null) {
            return -1;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return Long.parseLong(pair.substring(eq + 1));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        } finally {
            exchange.close();
        }
    }
}
