/*
 * Works as one adapter for many callback interfaces: some methods branch on the final int kind set
 * at construction, and the rest ignore kind and forward to a single static helper. Beyond kind,
 * the class holds no state. storeTimestamp is the one method with its own logic: it writes a value
 * into the shared TimestampStore and then announces the change on the EventBus.
 */
package androidx.constraintlayout.core.state;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.arch.core.util.Function;
import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import background.IndexedRunnable;

import com.applovin.exoplayer2.aq_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.o_2;
import com.facebook.internal.e0_2;
import com.facebook.internal.l_2;

import app.core2.StoragePermissionUtil;

import org.greenrobot.eventbus.EventBus;

import common.AppContext;
import logging.Logger2;
import framework.TaskScheduler;

import java.lang.reflect.Constructor;
import java.util.Map;

import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.screenshotclean.model.ScreenshotImage;

import permissionguide.PermissionChecks;

import persistence.EventStore;

import safety.ErrorReporter;

import serialization.ReportJsonParser;

import timestamps.TimestampStore;
import timestamps.TimestampTracker;

import tracking.AutoLogManager;

import transport.Encoding;
import transport.ScheduleCallback;

/**
 * One implementation shared by many small callbacks; {@code kind} selects the behaviour.
 */
public final class MultiTypeDispatcher implements Interpolator, Bundleable.Creator, CacheKeyFactory, DrmSessionManager.DrmSessionReference, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.g.e.g_2.a_2, l_2.a_2, ScheduleCallback, EventStore.CursorFunction, ReportJsonParser.ObjectParser, TaskScheduler.Callback, TimestampTracker.Listener, StoragePermissionUtil.UsageConditionChecker, SwipeRefreshLayout.OnRefreshListener, Function {
    /**
     * Switched on by apply, evaluate, fromBundle_2 and fromBundle; unmatched values take each
     * switch's default branch.
     */
    public final int kind;

    public MultiTypeDispatcher(int i) {
        this.kind = i;
    }

    /**
     * The scheduling exception is ignored; nothing is logged or rethrown.
     */
    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).hH();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Kind 19 answers whether the cursor holds any rows, using getCount without moving the
            // cursor; other kinds expect a Map.Entry and group it by day.
            case 19:
                Cursor cursor = (Cursor) obj;
                Encoding unused = EventStore.ENCODING;
                return Boolean.valueOf(cursor.getCount() > 0);
            default:
                return ScreenshotImage.toDayGroup((Map.Entry) obj);
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.b(dataSpec);
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return ReportJsonParser.parseEntry(jsonReader);
    }

    @Override
    public boolean isConditionMet() {
        Context context = AppContext.context;
        Logger2 logger = PermissionChecks.logger;
        // Looks up AlarmManager by the "alarm" service name; canScheduleExactAlarms exists from
        // API level 31.
        return ((AlarmManager) context.getSystemService("alarm")).canScheduleExactAlarms();
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.kind) {
            // Kind 9 uses the ID3 frame check; any other kind uses the applovin d_2 check.
            case 9:
                return Id3Decoder.a(i, i2, i3, i4, i5);
            default:
                return com.applovin.exoplayer2.e.f.d_2.b(i, i2, i3, i4, i5);
        }
    }

    public void storeTimestamp(long j, String str) {
        Logger2 logger = TimestampTracker.logger;
        TimestampStore store = TimestampStore.getInstance();
        // The put and the event post both run while the store's lock is held, so the value is in
        // the map before subscribers hear of it; a repeated key overwrites. For example,
        // storeTimestamp(1000, "x") stores x=1000, then posts an event whose key is "x".
        synchronized (store) {
            store.values.put(str, j);
            EventBus eventBus = EventBus.getDefault();
            TimestampStore.ChangedEvent event = new TimestampStore.ChangedEvent();
            event.key = str;
            eventBus.post(event);
        }
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Kinds 1 to 4 rebuild a media item, request metadata, position info or timeline; any
        // other kind rebuilds a tracks group.
        switch (this.kind) {
            case 1:
                return MediaItem.a(bundle);
            case 2:
                return MediaItem.RequestMetadata.a(bundle);
            case 3:
                return Player.PositionInfo.a(bundle);
            case 4:
                return Timeline.a(bundle);
            default:
                return Tracks.Group.a(bundle);
        }
    }

    @Override
    public void g(boolean z) {
        // Runs only for true and when ErrorReporter has not disabled AutoLogManager; any Throwable
        // from scheduling IndexedRunnable(1) is reported rather than thrown.
        if (z) {
            AutoLogManager autoLogManager = AutoLogManager.INSTANCE;
            if (!ErrorReporter.isDisabled(AutoLogManager.class)) {
                try {
                    e0_2.H(new IndexedRunnable(1));
                } catch (Throwable th) {
                    ErrorReporter.report(AutoLogManager.class, th);
                }
            }
        }
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.c(f);
    }

    @Override
    public void onRefresh() {
        Logger2 logger = PrivacyPolicyActivity.logger;
    }

    @Override
    public void release() {
        DrmSessionManager.DrmSessionReference.d();
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        switch (this.kind) {
            // Kinds 10, 13 and 14 choose their own factories; every other kind uses o_2.b.
            case 10:
                return aq_2.a(bundle);
            case 13:
                return ad_2.a(bundle);
            case 14:
                return com.applovin.exoplayer2.m.b_2.a(bundle);
            default:
                return o_2.b(bundle);
        }
    }
}
