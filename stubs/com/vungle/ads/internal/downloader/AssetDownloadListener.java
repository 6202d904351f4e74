// Stand-in for the Vungle SDK, com.vungle.ads.internal.downloader.AssetDownloadListener: result of
// one asset download.
package com.vungle.ads.internal.downloader;

import java.io.File;

public interface AssetDownloadListener {
    void onError(Exception error, DownloadRequest request);

    void onSuccess(File file, DownloadRequest request);
}
