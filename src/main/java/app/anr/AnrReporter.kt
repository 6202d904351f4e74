/*
 * Loads saved report files from the reports directory, keeps the valid ones and sorts them. It
 * then sends at most the first five under "anr_reports", while the callback receives the whole
 * sorted list. Either the disabled check or e0_2.w() can skip the pass, and errors go to
 * ErrorReporter.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.facebook.internal.e0_2
import instrument.ReportData
import instrument.ReportFileFilter
import instrument.ReportFiles
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import reporting.ReportListCallback
import safety.ErrorReporter

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {
  @JvmField val sent = AtomicBoolean(false)

  @VisibleForTesting
  @JvmStatic
  fun sendReports() {
    if (ErrorReporter.isDisabled(AnrReporter::class.java)) return
    try {
      if (e0_2.w()) return
      val ANRFile = ReportFiles.getReportsDirectory()
      // A null directory or a null listFiles result becomes an empty array, so the rest runs with
      // zero reports.
      val ANRFiles = ANRFile?.listFiles(ReportFileFilter(0)) ?: arrayOf()
      val reports = ANRFiles.map { ReportData.AdRevenueHandler.load(it) }
      val validReports = reports.filter { report -> report.isValid() }
      val sortedReports = validReports.sortedWith(androidx.media3.datasource.cache.a_2(2))
      // For example, eight valid reports give a limit of 5, three give 3, and zero give the empty
      // range 0..-1, so an empty array is sent.
      val limit = Math.min(sortedReports.size, 5)
      val reportsToSend = JSONArray()
      for (i in 0..limit - 1) {
        reportsToSend.put(sortedReports[i])
      }
      // The callback gets every sorted report, including any beyond the five put into
      // reportsToSend.
      ReportFiles.sendReports("anr_reports", reportsToSend, ReportListCallback(sortedReports))
    } catch (t: Throwable) {
      ErrorReporter.handleThrowable(AnrReporter::class.java, t)
    }
  }
}
