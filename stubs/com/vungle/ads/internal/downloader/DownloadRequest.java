// Stand-in for the Vungle SDK, com.vungle.ads.internal.downloader.DownloadRequest: one ad asset to
// fetch (URL) and where to store it (path).
package com.vungle.ads.internal.downloader;

public final class DownloadRequest {
    public final String url;
    public final String path;

    public DownloadRequest(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
