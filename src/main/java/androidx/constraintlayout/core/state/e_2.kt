package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.SurfaceView

import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Bundleable
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PercentageRating
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.exoplayer.source.chunk.ChunkExtractor
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.extractor.TrackOutput

import com.applovin.exoplayer2.ab_2
import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.ba_2
import com.applovin.exoplayer2.j.i_2
import com.applovin.exoplayer2.l.p_2
import com.facebook.GraphRequest
import com.facebook.internal.l_2

import java.util.concurrent.TimeUnit

import anr.AnrDetector
import anr.AnrHandler
import cloudbridge.CloudbridgeSettings
import cloudbridge.SettingsCallback
import crashreport.BuildIdMapping
import errors.Exceptions
import persistence.EventStore
import priority.PriorityMapping
import reporting.ErrorReporter
import reportjson.ReportJsonTransform
import sdk.ContextHolder
import sdk.HttpMethod
import sdk.LoggingBehavior
import sdk.UserSettings
import app.core.ForegroundServiceStarter
import text.Strings
import toolbarretry.ToolbarRetry
import transportcontext.TransportContext
import versions.LibraryVersions

import org.json.JSONException

/**
 * The constructor value a selects the branch in the methods that switch on it, and it also names
 * the nested callback passed between database steps.
 */
class e_2(@JvmField val a: Int) : Interpolator, Bundleable.Creator<Bundleable>, DebugViewProvider,
    ListenerSet.Event<Player.Listener>, Consumer<DrmSessionEventListener.EventDispatcher>,
    TrackSelector.InvalidationListener, ProgressiveMediaExtractor.Factory,
        ChunkExtractor.Factory,
        p_2.b_2<com.applovin.exoplayer2.a.b_2>,
        com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>, l_2.a_2,
        EventStore.Function<Any?, Any?>,
        LibraryVersions.ContextExtractor,
        ReportJsonTransform.ObjectParser<Any?>, ForegroundServiceStarter.StartResultCallback {

    override fun accept(drmEventDispatcher: DrmSessionEventListener.EventDispatcher) {
        drmEventDispatcher.drmKeysRemoved()
    }

    override fun apply(dbContext: Any?): Any? {
        when (a) {
            // Code 23 runs the query and hands its cursor to a code-24 instance, which turns rows
            // into transport contexts.
            23 -> {
                val db = dbContext as SQLiteDatabase
                EventStore.CONFIG
                // Only contexts that have at least one event are returned, with duplicates removed
                // by distinct.
                return EventStore.tryWithCursor(
                    db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    e_2(24)
                )
            }
            24 -> {
                val cursor = dbContext as Cursor
                EventStore.CONFIG
                val contexts = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val contextBuilder = TransportContext.builder()
                    // Column indexes follow the select list: 1 backend_name, 2 priority, 3 extras;
                    // column 0, the id, is not read.
                    contextBuilder.setBackendName(cursor.getString(1))
                    contextBuilder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // Extras are stored Base64-encoded; a null column stays null instead of
                    // decoding.
                    contextBuilder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    contexts.add(contextBuilder.build())
                }
                return contexts
            }
            else -> return (dbContext as Cursor).moveToNext()
        }
    }

    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        return if (applicationInfo != null) {
            // Returns an empty string when the context has no application info.
            applicationInfo.targetSdkVersion.toString()
        } else ""
    }

    override fun parse(jsonReader: JsonReader): Any? {
        ReportJsonTransform.JSON_ENCODER
        jsonReader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "libraryName" -> {
                    libraryName = jsonReader.nextString()
                    if (libraryName == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }
                "arch" -> {
                    arch = jsonReader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }
                "buildId" -> {
                    buildId = jsonReader.nextString()
                    if (buildId == null) {
                        throw NullPointerException("Null buildId")
                    }
                }
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        // Each missing field is appended by name, e.g. missing arch and buildId gives "Missing
        // required properties: arch buildId".
        var str = if (arch == null) " arch" else ""
        if (libraryName == null) {
            str = str + " libraryName"
        }
        if (buildId == null) {
            str = Strings.concat(str, " buildId")
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        }
        return BuildIdMapping(arch, libraryName, buildId)
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return MediaParserExtractorAdapter(playerId)
    }

    override fun onResult(z: Boolean) {
        ToolbarRetry.logger
        ToolbarRetry.logger.info("retryStartToolbarService, success: $z")
    }

    override fun fromMediaBundle(bundle: Bundle): Bundleable {
        // Code 2 and any code outside 1, 3, 4, 6 and 7 fall through to TrackGroupArray.
        return when (a) {
            1 -> AdPlaybackState.a(bundle)
            3 -> MediaItem.DrmConfiguration.a(bundle)
            4 -> PercentageRating.b(bundle)
            6 -> TrackGroup.a(bundle)
            7 -> CueGroup.a(bundle)
            else -> TrackGroupArray.a(bundle)
        }
    }

    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView {
        return DebugViewProvider.a(width, height)
    }

    override fun getInterpolation(t: Float): Float {
        return Transition.b(t)
    }

    override fun invoke(listener: Player.Listener) {
        listener.onRenderedFirstFrame()
    }

    override fun onTrackSelectionsInvalidated() {
        DownloadHelper.b()
    }

    override fun createProgressiveMediaExtractor(
        primaryTrackType: Int,
        primaryTrackFormat: Format,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: MutableList<Format>,
        playerEmsgTrackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? {
        return BundledChunkExtractor.a(primaryTrackType, primaryTrackFormat, enableEventMessageTrack, closedCaptionFormats, playerEmsgTrackOutput, playerId)
    }

    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        // Codes 15 to 18 pick a specific type; any other code falls through to i_2.
        return when (a) {
            15 -> ab_2.a(bundle)
            16 -> ak_2(bundle)
            17 -> ba_2.c.a(bundle)
            18 -> com.applovin.exoplayer2.h.a.a_2.a(bundle)
            else -> i_2.a(bundle)
        }
    }

    override fun g(z: Boolean) {
        when (a) {
            // A false flag does not clear featureEnabled; it only touches ContextHolder.
            20 -> if (z) {
                ContextHolder.featureEnabled = true
            } else {
                ContextHolder.INSTANCE
            }
            21 -> if (z) {
                val tag: String? = CloudbridgeSettings.tag
                val behavior = LoggingBehavior.APP_EVENTS
                try {
                    val callback = SettingsCallback()
                    val request = GraphRequest(
                        null,
                        "/cloudbridge_settings" + ContextHolder.getAppId(),
                        null,
                        HttpMethod.GET,
                        callback
                    )
                    com.facebook.internal.v_2.c
                    // A null tag makes this cast throw, which the JSONException handler does not
                    // catch.
                    tag as String
                    ContextHolder.isLoggingEnabled(behavior)
                    request.d()
                } catch (e: JSONException) {
                    com.facebook.internal.v_2.c
                    tag as String
                    Exceptions.report(e)
                    ContextHolder.isLoggingEnabled(behavior)
                }
            }
            else -> if (z) {
                AnrHandler.enabled
                val handlerClass = AnrHandler::class.java
                // Synchronizing on the handler class serializes enabling against other code
                // locking the same class.
                synchronized(handlerClass) {
                    if (!ErrorReporter.isDisabled(handlerClass)) {
                        try {
                            // only the first enabling call starts the detector
                            if (!AnrHandler.enabled.getAndSet(true)) {
                                ContextHolder.INSTANCE
                                if (UserSettings.isEnabled()) {
                                    AnrHandler.sendPending()
                                }
                                AnrDetector.state
                                if (!ErrorReporter.isDisabled(AnrDetector::class.java)) {
                                    try {
                                        // The check task runs immediately and then every 500 ms
                                        // until the scheduler stops it.
                                        AnrDetector.scheduler.scheduleAtFixedRate(AnrDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        ErrorReporter.handle(AnrDetector::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            ErrorReporter.handle(handlerClass, e)
                        }
                    }
                }
            }
        }
    }

    override fun invoke(listener: com.applovin.exoplayer2.a.b_2, flags: com.applovin.exoplayer2.l.m_2) {
        com.applovin.exoplayer2.a.a_2.i0(listener, flags)
    }

}
