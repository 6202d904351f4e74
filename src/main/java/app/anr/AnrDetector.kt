/*
 * Scans the ActivityManager's list of processes in an error state for a not-responding entry with
 * this app's own uid. For each match it captures the main thread's current stack as a JSON array
 * of frame strings. It saves a report only when that string differs from lastStackTrace, which is
 * the state shared across calls. Any throwable is handed to ErrorReporter instead of propagating.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import instrument.ReportData
import instrument.ReportFiles
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray
import safety.ErrorReporter
import tasks.IndexedTask

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {
  @JvmField val stateQueue = IndexedTask(3)
  /**
   * Read once when the object is initialised, then compared with each proc.uid so that other
   * processes' ANRs are skipped.
   */
  @JvmField val uid = Process.myUid()
  @JvmField val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
  @JvmField var lastStackTrace = ""

  @VisibleForTesting
  @JvmStatic
  fun reportAnrStack(am: ActivityManager) {
    if (ErrorReporter.isDisabled(AnrDetector::class.java)) return
    try {
      // processesInErrorState returns null when no process is in an error state, so the null check
      // covers the normal case.
      val procs = am.processesInErrorState
      if (procs != null) {
        for (proc in procs) {
          // We only report first party ANR to our app
          if (proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
              proc.uid == uid) {
            // The stack is sampled now, at the moment of this call, so it shows where the main
            // thread currently is while it is unresponsive.
            val mainThread = Looper.getMainLooper().thread
            val stackTrace = mainThread.stackTrace
            val builder = JSONArray()
            // Each StackTraceElement's toString becomes one array entry, so a three-frame stack
            // gives a three-element array.
            for (line in stackTrace) {
              builder.put(line.toString())
            }
            val stackStr = builder.toString()

            // Only report if the stack trace has changed from the previous one
            if (stackStr != lastStackTrace && ReportFiles.isReportableThread(mainThread)) {
              // Assigned before save(), so a stack whose save throws is still remembered and is
              // not retried on the next poll.
              lastStackTrace = stackStr
              ReportData.AdRevenueHandler.fromAnr(proc.shortMsg, stackStr).save()
            }
          }
        }
      }
    } catch (t: Throwable) {
      ErrorReporter.handleThrowable(AnrDetector::class.java, t)
    }
  }
}
