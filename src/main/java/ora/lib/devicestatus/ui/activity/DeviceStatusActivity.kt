/*
 * Builds a device status screen. In onCreate it fills info cards for storage, screen, battery,
 * sensors and CPU, using Build, StatFs, SensorManager and the /proc and /sys files, and then
 * starts a timer that runs CpuUsageTimerTask every two seconds. Each set*Info method finds its
 * card by id, sets the title and icon, and appends rows with addItem. The battery rows get ids 1
 * to 8 and null values, while every other row uses id -1 and a value computed on the spot. The
 * timer and the native ad presenter are created in onCreate and released in onDestroy, and leaving
 * the screen goes through an interstitial ad first.
 */
package ora.lib.devicestatus.ui.activity

import android.app.Activity
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import clean.master.antivirus.battery.ora.R

import com.applovin.impl.mediation.debugger.ui.a.j_2
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import com.welvelix.common.ui.view.TitleBar

import scan.ScanProgressListener

import app.core.SizeFormatter

import presenter.DeveloperPresenter

import com.velvotra.core.AdsManager

import app.ads.helper.RecyclerViewHelper

import app.base.BaseActivity

import logging.Logger2

import app.core2.ProStatusUtils

import ora.devicestatus.task.CpuUsageTimerTask

import cpuinfo.CpuInfoUtils
import zl.SensorUtils
import storage.StorageUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.g0_2

import ora.lib.devicestatus.ui.view.ColorfulHorizontalProgressBar
import ora.lib.devicestatus.ui.view.InfoCard

/**
 * The presenter type DeveloperPresenter comes in through BaseActivity, and the activity also acts
 * as a ScanProgressListener.
 */
class DeviceStatusActivity : BaseActivity<DeveloperPresenter>(), ScanProgressListener {
    /**
     * Null until onCreate schedules it. onDestroy cancels it and sets it back to null.
     */
    var refreshTimer: Timer? = null
    /**
     * Created at the end of onCreate. onDestroy destroys it only when it is non-null.
     */
    var nativeAdRenderer: AdsManager.NativeAdRenderer? = null

    /**
     * Bound to the main looper in onCreate before the refresh timer is scheduled, so it is set
     * before the first timer run.
     */
    lateinit var mainHandler: Handler

    lateinit var deviceInfoText: TextView
    lateinit var osText: TextView
    lateinit var adPlaceholder: RelativeLayout
    lateinit var cpuInfoText: TextView
    lateinit var ramInfoText: TextView
    lateinit var storageInfoText: TextView
    lateinit var cpuProgressBar: ColorfulHorizontalProgressBar
    lateinit var ramProgressBar: ColorfulHorizontalProgressBar
    lateinit var storageProgressBar: ColorfulHorizontalProgressBar
    /**
     * Kept as a field, unlike the other cards, which are local to their set*Info methods, so it
     * stays reachable after setBatteryInfo returns.
     */
    lateinit var batteryCard: InfoCard

    /**
     * Closing is handed to the interstitial helper, so the activity ends only when one of the two
     * callbacks runs.
     */
    override fun finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_DeviceStatus", object : RecyclerViewHelper.AdShowCallback {
            override fun onAdShown() {
                finishActivity()
            }

            // Both callbacks end in finishActivity, so the screen closes whether or not the ad is
            // shown. Only the skipped path runs AdFailedToShowCallback first.
            override fun onAdSkipped(activity: Activity) {
                ora.devicestatus.task.AdFailedToShowCallback().a()
                finishActivity()
            }
        })
    }

    public override fun onDestroy() {
        // Cancelling stops any further CpuUsageTimerTask runs on the timer thread once the
        // activity is being destroyed.
        refreshTimer?.cancel()
        refreshTimer = null
        // The renderer is destroyed before super.onDestroy.
        nativeAdRenderer?.destroy()
        super.onDestroy()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_status)
        this.mainHandler = Handler(Looper.getMainLooper())

        val titleMode = findViewById<TitleBar>(R.id.title_bar)!!
        val configure = titleMode.configure
        configure.setTitleRes(R.string.title_device_info)
        configure.setLeftButton(com.applovin.impl.listeners.ViewClickListener(this, 23))
        configure.refresh()

        deviceInfoText = findViewById(R.id.tv_device)!!
        osText = findViewById(R.id.tv_os)!!
        adPlaceholder = findViewById(R.id.rl_native_ad_placeholder_1)!!
        // The ad slot is hidden in the pro edition and shown otherwise.
        adPlaceholder.visibility = if (ProStatusUtils.isProEdition(this)) View.GONE else View.VISIBLE
        cpuInfoText = findViewById(R.id.tv_cpu_info)!!
        ramInfoText = findViewById(R.id.tv_ram_info)!!
        storageInfoText = findViewById(R.id.tv_storage_info)!!
        cpuProgressBar = findViewById(R.id.progress_bar_cpu)!!
        // Only the CPU bar gets these boundaries; the RAM and storage bars are given none here.
        cpuProgressBar.setSecondaryBoundary(40)
        cpuProgressBar.setThirdBoundary(45)
        ramProgressBar = findViewById(R.id.progress_bar_ram)!!
        storageProgressBar = findViewById(R.id.progress_bar_storage)!!

        val cleanTv = findViewById<View>(R.id.tv_clean)!!
        cleanTv.setOnClickListener(e_2(this, 16))

        val rlStorageInfo = findViewById<View>(R.id.rl_storage_info)!!
        rlStorageInfo.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 17))

        // For example, a brand and model such as "Acme X1" is shown as one string joined by a
        // space.
        deviceInfoText.text = Build.BRAND + " " + Build.MODEL
        osText.text = "Android " + Build.VERSION.RELEASE

        // The cards are filled once, in this order, before the timer starts. Only CPU usage is
        // refreshed after that.
        setStorageInfo()

        setScreenInfo()

        setBatteryInfo()

        setSensorInfo()

        setCpuInfo()

        val intervalMs: Long = 2000
        val timer = Timer()
        this.refreshTimer = timer
        // The task gets the activity itself, and runs on the Timer's own thread rather than the
        // main thread.
        val timerTask: TimerTask = CpuUsageTimerTask(
            this
        )
        val delayMs: Long = 0
        // A zero delay makes the first run happen at once. Later runs start every 2000 ms,
        // measured from the scheduled start times.
        timer.scheduleAtFixedRate(timerTask, delayMs, intervalMs)

        this.nativeAdRenderer = AdsManager.getInstance()
            .createNativeAdPresenter(androidx.media3.exoplayer.video.a_2(this, 15))
    }

    /**
     * Adds four rows in a fixed order: hardware, model, core count and the maximum frequency of
     * cpu0. Any row whose value cannot be read shows the unknown string.
     */
    private fun setCpuInfo() {
        val cpuInfoCard = findViewById<InfoCard>(R.id.ic_cpu)!!
        cpuInfoCard.titleView.setText(getString(R.string.cpu))
        cpuInfoCard.iconView.setImageResource(R.drawable.img_vector_device_cpu)

        val cpuHardwareStr = getString(R.string.text_cpu_hardware)
        // The same logger records read errors and parse errors.
        var cpuInfoLogger = CpuInfoUtils.LOG
        var hardware = ""
        try {
            val content = StringBuilder()
            // If the file is missing, the read is skipped and the value is unknown.
            if (File("/proc/cpuinfo").exists()) {
                try {
                    val reader = BufferedReader(FileReader("/proc/cpuinfo"))
                    while (true) {
                        val line = reader.readLine() ?: break
                        // Lines are joined with a marker so a value can be cut out after splitting on ':'
                        content.append(line + "ndeviceinfo")
                    }
                    reader.close()
                } catch (e: IOException) {
                    cpuInfoLogger.e(null, e)
                }
                // Splitting on ':' leaves each value at the start of the next piece, followed by
                // the marker. dropLastWhile removes trailing empty pieces, so empty content gives
                // an empty array and hardware stays "".
                val parts = content.toString().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                hardware = ""
                // Each piece without a match sets the unknown string. The first match replaces it
                // and breaks, so unknown remains only when no piece contains "hardware".
                for (i in parts.indices) {
                    if (parts[i].lowercase(Locale.getDefault()).contains("hardware")) {
                        val next = parts[i + 1]
                        val markerIndex = next.indexOf("ndeviceinfo")
                        // Example: "Hardware\t: Acme SoC" is followed by the marker. The next
                        // piece starts " Acme SoCndeviceinfo", and cutting from index 1 up to the
                        // marker gives "Acme SoC".
                        hardware = next.substring(1, markerIndex)
                        break
                    }
                    hardware = getString(R.string.unknown)
                }
            } else {
                hardware = getString(R.string.unknown)
            }
        } catch (e: Exception) {
            cpuInfoLogger.e(null, e)
        }
        cpuInfoCard.addItem(
            -1,
            cpuHardwareStr,
            hardware
        )

        val cpuModelStr = getString(R.string.text_cpu_model)
        cpuInfoLogger = CpuInfoUtils.LOG
        var cpuModel = ""
        try {
            val content = StringBuilder()
            if (File("/proc/cpuinfo").exists()) {
                try {
                    // The file is read a second time, separately from the hardware pass.
                    val reader = BufferedReader(FileReader(File("/proc/cpuinfo")))
                    while (true) {
                        val line = reader.readLine() ?: break
                        content.append(line + "ndeviceinfo")
                    }
                    reader.close()
                } catch (e: IOException) {
                    cpuInfoLogger.e(null, e)
                }
                val parts = content.toString().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                cpuModel = ""
                for (i in parts.indices) {
                    // Here the match ignores case, but the fallback search for "model name" below
                    // is case-sensitive.
                    if (parts[i].lowercase(Locale.getDefault()).contains("processor")) {
                        val next = parts[i + 1]
                        val markerIndex = next.indexOf("ndeviceinfo")
                        // If the line "processor\t: 0" comes first, this yields "0", which
                        // triggers the fallback below.
                        cpuModel = next.substring(1, markerIndex)
                        break
                    }
                }
                // Fall back to "model name" when "processor" only holds an index
                if (cpuModel == "0" || cpuModel == "") {
                    for (i in parts.indices) {
                        if (parts[i].contains("model name")) {
                            val next = parts[i + 1]
                            val markerIndex = next.indexOf("ndeviceinfo")
                            cpuModel = next.substring(1, markerIndex)
                            break
                        }
                    }
                }
                // After both searches, an empty result or a bare "0" becomes unknown.
                if (cpuModel == "" || cpuModel == "0") {
                    cpuModel = getString(R.string.unknown)
                }
            } else {
                cpuModel = getString(R.string.unknown)
            }
        } catch (e: Exception) {
            cpuInfoLogger.e(null, e)
        }
        cpuInfoCard.addItem(
            -1,
            cpuModelStr,
            cpuModel
        )

        // This counts the processors available to the JVM at this moment, which can be fewer than
        // the physical cores.
        val processors = Runtime.getRuntime().availableProcessors()
        cpuInfoCard.addItem(
            -1,
            getString(R.string.text_cpu_cores),
            processors.toString()
        )

        val cpuFreq = getString(R.string.text_cpu_frequency)
        var file: RandomAccessFile? = null
        // For example, a first line of "2400000" becomes 2400000 / 1000.0 = 2400.0, formatted as
        // "2400 MHz". Locale.US keeps the digits ASCII.
        val maxCpuFreq = try {
            file = RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r")
            val line = file.readLine()
            // The file holds the frequency in kHz
            String.format(Locale.US, "%.0f", java.lang.Double.parseDouble(line) / 1000.0) + " MHz"
        } catch (e: Exception) {
            CpuInfoUtils.LOG.e(null, e)
            // Any failure, such as a missing file or a non-numeric line, is logged and shows
            // unknown.
            getString(R.string.unknown)
        } finally {
            // Runs whether or not the read succeeded. file may still be null here if the open
            // itself failed.
            g0_2.f(file)
        }
        cpuInfoCard.addItem(-1, cpuFreq, maxCpuFreq)
    }

    private fun setSensorInfo() {
        // Builds the sensors card with seven supported or not-supported rows.
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val allSensors =
            sensorManager.getSensorList(-1)
        val sensorInfo = findViewById<InfoCard>(R.id.ic_sensors)!!
        sensorInfo.titleView.setText(getString(R.string.text_sensors))
        sensorInfo.iconView.setImageResource(R.drawable.img_vector_device_sensors)

        // Each row passes a sensor type number together with the same list. The row label names
        // the sensor it reports on.
        sensorInfo.addItem(
            -1,
            getString(R.string.text_accelerometer_sensor),
            if (SensorUtils.isSensorAvailable(1, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )

        sensorInfo.addItem(
            -1,
            getString(R.string.text_magnetic_field_sensor),
            if (SensorUtils.isSensorAvailable(2, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )

        sensorInfo.addItem(
            -1,
            getString(R.string.text_orientation_sensor),
            if (SensorUtils.isSensorAvailable(3, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )

        sensorInfo.addItem(
            -1,
            getString(R.string.text_gyroscope_sensor),
            if (SensorUtils.isSensorAvailable(4, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )

        sensorInfo.addItem(
            -1,
            getString(R.string.text_light_sensor),
            if (SensorUtils.isSensorAvailable(5, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )

        sensorInfo.addItem(
            -1,
            getString(R.string.text_distance_sensor),
            if (SensorUtils.isSensorAvailable(8, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )

        sensorInfo.addItem(
            -1,
            getString(R.string.text_temperature_sensor),
            if (SensorUtils.isSensorAvailable(13, allSensors))
                getString(R.string.supported)
            else
                getString(R.string.not_supported)
        )
    }

    /**
     * Adds eight labelled rows with ids 1 to 8 and null values. No battery data is read in this
     * method.
     */
    private fun setBatteryInfo() {
        batteryCard = findViewById(R.id.ic_battery)!!
        batteryCard.titleView.setText(getString(R.string.battery))
        batteryCard.iconView.setImageResource(R.drawable.img_vector_device_battery)
        batteryCard.addItem(1, getString(R.string.text_health_status), null)
        batteryCard.addItem(2, getString(R.string.text_current_capacity), null)
        batteryCard.addItem(3, getString(R.string.text_total_capacity), null)
        batteryCard.addItem(4, getString(R.string.text_voltage), null)
        batteryCard.addItem(5, getString(R.string.temperature), null)
        batteryCard.addItem(6, getString(R.string.text_battery_status), null)
        batteryCard.addItem(7, getString(R.string.text_charging_status), null)
        batteryCard.addItem(8, getString(R.string.text_battery_technology), null)
    }

    /**
     * Adds resolution, density and multi-touch rows, plus a visible Check button on the card.
     */
    private fun setScreenInfo() {
        val screenInfo = findViewById<InfoCard>(R.id.ic_screen)!!
        screenInfo.titleView.setText(getString(R.string.screen))

        screenInfo.iconView.setImageResource(R.drawable.img_vector_device_screen)

        // The resolution text comes from g0_2.l, which is given the activity.
        screenInfo.addItem(
            -1,
            getString(R.string.text_screen_resolution),
            g0_2.l(this)
        )

        val screenDensityStr = getString(R.string.text_screen_density)
        val density = StringBuilder()
        val displayMetrics = DisplayMetrics()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        density.append(displayMetrics.densityDpi)
        density.append(" DPI")
        screenInfo.addItem(
            -1,
            screenDensityStr,
            density.toString()
        )

        screenInfo.addItem(
            -1,
            getString(R.string.text_screen_multiple_touch_support),
            getString(R.string.supported)
        )

        val checkBtnText = getString(R.string.check)
        val action = com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 17)
        // The action button is made visible here. It is given its label and click handler only for
        // this card and the storage card.
        screenInfo.actionButton.visibility = View.VISIBLE
        screenInfo.actionButton.text = checkBtnText
        screenInfo.actionButton.setOnClickListener(action)
    }

    /**
     * Adds internal space and SD card space rows, plus a visible Clean button on the card.
     */
    private fun setStorageInfo() {
        val storageInfo = findViewById<InfoCard>(R.id.ic_storage)!!
        storageInfo.titleView.setText(getString(R.string.storage))

        storageInfo.iconView.setImageResource(R.drawable.img_vector_device_storage)

        // Used space is total minus available. For example, 64 GB total with 20 GB free is shown
        // as 44 GB used out of 64 GB. getTotalSize is called twice.
        storageInfo.addItem(
            -1,
            getString(R.string.text_rom_space),
            getString(
                R.string.text_used_total_usage,
                SizeFormatter.formatSize(
                    1,
                    StorageUtils.getTotalSize() - StorageUtils.getAvailableSize()
                ),
                SizeFormatter.formatSize(
                    1,
                    StorageUtils.getTotalSize()
                )
            )
        )

        var sdCardSpaceStr = getString(R.string.sd_card_space)
        // When no SD card is mounted, the row shows the disabled text instead of sizes.
        val hasSdCard = StorageUtils.isSdCardMounted(this)
        val sdCardInfo = if (hasSdCard) {
            val totalSize = StorageUtils.getSdCardTotalSize(this)
            // Free space on the first SD card path
            val availableSize = try {
                // The mount state is checked again here, and the free space is taken only from the
                // first path returned.
                if (StorageUtils.isSdCardMounted(this)) {
                    val statFs = StatFs(StorageUtils.getSdCardPaths(this)[0])
                    // Free bytes are the block size times the available blocks. For example, 4096
                    // × 1,000,000 = 4,096,000,000 bytes.
                    statFs.blockSizeLong * statFs.availableBlocksLong
                } else {
                    0L
                }
            } catch (e: Exception) {
                StorageUtils.logger.e(null, e)
                // A failure counts as 0 free, so the used figure then equals the total size.
                0L
            }
            val usedSize = totalSize - availableSize
            getString(
                R.string.text_used_total_usage,
                SizeFormatter.formatSize(1, usedSize),
                SizeFormatter.formatSize(1, StorageUtils.getSdCardTotalSize(this))
            )
        } else {
            getString(R.string.disabled)
        }
        storageInfo.addItem(
            -1,
            sdCardSpaceStr,
            sdCardInfo
        )

        // The same variable is reused for the Clean button label.
        sdCardSpaceStr = getString(R.string.clean)
        val action = j_2(this, 16)
        storageInfo.actionButton.visibility = View.VISIBLE
        storageInfo.actionButton.text = sdCardSpaceStr
        storageInfo.actionButton.setOnClickListener(action)
    }

    companion object {
        /**
         * A tagged logger shared by all instances of the activity.
         */
        val logger = Logger2("DeviceStatusActivity")
    }
}
