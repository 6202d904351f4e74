// Stand-in for the Vungle SDK, com.vungle.ads.internal.downloader.AssetDownloader: fetches ad assets.
// a is its download step for one request: copies the URL's body to the request's path and reports
// the file, or the error.
package com.vungle.ads.internal.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AssetDownloader {
    public int timeoutMillis = 30_000;

    public static void a(AssetDownloader downloader, DownloadRequest request, AssetDownloadListener listener) {
        File file = new File(request.path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(downloader.timeoutMillis);
            connection.setReadTimeout(downloader.timeoutMillis);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            if (listener != null) {
                listener.onError(e, request);
            }
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (listener != null) {
            listener.onSuccess(file, request);
        }
    }
}
