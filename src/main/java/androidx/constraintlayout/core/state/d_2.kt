/*
 * Implements many single-method callback interfaces in one class. The constructor value a picks a
 * branch only in fromMediaBundle and g, and every other method behaves the same for any a. The
 * largest path is g's default branch: when z is true and the checks pass, it reads report files
 * from InstrumentFiles.getReportDir(), keeps those with a message and a timestamp, sorts them, and
 * sends at most 1000 through InstrumentFiles.sendReports. The other g branches switch tracking
 * flags or registrations, each behind an ErrorReporter.isDisabled check.
 */
package androidx.constraintlayout.core.state

import android.os.Bundle
import android.util.JsonReader

import androidx.media3.common.Bundleable
import androidx.media3.common.ColorInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Timeline
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.drm.DrmSessionEventListener

import com.facebook.appevents.n_2
import com.facebook.internal.e0_2
import com.facebook.internal.l_2
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

import autolog.AutoLogger
import components.RegistrarProcessor
import errorreport.ErrorReport
import errorreport.ErrorReportFileFilter
import errorreport.ErrorReportsCallback
import eventlog.EventLogTracker
import events.EventsModule
import reporting.ErrorReporter
import reportjson.ReportJsonTransform
import sdk.ContextHolder
import sdk.UserSettings
import app.core.ForegroundServiceStarter
import shield.InstrumentFiles
import sorting.ListSorting
import startup.StartCoordinator
import toolbar.ToolbarService

import java.io.File

import org.json.JSONArray

class d_2(@JvmField val a: Int) : Interpolator, Bundleable.Creator<Bundleable>,
    Consumer<DrmSessionEventListener.EventDispatcher>,
    com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>, l_2.a_2,
    RegistrarProcessor, ReportJsonTransform.ObjectParser<Any?>, StartCoordinator.Listener,
    ForegroundServiceStarter.StartResultCallback {

    /**
     * Returns the registrar's own component list as it is, with no filtering or wrapping.
     */
    override fun process(componentRegistrar: ComponentRegistrar): List<Component<*>> {
        return componentRegistrar.components
    }

    /**
     * Each dispatcher handed to this consumer has drmKeysRestored called on it, so its registered
     * DRM listeners hear that keys were restored.
     */
    override fun accept(drmEventDispatcher: DrmSessionEventListener.EventDispatcher) {
        drmEventDispatcher.drmKeysRestored()
    }

    override fun parse(jsonReader: JsonReader): Any? {
        return ReportJsonTransform.parseReportElement(jsonReader)
    }

    /**
     * Only logs the start result; a false result gets no retry or other handling here.
     */
    override fun onResult(z: Boolean) {
        ToolbarService.logger
        ToolbarService.logger.info("start toolbar service when enable, success: $z")
    }

    override fun fromMediaBundle(bundle: Bundle): Bundleable {
        // Maps a to a bundle reader: 1 ColorInfo, 2 ClippingConfiguration, 3 MediaMetadata, 4
        // Timeline.Window. Any other value, such as 0 or 5, falls through to Cue.
        return when (a) {
            1 -> ColorInfo.a(bundle)
            2 -> MediaItem.ClippingConfiguration.a(bundle)
            3 -> MediaMetadata.a(bundle)
            4 -> Timeline.Window.a(bundle)
            else -> Cue.a(bundle)
        }
    }

    /**
     * z works as an enable flag. For a = 8, 9 and the default branch, only true does anything. For
     * a = 10 both values act.
     */
    override fun g(z: Boolean) {
        when (a) {
            8 -> {
                ContextHolder.INSTANCE
                if (z) {
                    n_2.a
                    // If ErrorReporter.isDisabled is true for the class, the block is skipped. A
                    // Throwable inside it goes to ErrorReporter.handle and does not propagate to
                    // the caller.
                    if (!ErrorReporter.isDisabled(n_2::class.java)) {
                        try {
                            val listener = com.facebook.appevents.m_2()
                            com.facebook.internal.p_2.f.add(listener)
                            com.facebook.internal.p_2.c()
                        } catch (e: Throwable) {
                            ErrorReporter.handle(n_2::class.java, e)
                        }
                    }
                }
            }
            9 -> if (z) {
                EventLogTracker.INSTANCE
                if (!ErrorReporter.isDisabled(EventLogTracker::class.java)) {
                    try {
                        EventLogTracker.enabled.set(true)
                        EventLogTracker.start()
                    } catch (e: Throwable) {
                        ErrorReporter.handle(EventLogTracker::class.java, e)
                    }
                }
            }
            // Only this branch mirrors z both ways: true sets AutoLogger.active and false clears
            // it.
            10 -> {
                EventsModule.INSTANCE
                if (z) {
                    AutoLogger.INSTANCE
                    if (!ErrorReporter.isDisabled(AutoLogger::class.java)) {
                        try {
                            AutoLogger.active.set(true)
                        } catch (e: Throwable) {
                            ErrorReporter.handle(AutoLogger::class.java, e)
                        }
                    }
                } else {
                    AutoLogger.INSTANCE
                    if (!ErrorReporter.isDisabled(AutoLogger::class.java)) {
                        try {
                            AutoLogger.active.set(false)
                        } catch (e: Throwable) {
                            ErrorReporter.handle(AutoLogger::class.java, e)
                        }
                    }
                }
            }
            else -> if (z) {
                ContextHolder.INSTANCE
                // Report upload runs only when UserSettings.isEnabled() is true and e0_2.w()
                // returns false.
                if (UserSettings.isEnabled() && !e0_2.w()) {
                    val reportDir = InstrumentFiles.getReportDir()
                    // A null directory gives an empty file array. The code then still reaches
                    // sendReports, with an empty JSON array.
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        // If listFiles returns null here, an empty array is used, as in the
                        // sibling code.
                        reportDir.listFiles(ErrorReportFileFilter()) ?: arrayOf()
                    }
                    val reports = ArrayList<ErrorReport>()
                    for (file in files) {
                        val report = ErrorReport()
                        val name = file.name
                        report.fileName = name
                        // The JSON is looked up by file name alone, not by full path.
                        val json = InstrumentFiles.readJson(name)
                        if (json != null) {
                            // optLong falls back to 0, not null. So once the JSON exists, a
                            // missing "timestamp" key still passes the null test below, and only a
                            // missing message drops the report.
                            report.timestamp = json.optLong("timestamp", 0L)
                            report.message = json.optString("error_message", null)
                        }
                        // only reports with both a message and a timestamp are sent
                        if (report.message != null && report.timestamp != null) {
                            reports.add(report)
                        }
                    }
                    // Sorting happens before the cap, so the order from the comparator l_2(1)
                    // decides which reports are kept.
                    ListSorting.sortWith(reports, com.applovin.exoplayer2.j.l_2(1))
                    val array = JSONArray()
                    var i = 0
                    // Caps the upload at 1000 entries. With 1500 reports, indices 0 to 999 are
                    // sent.
                    while (i < reports.size && i < 1000) {
                        array.put(reports[i])
                        i++
                    }
                    // The callback receives the full reports list, including any entries past the
                    // 1000 cap.
                    InstrumentFiles.sendReports("error_reports", array, ErrorReportsCallback(reports))
                }
            }
        }
    }

    override fun getInterpolation(t: Float): Float {
        return Transition.a(t)
    }

    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return com.applovin.exoplayer2.j.c.e_2.a(bundle)
    }

}
