package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.Bundleable;
import androidx.media3.common.FlagSet;
import androidx.media3.common.HeartRating;
import androidx.media3.common.Player;
import androidx.media3.common.StreamKey;
import androidx.media3.common.ThumbRating;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import intruder.AppLockManager;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.m.o_2;
import com.facebook.internal.l_2;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.inmobi.media.s0_2;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;

import components.DependencyContainer;
import components.InstanceFactory;

import app.remoteconfig.ConditionalValues;

import core.ApplicationHolder;
import logging.Logger2;

import encoding.DataEncoder;

import events.EventManager;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import model.RolloutAssignment;
import model.RolloutVariant;

import ora.lib.applock.config.ConfigChangeController;

import org.json.JSONObject;

import app.core2.StoragePermissionUtil;

import persistence.EventStore;

import provider.Provider;
import provider.ProviderRegistry;

import safety.ErrorReporter;

import serialization.ReportJsonParser;

import app.core.ForegroundServiceStarter;

import ui.tabs.TabManager;

import tasks.TaskHelper;

import transport.EncodingFormat;

import versioning.VersionComponent;

/**
 * One instance serves every interface listed, and the same int a picks the body wherever a method
 * switches on it. Methods without a switch behave the same for every value of a.
 */
public final class h_2 implements Interpolator, Bundleable.Creator, ListenerSet.IterationFinishedEvent,
        com.applovin.exoplayer2.g_2.a_2, l_2.a_2, EventStore.Function, VersionComponent.Extractor,
        ProviderRegistry.Listener, ReportJsonParser.ObjectParser, Continuation,
        OnSuccessListener, ConditionalValues.ValueMapper, com.google.android.material.tabs.d_2.b_2, INativeTokenGeneratorListener,
        ForegroundServiceStarter.Callback, StoragePermissionUtil.Callback, InstanceFactory {
    // Selects which of the bundled callback bodies runs.
    public final int a;

    public h_2(int i) {
        a = i;
    }

    /**
     * The key is case-sensitive. optString returns an empty string when "Value" is absent.
     */
    @Override
    public Object map(JSONObject object) {
        return object.optString("Value");
    }

    /**
     * Only the first row's column 0 is read. With no rows the result is 0, so an empty query and a
     * stored 0 look the same.
     */
    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        EncodingFormat encoding = EventStore.ENCODING;
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
    }

    /**
     * The result is an empty string when the package manager reports no installer for this
     * package.
     */
    @Override
    public String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    /**
     * Case 17 builds a RolloutAssignment. Any other value of a delegates to
     * ReportJsonParser.parseEntry.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (a) {
            case 17:
                {
                    DataEncoder encoder = ReportJsonParser.JSON_ENCODER;
                    RolloutAssignment.Builder builder = new RolloutAssignment.Builder();
                    reader.beginObject();
                    // Unknown keys are skipped. A repeated key overwrites the earlier value on the
                    // builder.
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "parameterKey":
                                {
                                    String value = reader.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null parameterKey");
                                    }
                                    builder.parameterKey = value;
                                    continue;
                                }
                            case "templateVersion":
                                // nextLong() throws if templateVersion is not a number or does not
                                // fit in a long.
                                builder.templateVersion = reader.nextLong();
                                continue;
                            case "rolloutVariant":
                                {
                                    // The nested object must be consumed through endObject() so
                                    // the outer loop resumes at the next key of the assignment.
                                    reader.beginObject();
                                    String rolloutId = null;
                                    String variantId = null;
                                    while (reader.hasNext()) {
                                        String variantKey = reader.nextName();
                                        if (!variantKey.equals("variantId")) {
                                            if (!variantKey.equals("rolloutId")) {
                                                reader.skipValue();
                                                continue;
                                            }
                                            rolloutId = reader.nextString();
                                            if (rolloutId == null) {
                                                throw new NullPointerException("Null rolloutId");
                                            }
                                            continue;
                                        }
                                        variantId = reader.nextString();
                                        if (variantId == null) {
                                            throw new NullPointerException("Null variantId");
                                        }
                                    }
                                    reader.endObject();
                                    String missing;
                                    // Both ids are required, and all missing names are reported
                                    // together. For example, an empty nested object gives "Missing
                                    // required properties: rolloutId variantId".
                                    if (rolloutId == null) {
                                        missing = " rolloutId";
                                    } else {
                                        missing = "";
                                    }
                                    if (variantId == null) {
                                        missing = missing.concat(" variantId");
                                    }
                                    if (!missing.isEmpty()) {
                                        throw new IllegalStateException("Missing required properties:".concat(missing));
                                    }
                                    builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                                    continue;
                                }
                            case "parameterValue":
                                {
                                    String value = reader.nextString();
                                    if (value == null) {
                                        throw new NullPointerException("Null parameterValue");
                                    }
                                    builder.parameterValue = value;
                                    continue;
                                }
                            default:
                                reader.skipValue();
                                continue;
                        }
                    }
                    reader.endObject();
                    return builder.build();
                }
            default:
                return ReportJsonParser.parseEntry(reader);
        }
    }

    /**
     * This does nothing, and the provider is ignored.
     */
    @Override
    public void onProvided(Provider provider) {}

    @Override
    public boolean isEnabled() {
        return StoragePermissionUtil.isConfig8Enabled(ApplicationHolder.context);
    }

    @Override
    public void onStartResult(boolean z) {
        switch (a) {
            case 24:
                if (!z) {
                    AppLockManager.logger.error("Stop ApplockMonitorService, failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger = AppLockManager.logger;
                }
                return;
            default:
                if (!z) {
                    ConfigChangeController.logger.error("Failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger = ConfigChangeController.logger;
                }
                return;
        }
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Values 1 to 4 pick a specific type. Any other value restores Tracks.
        switch (a) {
            case 1:
                return HeartRating.b(bundle);
            case 2:
                return StreamKey.fromBundle(bundle);
            case 3:
                return Player.Commands.a(bundle);
            case 4:
                return ThumbRating.b(bundle);
            default:
                return Tracks.a(bundle);
        }
    }

    @Override
    public void g(boolean z) {
        // Only true has an effect. A false call never clears EventManager.enabled.
        if (z) {
            EventManager instance = EventManager.INSTANCE;
            if (!ErrorReporter.isDisabled(EventManager.class)) {
                try {
                    // The flag is set before start(), so it stays true even if start() throws. The
                    // Throwable is reported to ErrorReporter, not rethrown.
                    EventManager.enabled = true;
                    EventManager.INSTANCE.start();
                } catch (Throwable e) {
                    ErrorReporter.report(EventManager.class, e);
                }
            }
        }
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.e(f);
    }

    @Override
    public Object create(DependencyContainer container) {
        // Case 1 ignores the container and returns the executor held by ExecutorsRegistrar. Values
        // 0 and 2 pick their registrar, and any other value uses FirebaseSessionsRegistrar.
        switch (a) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 2:
                return TransportRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.c(container);
        }
    }

    @Override
    public void invoke(Object o, FlagSet set) {
        DefaultAnalyticsCollector.n0((AnalyticsListener) o, set);
    }

    @Override
    public void j(TabLayout.g_2 tab, int i) {
        Logger2 log = TabManager.LOG;
    }

    @Override
    public void onReady(String s) {
        InMemoryTokenStorage.a(s);
    }

    @Override
    public void onSuccess(Object o) {
        s0_2.a((AppSetIdInfo) o);
    }

    /**
     * The task is not inspected. Every completion maps to 403 whether it succeeded or failed.
     */
    @Override
    public Object then(Task task) {
        Object state = TaskHelper.sentinel;
        return 403;
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Values 8 to 11 pick a specific type. Any other value falls to the default.
        switch (a) {
            case 8:
                return ac_2.a(bundle);
            case 9:
                return an_2.e_2.a(bundle);
            case 10:
                return com.applovin.exoplayer2.b.d_2.a(bundle);
            case 11:
                return com.applovin.exoplayer2.h.ac_2.a(bundle);
            default:
                return o_2.a(bundle);
        }
    }
}
