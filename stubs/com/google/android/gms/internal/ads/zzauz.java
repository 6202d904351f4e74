// Stand-in for Google Mobile Ads internals, com.google.android.gms.internal.ads.zzauz: the listener
// the ads SDK hands to PackageManager.requestChecksums; it keeps the checksums of the last answer.
package com.google.android.gms.internal.ads;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public class zzauz implements PackageManager.OnChecksumsReadyListener {
    public volatile List<ApkChecksum> checksums;

    @Override
    public void onChecksumsReady(List<ApkChecksum> checksums) {
        this.checksums = checksums;
    }
}
