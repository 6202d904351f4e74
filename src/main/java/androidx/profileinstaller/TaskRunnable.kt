/*
 * A Runnable that does one of several deferred jobs, chosen by kind. Kind 0 forwards to
 * DeviceProfileWriter.a and kind 1 to m_2.s. Kind 2 applies one virus-scan result to the scanner's
 * threat list and to the antivirus screen. Any other kind refreshes a DeviceStatusActivity with
 * CPU temperature, RAM and storage usage. Both constructors fill the same four fields, and run
 * casts target and data to the types that its kind expects.
 */
package androidx.profileinstaller

import android.content.IntentFilter
import android.text.TextUtils
import app.protection.view.AntivirusMainView
import clean.master.antivirus.battery.ora.R
import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import app.core2.ScanTimeUtil
import app.core2.NoopReceiver
import app.core.SizeFormatter
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.jvm.internal.g0_2
import app.memory.MemoryInfo
import ora.lib.antivirus.model.VirusRiskThreatData
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter
import ora.lib.common.avengine.model.ScanResult
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity
import storage.StorageUtils
import thermal.CpuTemperatureReader
import app.antivirus.VirusScanner

class TaskRunnable : Runnable {
    // Selects which deferred task this runnable performs.
    @JvmField
    val kind: Int
    /**
     * The object the task acts on. A target whose type does not match the kind fails with a
     * ClassCastException when run executes.
     */
    @JvmField
    val target: Any?
    @JvmField
    val arg: Int
    /**
     * The task's payload, such as a ScanResult for kind 2 or a MemoryInfo for the default branch.
     */
    @JvmField
    val data: Any?

    constructor(target: Any?, arg: Int, data: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = arg
        this.data = data
    }

    /**
     * Takes the same values as the other constructor, with data and arg swapped. The Int sits in a
     * different position, so Kotlin can tell the two overloads apart.
     */
    constructor(target: Any?, data: Any?, arg: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.data = data
        this.arg = arg
    }

    override fun run() {
        when (kind) {
            0 -> DeviceProfileWriter.a(target as DeviceProfileWriter, arg, data)
            1 -> m_2.s(target as AppLovinAdRewardListener, data as AppLovinAd, arg)
            // For a scan, arg is the progress percentage and data is a ScanResult that may be
            // null.
            2 -> {
                var path: String? = null
                val callback = target as VirusScanner.ScanCallbackImpl
                val result = data as ScanResult?
                val scanner = callback.scanner
                // With no listener attached, the result is dropped and nothing is recorded or
                // shown.
                if (scanner.listener != null) {
                    val threats = scanner.threats
                    if (result != null) {
                        if (result.resultType == 2) {
                            val score = result.score
                            // Only results of type 2 with a score above 6 become threats. A score
                            // of 7 is added, while a score of 6 is ignored.
                            if (score > 6) {
                                VirusScanner.logger.debug("Found threat of file, score: $score")
                                threats.add(
                                    VirusRiskThreatData(
                                        result.path, result.threatName, result.description,
                                        R.drawable.ic_vector_file_virus, 8
                                    )
                                )
                                val threatCount = threats.size
                                val countView = (scanner.listener as AntivirusMainPresenter.VirusScanListener)
                                    .presenter.view as AntivirusMainView?
                                countView?.showThreatCount(threatCount)
                                // The risk count is read fresh from riskCounter. It is pushed to
                                // the presenter and the view only while a view is attached.
                                val riskCount = scanner.riskCounter.count()
                                val presenter = (scanner.listener as AntivirusMainPresenter.VirusScanListener).presenter
                                val riskView = presenter.view as AntivirusMainView?
                                if (riskView != null) {
                                    presenter.updateRiskCount(riskCount)
                                    riskView.showRiskScore(riskCount)
                                }
                            }
                        }
                        // The path is taken from every non-null result, not only from threats, so
                        // the scanning path follows each file that is scanned.
                        path = result.path
                    }
                    val listener = scanner.listener as AntivirusMainPresenter.VirusScanListener
                    val progress = arg
                    val view = listener.presenter.view as AntivirusMainView?
                    if (view != null) {
                        // The raw percentage is passed through the listener's progress tracker
                        // together with 4 before it is shown.
                        view.showProgress(listener.progressTracker.overallProgress(4, progress))
                        if (!TextUtils.isEmpty(path)) {
                            view.showScanningPath(path)
                        }
                    }
                    // Once progress reaches 100 or more, completion is reported with the final
                    // threat count. The tracker's value for 100 is then forced onto the view.
                    if (progress >= 100) {
                        VirusScanner.logger.debug("Found file risk size: " + threats.size)
                        val finishedListener = scanner.listener as AntivirusMainPresenter.VirusScanListener
                        val size = threats.size
                        val doneView = finishedListener.presenter.view as AntivirusMainView?
                        if (doneView != null) {
                            doneView.showScanComplete(size)
                            doneView.showProgress(finishedListener.progressTracker.overallProgress(4, 100))
                        }
                    }
                }
            }
            else -> {
                // In this branch arg carries the CPU usage percentage and data carries the memory
                // snapshot.
                val activity = target as DeviceStatusActivity
                val cpuUsage = arg
                val memoryInfo = data as MemoryInfo
                DeviceStatusActivity.logger
                val unit = ScanTimeUtil.getTemperatureUnit(activity)
                // A unit of 1 means Celsius. Any other value is treated as Fahrenheit, both for
                // the symbol and for the conversion below.
                val isCelsius = unit == 1
                val unitSymbol = if (isCelsius) "\u2103" else "\u2109"
                // Double-checked creation of the shared reader under the class lock, so concurrent
                // runs build at most one instance.
                if (CpuTemperatureReader.instance == null) {
                    synchronized(CpuTemperatureReader::class.java) {
                        if (CpuTemperatureReader.instance == null) {
                            CpuTemperatureReader.instance = CpuTemperatureReader(activity)
                        }
                    }
                }
                val temperatureReader = CpuTemperatureReader.instance!!
                var temperature: Float
                // The unavailable flag is set once no thermal file gives a reading, so later runs
                // skip the file reads entirely.
                if (CpuTemperatureReader.unavailable) {
                    temperature = -1.0f
                } else {
                    val availablePath = CpuTemperatureReader.availablePath
                    val logger = CpuTemperatureReader.logger
                    if (availablePath != null) {
                        var reader: BufferedReader? = null
                        try {
                            // The file holds millidegrees, so a value of 42500 becomes 42.5
                            // degrees.
                            reader = BufferedReader(InputStreamReader(FileInputStream(CpuTemperatureReader.availablePath)))
                            val value = Integer.parseInt(reader.readLine())
                            temperature = (value / 1000.0).toFloat()
                        } catch (e: Exception) {
                            logger.error(null, e)
                            temperature = -1.0f
                        } finally {
                            g0_2.f(reader)
                        }
                    } else {
                        temperature = -1.0f
                        // Probes the thermal zone files and remembers the first one with a plausible reading.
                        for (candidate in CpuTemperatureReader.paths) {
                            val file = File(candidate)
                            if (file.exists()) {
                                var reader: BufferedReader? = null
                                try {
                                    reader = BufferedReader(InputStreamReader(FileInputStream(file)))
                                    val value = (Integer.parseInt(reader.readLine()) / 1000.0).toFloat()
                                    // Only readings strictly between 10 and 60 degrees are
                                    // accepted. For example, 45000 gives 45.0 and is kept, while
                                    // 75000 gives 75.0 and the next candidate is tried.
                                    if (value > 10.0f && value < 60.0f) {
                                        logger.info("Found temperature file, path: $candidate")
                                        // The accepted path is cached, so the next run reads it
                                        // directly.
                                        CpuTemperatureReader.availablePath = candidate
                                        temperature = value
                                        break
                                    }
                                } catch (e: Exception) {
                                    logger.error(null, e)
                                } finally {
                                    g0_2.f(reader)
                                }
                            }
                        }
                    }
                    // A negative result, from either a failed read of the cached path or a probe
                    // that found nothing, disables thermal reads from then on.
                    if (temperature < 0.0f) {
                        CpuTemperatureReader.unavailable = true
                    }
                }
                // Falls back to the battery temperature when no thermal zone is readable.
                if (temperature <= 0.0f) {
                    val receiver = NoopReceiver()
                    val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                    val context = temperatureReader.context
                    // BATTERY_CHANGED is a sticky broadcast, so registering returns the last
                    // intent immediately. The receiver is unregistered right away because only
                    // that snapshot is needed.
                    val intent = context.registerReceiver(receiver, filter)
                    context.unregisterReceiver(receiver)
                    // The battery temperature comes in tenths of a degree, so 305 becomes 30.5.
                    temperature = if (intent == null) {
                        -1.0f
                    } else {
                        (intent.getIntExtra("temperature", 0) / 10.0).toFloat()
                    }
                }
                // Any value that is not positive is normalised to -1. Otherwise, for Fahrenheit,
                // 30.5 becomes 30.5 × 1.8 + 32 = 86.9.
                if (temperature <= 0.0f) {
                    temperature = -1.0f
                } else if (unit != 1) {
                    temperature = (temperature * 1.8 + 32.0).toFloat()
                }
                // The displayed text truncates to a whole number, so 86.9 is shown as 86 followed
                // by the symbol.
                val temperatureText = android.support.v4.media.c.m(StringBuilder(), temperature.toInt(), unitSymbol)
                // The progress bar works in Celsius, so a Fahrenheit value is converted back. For
                // example, 86.9 becomes 30.5.
                val celsiusTemperature = if (!isCelsius) (temperature - 32.0f) / 1.8f else temperature
                // The usage figure appears only for values from 1 to 99. A value of 0 or of 100
                // and above shows the temperature alone.
                val showUsage = cpuUsage != 0 && cpuUsage < 100
                activity.cpuInfoText.setText(
                    if (showUsage) {
                        activity.getString(
                            R.string.text_cpu_usage_info,
                            activity.getString(
                                R.string.text_used_total_usage,
                                android.support.v4.media.d_2.e(cpuUsage, "%"), temperatureText
                            )
                        )
                    } else {
                        activity.getString(R.string.text_cpu_usage_info, temperatureText)
                    }
                )
                activity.cpuProgressBar.setProgress(celsiusTemperature.toInt())
                activity.ramInfoText.setText(
                    activity.getString(
                        R.string.text_ram_usage_info,
                        activity.getString(
                            R.string.text_used_total_usage,
                            SizeFormatter.formatSize(1, memoryInfo.totalBytes - memoryInfo.availableBytes),
                            SizeFormatter.formatSize(1, memoryInfo.totalBytes)
                        )
                    )
                )
                val ramProgressBar = activity.ramProgressBar
                val availableBytes = memoryInfo.availableBytes
                val totalBytes = memoryInfo.totalBytes
                // The used share is rounded to a whole percent. For example, 8 GB total with 2 GB
                // available gives 75.
                ramProgressBar.setProgress(
                    Math.round((totalBytes - availableBytes).toDouble() / totalBytes * 100.0).toInt()
                )
                activity.storageInfoText.setText(
                    activity.getString(
                        R.string.text_storage_usage_info,
                        activity.getString(
                            R.string.text_used_total_usage,
                            SizeFormatter.formatSize(1, StorageUtils.getTotalSize() - StorageUtils.getAvailableSize()),
                            SizeFormatter.formatSize(1, StorageUtils.getTotalSize())
                        )
                    )
                )
                activity.storageProgressBar.setProgress(StorageUtils.getUsedPercent())
            }
        }
    }
}
