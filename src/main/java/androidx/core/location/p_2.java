/*
 * Static helpers that each make one call on a platform builder or on PackageManager. They fill
 * media capabilities, playback metrics and track-change events with fixed or passed-in values, and
 * request package checksums.
 */
package androidx.core.location;

import android.content.pm.PackageManager;
import android.media.ApplicationMediaCapabilities;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import com.google.android.gms.internal.ads.zzauz;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class p_2 {
    public static ApplicationMediaCapabilities.Builder c(ApplicationMediaCapabilities.Builder builder) {
        // Adds the HLG HDR feature string to the capabilities and returns the same builder for
        // chaining.
        return builder.addSupportedHdrType("android.media.feature.hdr.hlg");
    }

    public static PlaybackMetrics.Builder g(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static void l(PlaybackMetrics.Builder builder, int framesDropped) {
        builder.setVideoFramesDropped(framesDropped);
    }

    public static TrackChangeEvent.Builder h(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void m(TrackChangeEvent.Builder builder) {
        // The track state is always the fixed value 1, and callers cannot pass another.
        builder.setTrackState(1);
    }

    public static void o(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static void n(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    public static void k(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzauz listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Requests checksums without splits, using the fixed required-type value 8 and the given
        // trusted installers. Results go to the listener, and an unknown package raises
        // NameNotFoundException.
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, listener);
    }
}
