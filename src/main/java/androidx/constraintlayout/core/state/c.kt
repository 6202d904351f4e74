package androidx.constraintlayout.core.state

import android.os.Bundle
import android.util.JsonReader
import android.util.Log

import androidx.media3.common.Bundleable
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Rating
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor

import com.applovin.exoplayer2.ax
import com.applovin.exoplayer2.ba_2
import com.applovin.exoplayer2.v_2
import com.facebook.GraphRequest
import com.facebook.internal.e0_2
import com.facebook.internal.l_2
import com.facebook.internal.n_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances

import availability.AvailabilityMonitor
import common.AppContext
import crash.CrashHandler
import crashreport.CrashReport
import fetch.FetchDefaults
import messaging.TokenManager
import monitor.ReportMonitor
import parsing.JsonFieldReader
import permissions.StoragePermissionUtil
import persistence.EventStore
import reporting.ErrorReporter
import reportjson.ReportJsonTransform
import sdk.ContextHolder
import sdk.RequestBatch
import sdk.RequestBatchTask
import sdk.UserSettings
import shield.InstrumentFiles
import shield.ReportFileFilter
import shield.ShieldReport
import shield.ShieldReportCallback
import shield.ShieldSettings
import threadcheck.ThreadCheckState
import transport.Transformer

import java.io.File
import java.lang.reflect.Constructor
import java.nio.charset.Charset

import org.json.JSONException
import org.json.JSONObject

/**
 * One class stands in for many single-method callbacks; the constructor value a selects which
 * branch runs in the methods that switch on it, so a given instance is only meaningful for the
 * interfaces whose branches cover its code.
 */
class c(@JvmField val a: Int) : Interpolator, Bundleable.Creator<Bundleable>, ListenerSet.Event<Player.Listener>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>,
    com.applovin.exoplayer2.g.e.g_2.a_2, l_2.a_2, EventStore.Function<Any?, Any?>, TextInputLayout.e_2,
    ReportJsonTransform.ObjectParser<Any?>, Transformer<Any?, Any?>, Continuation<Any?, Int>,
    SuccessContinuation<com.google.firebase.remoteconfig.internal.c.a_2, Void?>,
    OnFailureListener,
    JsonFieldReader.ValueGetter<Any?>,
    IInvocationCallbackInvoker,
    AvailabilityMonitor.Check,
    StoragePermissionUtil.Check {

    override fun read(jsonObject: JSONObject): Any? {
        return jsonObject.opt("Value")
    }

    /**
     * The input must be a CrashReport, otherwise the cast throws ClassCastException; the encoded
     * JSON text is returned as UTF-8 bytes.
     */
    override fun apply(obj: Any?): Any? {
        val report = obj as CrashReport
        return ReportJsonTransform.JSON_ENCODER.encode(report)
            .toByteArray(Charset.forName("UTF-8"))
    }

    override fun parse(jsonReader: JsonReader): Any? {
        return ReportJsonTransform.parseReportObject(jsonReader)
    }

    override fun check(): Boolean {
        return StoragePermissionUtil.isGranted(AppContext.context)
    }

    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return com.applovin.exoplayer2.g.e.g_2.d(first, second, third, fourth, fifth)
    }

    override fun fromMediaBundle(bundle: Bundle): Bundleable {
        // Codes 1 to 4 pick a specific media type; any other code, including those used for
        // unrelated interfaces, falls through to VideoSize.
        return when (a) {
            1 -> MediaItem.AdsConfiguration.a(bundle)
            2 -> MediaItem.SubtitleConfiguration.a(bundle)
            3 -> Rating.a(bundle)
            4 -> Timeline.Period.a(bundle)
            else -> VideoSize.a(
                bundle
            )
        }
    }

    override fun g(z: Boolean) {
        // Code 14 registers crash, error and ANR callbacks, code 15 starts the report monitor, and
        // every other code installs the crash handler and handles the shield and thread-check
        // features.
        when (a) {
            14 -> {
                ContextHolder.INSTANCE
                // Nothing is registered when the flag is false or user settings are disabled.
                if (z && UserSettings.isEnabled()) {
                    l_2.a
                    val crashReport = l_2.b_2.CrashReport
                    val crashCallback = c(16)
                    // Each registration pairs a callback instance, selected by its code, with the
                    // report kind it handles.
                    n_2.c(com.facebook.internal.m_2(crashCallback, crashReport))
                    val errorReport = l_2.b_2.ErrorReport
                    val errorCallback = d_2(11)
                    n_2.c(com.facebook.internal.m_2(errorCallback, errorReport))
                    val anrReport = l_2.b_2.AnrReport
                    val anrCallback = e_2(22)
                    n_2.c(com.facebook.internal.m_2(anrCallback, anrReport))
                }
            }
            15 -> if (z) {
                ReportMonitor.INSTANCE
                // A disabled component is never started; any throwable during start is routed to
                // the error reporter instead of propagating.
                if (!ErrorReporter.isDisabled(ReportMonitor::class.java)) {
                    try {
                        ReportMonitor.enabled = true
                        ReportMonitor.INSTANCE.start()
                    } catch (e: Throwable) {
                        ErrorReporter.handle(ReportMonitor::class.java, e)
                    }
                }
            }
            else -> if (z) {
                // The lock makes the check and install of the handler one step, so two concurrent
                // enables cannot both install a handler.
                synchronized(CrashHandler.LOCK) {
                    ContextHolder.INSTANCE
                    if (UserSettings.isEnabled()) {
                        // Pending reports are sent before the handler is installed, under the same
                        // lock.
                        CrashHandler.Reports.sendPending()
                    }
                    // A second enable only logs a warning, leaving the first handler in place.
                    if (CrashHandler.instance != null) {
                        Log.w("b2.b", "Already enabled!")
                    } else {
                        // the new handler wraps the previous default handler
                        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                        // Keeping the previous default handler lets it still receive exceptions
                        // after this one.
                        val handler = CrashHandler(previousHandler)
                        CrashHandler.instance = handler
                        Thread.setDefaultUncaughtExceptionHandler(handler)
                    }
                }
                l_2.a
                if (l_2.b(l_2.b_2.CrashShield)) {
                    ShieldSettings.enabled = true
                    if (UserSettings.isEnabled() && !e0_2.w()) {
                        val reportDir = InstrumentFiles.getReportDir()
                        // A missing report directory or a failed listing both yield an empty
                        // array, so the loop runs zero times.
                        val files: Array<File> = if (reportDir == null) {
                            arrayOf()
                        } else {
                            reportDir.listFiles(ReportFileFilter(0)) ?: arrayOf()
                        }
                        val requests = ArrayList<GraphRequest>()
                        for (file in files) {
                            val report = ShieldReport.Loader.load(file)
                            // Invalid reports are skipped and produce no request.
                            if (report.isValid()) {
                                val body = JSONObject()
                                try {
                                    body.put("crash_shield", report.toString())
                                    GraphRequest.j
                                    // The path is the app id followed by "/instruments".
                                    val path = String.format("%s/instruments", ContextHolder.getAppId())
                                    requests.add(GraphRequest.c.h(null, path, body, ShieldReportCallback(report)))
                                } catch (e: JSONException) {
                                    // a report that cannot be put into the request body is skipped
                                }
                            }
                        }
                        // No batch is built or executed when no report produced a request.
                        if (requests.isNotEmpty()) {
                            val batch = RequestBatch(requests)
                            GraphRequest.j
                            com.facebook.internal.f0_2.c(batch)
                            RequestBatchTask(batch).executeOnExecutor(ContextHolder.getExecutor())
                        }
                    }
                    // This is set whenever the shield feature check passes, even when reports were
                    // not sent.
                    ErrorReporter.enabled = true
                }
                l_2.a
                if (l_2.b(l_2.b_2.ThreadCheck)) {
                    ThreadCheckState.flag
                }
            }
        }
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        return DefaultExtractorsFactory.c()
    }

    override fun getInterpolation(t: Float): Float {
        return Transition.d(t)
    }

    override fun invoke(listener: Player.Listener) {
        listener.onRenderedFirstFrame()
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onFailure(exception: Exception) {
        TokenManager.logger
        val message = androidx.activity.result.a_2.h(exception, StringBuilder("getToken: "))
        TokenManager.logger.error(message, null)
    }

    /**
     * The task result is ignored and -1 is always returned.
     */
    override fun then(task: Task<Any?>): Int {
        FetchDefaults.VALUE
        return -1
    }

    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        // Codes 8, 9, 11 and 12 pick a specific type; any other code falls through to v_2.
        return when (a) {
            8 -> ax.b(bundle)
            9 -> ba_2.a(bundle)
            11 -> com.applovin.exoplayer2.j.c.c_2.b(bundle)
            12 -> com.applovin.exoplayer2.p_2.b(bundle)
            else -> v_2.a(bundle)
        }
    }

    /**
     * Always completes immediately with a null result, regardless of the input.
     */
    override fun then(result: com.google.firebase.remoteconfig.internal.c.a_2?): Task<Void?> {
        return Tasks.forResult(null)
    }

}
