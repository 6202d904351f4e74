/*
 * Adapts many unrelated callback interfaces through one class. The final int kind, fixed by the
 * constructor, chooses a branch in the methods that switch on it. The other methods ignore kind
 * and pass their arguments unchanged to one static helper. Each call takes its argument, casts or
 * forwards it, and returns the helper's result. The only state the methods share is kind; g is the
 * only method here that writes outside state, a static flag.
 */
package androidx.constraintlayout.core.state;

import app.admob.AdmobAdProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Bundleable;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import appinfo.VersionComponent;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.az;
import com.facebook.internal.l_2;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.vungle.ads.internal.util.FileUtility;

import components.ComponentContainer;
import components.ComponentFactory;

import dataencoding.DataEncoder;

import encoder.StreamEncoder;

import logging.Logger2;

import app.core.ForegroundServiceStarter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;

import metrics.MetricsEvent;

import model.ThreadRecord;

import persistence.EventStore;

import reporting.ReportSender;

import runtime.ContextHolder;

import serialization.ReportJsonParser;

import app.toolbar2.AppContextHolder;

import transport.Encoding;
import transport.Transformer;

import app.utils.AppUtils;

/**
 * One implementation shared by many small callbacks; {@code kind} selects the behaviour.
 */
public final class MultiTypeCallback implements Interpolator, Bundleable.Creator, Consumer, ChunkExtractor.Factory, Id3Decoder.FramePredicate, OnAdInspectorClosedListener, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.d.h_2.a_2, l_2.a_2, EventStore.CursorFunction, VersionComponent.VersionExtractor, ReportJsonParser.ObjectParser, Transformer, SuccessContinuation, FileUtility.ObjectInputStreamProvider, ForegroundServiceStarter.StartResultCallback, ComponentFactory {
    /**
     * Read by the switches in accept, apply, parse, fromBundle_2, create and fromBundle; in each
     * switch, a value that matches no case falls to the default branch.
     */
    public final int kind;

    public MultiTypeCallback(int i) {
        this.kind = i;
    }

    @Override
    public void accept(Object obj) {
        // Kind 6 expects a DRM event dispatcher; any other kind casts to the applovin listener
        // instead, so passing the wrong object type for the kind throws ClassCastException.
        switch (this.kind) {
            case 6:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            default:
                ((com.applovin.exoplayer2.d.g_2.a_2) obj).hI();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Kind 17 reads column 0 of the cursor's next row as a Long, so a cursor with no rows
            // left yields null rather than throwing.
            case 17:
                Cursor cursor = (Cursor) obj;
                Encoding unused = EventStore.ENCODING;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
            default:
                // Default branch serializes a metrics event; the getClass calls throw
                // NullPointerException early if the event or the shared encoder is null.
                MetricsEvent metricsEvent = (MetricsEvent) obj;
                metricsEvent.getClass();
                StreamEncoder streamEncoder = ReportSender.ENCODER;
                streamEncoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // An IOException from encoding is swallowed, so the caller gets whatever bytes
                // were written before the failure, possibly an empty array, with no error signal.
                try {
                    streamEncoder.encode(metricsEvent, byteArrayOutputStream);
                } catch (IOException unused2) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public String extract(Context context) {
        // Returns the declared minSdkVersion as decimal text, for example 21 becomes "21"; when
        // ApplicationInfo is null it returns an empty string.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            // Kind 19 hands the whole value to parseElement; every other kind parses a thread
            // record object below.
            case 19:
                return ReportJsonParser.parseElement(jsonReader);
            default:
                DataEncoder dataEncoder = ReportJsonParser.ENCODER;
                // Reads one JSON object; keys other than frames, name and importance are skipped,
                // and a key seen twice keeps its last value.
                jsonReader.beginObject();
                String str = null;
                Integer num = null;
                List list = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "frames":
                            // Each array element is parsed by a MultiTypeCallback2 built with kind
                            // 18.
                            list = ReportJsonParser.parseArray(jsonReader, new MultiTypeCallback2(18));
                            if (list == null) {
                                throw new NullPointerException("Null frames");
                            }
                            break;
                        case "name":
                            str = jsonReader.nextString();
                            if (str == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            num = Integer.valueOf(jsonReader.nextInt());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Collects the names of absent fields; for example an object with only "frames"
                // builds " name importance" and throws "Missing required properties: name
                // importance".
                String str2 = "";
                if (str == null) {
                    str2 = " name";
                }
                if (num == null) {
                    str2 = str2.concat(" importance");
                }
                if (list == null) {
                    str2 = AppUtils.concat(str2, " frames");
                }
                // Reached only with all three fields set, so unboxing num cannot hit a null.
                if (str2.isEmpty()) {
                    return new ThreadRecord(str, num.intValue(), list);
                }
                throw new IllegalStateException("Missing required properties:".concat(str2));
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Passes every argument unchanged to MediaParserChunkExtractor.a and returns its
        // extractor.
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // The five frame-header ints go straight to Mp3Extractor.b, whose answer decides the
        // predicate.
        return Mp3Extractor.b(i, i2, i3, i4, i5);
    }

    @Override
    public void onResult(boolean z) {
        Logger2 logger = AppContextHolder.logger;
        // Only logs the start result; a false value triggers no retry or other action here.
        logger.debug("start toolbar service with priority, success: " + z);
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Kinds 1 to 4 rebuild an ad group, device info, live configuration or playback exception;
        // every other kind rebuilds a track selection override.
        switch (this.kind) {
            case 1:
                return AdPlaybackState.AdGroup.a(bundle);
            case 2:
                return DeviceInfo.a(bundle);
            case 3:
                return MediaItem.LiveConfiguration.a(bundle);
            case 4:
                return new PlaybackException(bundle);
            default:
                return TrackSelectionOverride.a(bundle);
        }
    }

    @Override
    public void g(boolean z) {
        // Only a true argument writes the static ContextHolder.enabled flag; false leaves the flag
        // as it was.
        if (z) {
            ContextHolder.enabled = true;
            return;
        }
        ContextHolder contextHolder = ContextHolder.INSTANCE;
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.g(f);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kind 0 ignores the container and returns the value held by ExecutorsRegistrar.a; kind 1
        // builds the messaging component, and any other kind the sessions component.
        switch (this.kind) {
            case 0:
                return ExecutorsRegistrar.a.get();
            case 1:
                return FirebaseMessagingRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.d(container);
        }
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        String str;
        // A null error logs a null message; otherwise the error's toString text is logged at error
        // level with no throwable.
        if (adInspectorError == null) {
            str = null;
        } else {
            Logger2 logger = AdmobAdProvider.LOG;
            str = adInspectorError.toString();
        }
        AdmobAdProvider.LOG.error(str, null);
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException {
        return FileUtility.a(inputStream);
    }

    @Override
    public void release() {
        com.applovin.exoplayer2.d.h_2.a_2.a();
    }

    @Override
    public Task then(Object obj) {
        // Casts the incoming result, throwing ClassCastException for any other type, then discards
        // it and returns an already completed task whose result is null.
        com.google.firebase.remoteconfig.internal.b_2 result = (com.google.firebase.remoteconfig.internal.b_2) obj;
        return Tasks.forResult(null);
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Kinds 10, 11 and 12 each pick their own applovin factory; any other kind falls to the
        // h.a factory.
        switch (this.kind) {
            case 10:
                return ab_2.c.a(bundle);
            case 11:
                return am_2.a(bundle);
            case 12:
                return az.b(bundle);
            default:
                return com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle);
        }
    }
}
