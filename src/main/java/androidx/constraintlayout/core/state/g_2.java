package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Bundleable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.StarRating;
import androidx.media3.common.TrackSelectionParameters;

import intruder.AppLockManager;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.an_2;
import com.facebook.internal.e0_2;
import com.facebook.internal.l_2;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

import core.ApplicationHolder;
import logging.Logger2;

import encoding.DataEncoder;

import java.io.IOException;
import java.util.ArrayList;

import model.BinaryImage;
import model.FileEntry;
import model.ReportConstants;

import monitor.MonitorManager;
import monitor.MonitorTask;

import app.core2.StoragePermissionUtil;

import persistence.EventStore;

import safety.ErrorReporter;

import sdk.ContextHolder;

import serialization.ReportJsonParser;

import app.core.ForegroundServiceStarter;

import storage.LockTimeoutException;

import text.StringUtil;

import app.toolbar2.AppContextHolder;

import transport.EncodingFormat;
import transport.PayloadTransformer;

import versioning.VersionComponent;

/**
 * One instance serves every interface listed, and the same int a picks the body in each of them.
 * For example, a = 1 selects FirebasePerfRegistrar in create() and AudioAttributes in
 * fromBundle_2(). A value with no matching case falls through to that method's default branch.
 */
public final class g_2 implements Interpolator, Bundleable.Creator, com.applovin.exoplayer2.g_2.a_2,
        com.applovin.exoplayer2.l.h_2, l_2.a_2, EventStore.Function, VersionComponent.Extractor,
        ReportJsonParser.ObjectParser, PayloadTransformer, ForegroundServiceStarter.Callback,
        StoragePermissionUtil.Callback, InstanceFactory {
    // Selects which of the bundled callback bodies runs.
    public final int a;

    public g_2(int i) {
        a = i;
    }

    @Override
    public void accept(Object o) {
        ((com.applovin.exoplayer2.d.g_2.a_2) o).hG();
    }

    /**
     * The branch depends on a. Case 14 always throws, case 15 joins cursor blobs, and every other
     * value serializes a PerfMetric.
     */
    @Override
    public Object apply(Object o) {
        switch (a) {
            case 14:
                {
                    // This branch never returns. The failure passed in is wrapped as the cause of
                    // a LockTimeoutException.
                    Throwable e = (Throwable) o;
                    EncodingFormat encoding = EventStore.ENCODING;
                    throw new LockTimeoutException("Timed out while trying to open db.", e);
                }
            case 15:
                {
                    Cursor cursor = (Cursor) o;
                    EncodingFormat encoding = EventStore.ENCODING;
                    // Blob sizes are totalled in a first pass so the result array is allocated
                    // once, at its exact length.
                    ArrayList list = new ArrayList<>();
                    int total = 0;
                    // Only column 0 of each row is read. An empty cursor yields a zero-length
                    // array.
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        list.add(blob);
                        total += blob.length;
                    }
                    byte[] result = new byte[total];
                    int offset = 0;
                    // Chunks are copied in cursor order, each starting where the previous one
                    // ended. For example, blobs of 3 and 5 bytes give an 8-byte array with the
                    // second blob starting at offset 3.
                    for (int index = 0; index < list.size(); index++) {
                        byte[] chunk = (byte[]) list.get(index);
                        System.arraycopy(chunk, 0, result, offset, chunk.length);
                        offset += chunk.length;
                    }
                    return result;
                }
            default:
                return ((PerfMetric) o).toByteArray();
        }
    }

    // Reports the device form factor.
    @Override
    public String extract(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                : "";
    }

    /**
     * Case 17 builds a FileEntry. Any other value of a builds a BinaryImage.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        String missing = "";
        Long baseAddress = null;
        String filename = null;
        switch (this.a) {
            case 17:
                {
                    DataEncoder encoder = ReportJsonParser.JSON_ENCODER;
                    reader.beginObject();
                    byte[] contents = null;
                    // Unknown keys are skipped, so extra fields in the input do not fail the
                    // parse. A repeated key overwrites the earlier value.
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if (!key.equals("filename")) {
                            if (!key.equals("contents")) {
                                reader.skipValue();
                                continue;
                            }
                            // Flag 2 is Base64.NO_WRAP. Malformed base64 makes Base64.decode throw
                            // IllegalArgumentException.
                            contents = Base64.decode(reader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            continue;
                        }
                        filename = reader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                    reader.endObject();
                    // Missing names are collected before throwing so one error lists them all. For
                    // example, with neither key present the message is "Missing required
                    // properties: filename contents".
                    if (filename == null) {
                        missing = " filename";
                    }
                    if (contents == null) {
                        missing = missing.concat(" contents");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    return new FileEntry(filename, contents);
                }
            default:
                {
                    DataEncoder encoder = ReportJsonParser.JSON_ENCODER;
                    reader.beginObject();
                    Long size = null;
                    String name = null;
                    String uuid = null;
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "name":
                                name = reader.nextString();
                                if (name == null) {
                                    throw new NullPointerException("Null name");
                                }
                                continue;
                            case "size":
                                // nextLong() throws if the value is not a number or does not fit
                                // in a long.
                                size = reader.nextLong();
                                continue;
                            // uuid is optional and is not part of the missing-property check. It
                            // is base64-decoded and then read as text in ReportConstants.CHARSET.
                            case "uuid":
                                {
                                    byte[] decoded = Base64.decode(reader.nextString(), 2);
                                    uuid = new String(decoded, ReportConstants.CHARSET);
                                    continue;
                                }
                            case "baseAddress":
                                baseAddress = reader.nextLong();
                                continue;
                            default:
                                reader.skipValue();
                                continue;
                        }
                    }
                    reader.endObject();
                    // Names are appended in the order baseAddress, size, name. For example, only
                    // size present gives "Missing required properties: baseAddress name".
                    if (baseAddress == null) {
                        missing = " baseAddress";
                    }
                    if (size == null) {
                        missing = missing.concat(" size");
                    }
                    if (name == null) {
                        missing = StringUtil.concat(missing, " name");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    return new BinaryImage(baseAddress, size, name, uuid);
                }
        }
    }

    @Override
    public boolean isEnabled() {
        return StoragePermissionUtil.isConfig8Enabled(ApplicationHolder.context);
    }

    @Override
    public void onStartResult(boolean z) {
        switch (a) {
            case 20:
                if (!z) {
                    AppLockManager.logger.error("Failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger = AppLockManager.logger;
                }
                return;
            default:
                {
                    Logger2 logger = AppContextHolder.logger;
                    String message = "startToolbarServiceOnAppOpenIfNeeded, success: " + z;
                    AppContextHolder.logger.debug(message);
                    return;
                }
        }
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Values 1 to 5 pick a specific type. Any other value restores TrackSelectionParameters.
        switch (a) {
            case 1:
                return AudioAttributes.a(bundle);
            case 2:
                return Format.a(bundle);
            case 3:
                return MediaItem.LocalConfiguration.a(bundle);
            case 4:
                return PlaybackParameters.a(bundle);
            case 5:
                return StarRating.b(bundle);
            default:
                return TrackSelectionParameters.fromBundle(bundle);
        }
    }

    @Override
    public void g(boolean z) {
        switch (this.a) {
            case 12:
                if (z) {
                    ContextHolder.featureEnabled = true;
                } else {
                    ContextHolder instance = ContextHolder.INSTANCE;
                }
                return;
            default:
                // Only true has an effect here. A false call does nothing in this branch.
                if (z) {
                    MonitorManager instance = MonitorManager.INSTANCE;
                    // Nothing is scheduled while ErrorReporter has MonitorManager disabled.
                    if (!ErrorReporter.isDisabled(MonitorManager.class)) {
                        try {
                            // An Exception from execute() is caught here and goes no further. Only
                            // other Throwables reach ErrorReporter.
                            try {
                                ContextHolder.getExecutor().execute(new MonitorTask(0));
                            } catch (Exception e) {
                                e0_2 utility = e0_2.a;
                                ContextHolder holder = ContextHolder.INSTANCE;
                            }
                        } catch (Throwable e) {
                            ErrorReporter.report(MonitorManager.class, e);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.h(f);
    }

    @Override
    public Object create(DependencyContainer container) {
        // Values 0 and 1 pick a registrar. Any other value uses FirebaseSessionsRegistrar.
        switch (a) {
            case 0:
                return FirebaseInstallationsRegistrar.a(container);
            case 1:
                return FirebasePerfRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.e(container);
        }
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Values 8 and 9 pick a type. Any other value falls to the default.
        switch (a) {
            case 8:
                return ab_2.e_2.a(bundle);
            case 9:
                return an_2.a_2.a(bundle);
            default:
                return com.applovin.exoplayer2.i.a_2.a(bundle);
        }
    }
}
