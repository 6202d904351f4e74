// Stand-in for the licence server that analytics.userid.LicenseServerClient calls
// (https://<serverHost>/api/play_billing/query_lifetime, /query_subscription, /order/track_purchase).
// It runs on this machine only and refuses every request: each answer is HTTP 403 with the error
// JSON the client reads ({"error_code": ..., "error": ...}), so no licence is ever granted through it.
// The client speaks HTTPS only, so the server speaks TLS with the key store it is given (the test
// fixture localhost.p12 beside this file: a self-signed certificate for "localhost", password
// "licence"). A test points the client at it through the client's own setting:
//     LicenseServerClient.getInstance(ctx).serverHost = "localhost:" + server.getPort();
// and makes the JVM trust the certificate (javax.net.ssl.trustStore = that key store).
package licenseserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class RefusingLicenseServer implements Closeable {
    public static final int REFUSAL_CODE = 403;

    private final ServerSocket serverSocket;
    private final Thread acceptThread;
    /** The request paths the server was asked for, in order. */
    public final List<String> requestedPaths = Collections.synchronizedList(new ArrayList<>());

    private RefusingLicenseServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        this.acceptThread = new Thread(this::acceptLoop, "RefusingLicenseServer");
        this.acceptThread.setDaemon(true);
    }

    /** Starts a TLS server on 127.0.0.1 at a free port, with the key in the given PKCS12 key store. */
    public static RefusingLicenseServer start(String keyStorePath, char[] password) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        ServerSocket socket = sslContext.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        RefusingLicenseServer server = new RefusingLicenseServer(socket);
        server.acceptThread.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "RefusingLicenseServer-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                int contentLength = 0;
                boolean close = false;
                String header;
                while ((header = readLine(in)) != null && !header.isEmpty()) {
                    String lower = header.toLowerCase(Locale.US);
                    if (lower.startsWith("content-length:")) {
                        contentLength = Integer.parseInt(lower.substring(15).trim());
                    } else if (lower.startsWith("connection:") && lower.contains("close")) {
                        close = true;
                    }
                }
                for (int i = 0; i < contentLength; i++) {
                    if (in.read() < 0) {
                        return;
                    }
                }
                String[] parts = requestLine.split(" ");
                requestedPaths.add(parts.length > 1 ? parts[1] : requestLine);
                byte[] body = ("{\"error_code\": " + REFUSAL_CODE + ", \"error\": \"Request refused by the licence server stand-in\"}")
                        .getBytes(StandardCharsets.UTF_8);
                String head = "HTTP/1.1 " + REFUSAL_CODE + " Forbidden\r\n"
                        + "Content-Type: application/json; charset=utf-8\r\n"
                        + "Content-Length: " + body.length + "\r\n"
                        + (close ? "Connection: close\r\n" : "")
                        + "\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
                if (close) {
                    return;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // The client went away or sent something that is not HTTP; nothing to answer.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return line.toString("US-ASCII");
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
