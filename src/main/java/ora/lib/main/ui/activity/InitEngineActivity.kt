/*
 * Runs a timed start-up screen: a Lottie loop and a ring sweep play while six device-info rows are
 * added to a list and each row gets a delayed update. All delayed work goes through postDelayed
 * onto one main-thread handler, so onDestroy can drop every pending step at once. The runnable
 * scheduled for the engine row leads on to countDownThenComplete and showCompletion, which finish
 * the ring, switch the animation, and mark the engine row done. Back presses are swallowed
 * throughout, and the start button begins disabled.
 */
package ora.lib.main.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ads.helper.RecyclerViewHelper
import app.base.BaseActivity
import clean.master.antivirus.battery.ora.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.applovin.impl.adview.f0_2
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import logging.Logger2
import ui.list.InitEngineAdapter
import notify.InitEngineItem
import kotlin.jvm.internal.g0_2
import app.core.LocaleUtils
import mainui.CountDownRunnable
import mainui.DelayedItemRunnable
import mainui.DelayedStorageRunnable
import ora.lib.application.ApplicationDelegateManager
import ora.lib.main.ui.view.InitEngineRingAnimView
import presenter.DeveloperPresenter
import runnables.RequestRunnable
import storage.StorageUtils
import app.permission2.DispatchRunnable
import app.permission2.PermissionActionTask

@SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
class InitEngineActivity : BaseActivity<DeveloperPresenter>() {
    /**
     * Set in onCreate; the delayed steps and showCompletion rely on these being assigned before
     * any posted runnable runs.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var lottieView: LottieAnimationView
    lateinit var ringAnimView: InitEngineRingAnimView
    lateinit var startButton: Button
    lateinit var adapter: InitEngineAdapter

    @JvmField
    val items = ArrayList<InitEngineItem>()

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var initDone = false

    companion object {
        @JvmField
        val log = Logger2("InitEngineActivity")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_init_engine)

        // RecyclerView setup
        recyclerView = findViewById(R.id.rv_optimize_info)!!
        adapter = InitEngineAdapter(this)
        // Uses the custom manager below so programmatic smooth scrolls move at a steady,
        // density-based speed.
        recyclerView.layoutManager = SmoothLayoutManager(this)
        adapter.items = items
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.setOnTouchListener(f0_2(1))

        // Lottie setup
        lottieView = findViewById(R.id.lottie_animation)!!
        // Plays only the "start" marker range, repeating from its beginning indefinitely until
        // showCompletion changes the range and repeat count.
        lottieView.setMinAndMaxFrame("start")
        lottieView.setRepeatMode(LottieDrawable.RESTART)
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        lottieView.setAnimation("lottie/init_engine/init_engine/data.json")
        lottieView.setImageAssetsFolder("lottie/init_engine/init_engine/images")

        // Ring animation view
        ringAnimView = findViewById(R.id.ring_anim_view)!!

        // Start button
        startButton = findViewById(R.id.btn_start)!!

        // Registered with this activity as owner, so it stays active while the activity is alive
        // and every back press is consumed.
        val callback = EmptyBackPressCallback(enabled = true)
        // Disable back button
        onBackPressedDispatcher.addCallback(this, callback)

        startButton.setOnClickListener(e_2(this, 21))

        lottieView.playAnimation()
        // Start ring animation
        ringAnimView.animateSweep(0f, 216f, 5000L, null)
        // Disable start button
        startButton.isEnabled = false
        // Dims the disabled button to 20% opacity; nothing in this file turns it back on.
        startButton.alpha = 0.2f

        // Add items to the list and schedule their delayed updates
        val deviceItem =
            InitEngineItem(
                R.drawable.ic_init_engine_item_device,
                getString(R.string.device),
                Build.BRAND + " " + Build.MODEL
            )
        val usVersionItem = InitEngineItem(
            R.drawable.ic_init_engine_item_os_version,
            getString(R.string.text_system_os_version_label),
            "Android " + Build.VERSION.RELEASE
        )
        val screenResolutionItem = InitEngineItem(
            R.drawable.ic_init_engine_item_screen,
            getString(R.string.text_screen_resolution),
            g0_2.l(this)
        )
        val densityItem = InitEngineItem(
            R.drawable.ic_init_engine_item_screen,
            getString(R.string.text_screen_density),
            DisplayMetrics().run {
                (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(this)
                "$densityDpi DPI"
            }
        )
        val storageItem = InitEngineItem(
            R.drawable.ic_init_engine_item_storage,
            getString(R.string.text_title_storage_used),
            String.format(LocaleUtils.getCurrentLocale(), "%d%%", StorageUtils.getUsedPercent())
        )
        val engineItem = InitEngineItem(
            R.drawable.ic_init_engine_item_engine,
            getString(R.string.text_init_engine),
            ""
        )

        // Add order sets each row's position; showCompletion relies on the engine row being at
        // index 5.
        items.add(deviceItem)
        items.add(usVersionItem)
        items.add(screenResolutionItem)
        items.add(densityItem)
        items.add(storageItem)
        items.add(engineItem)
        adapter.notifyDataSetChanged()

        // Updates are staggered one second apart for the first five rows, and the engine row waits
        // until 8.2 s.
        postDelayed(1000, DispatchRunnable(5, this, deviceItem))
        postDelayed(2000, DelayedItemRunnable(0, this, usVersionItem))
        postDelayed(3000, RequestRunnable(17, this, screenResolutionItem))
        postDelayed(4000, analytics.userid.DispatchRunnable(9, this, densityItem))
        postDelayed(5000, DelayedStorageRunnable(0, this, storageItem))
        postDelayed(8200, PermissionActionTask(9, this, engineItem))
    }

    override fun onDestroy() {
        lottieView.cancelAnimation()
        // Removes every pending delayed step so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Completes the visible start-up: the ring finishes, the animation switches to its ending, and
     * the engine row is marked done.
     */
    fun showCompletion(engineItem: InitEngineItem) {
        // Accelerate ring animation to completion
        ringAnimView.animateSweep(
            ringAnimView.lastSweepAngle,
            360f,
            1000L,
            AccelerateInterpolator()
        )
        postDelayed(1500, com.vungle.ads.c(this, 9))

        // Plays the ending marker range with a repeat count of 1 instead of looping forever.
        lottieView.setRepeatCount(1)
        lottieView.setMinAndMaxFrame("end\r")
        engineItem.text = getString(R.string.done)
        engineItem.enabled = false
        // Index 5 is the engine row given the add order in onCreate, so only that row is rebound.
        adapter.notifyItemChanged(5)
        recyclerView.setOnTouchListener(com.applovin.impl.adview.activity.a_2.e_2(4))
    }

    fun countDownThenComplete(
        engineItem: InitEngineItem,
        delayTimeMillis: Long,
        countDown: Int
    ) {
        // A count of zero or less completes at once; for example, countDown 3 with 500 ms does not
        // complete here, but posts a CountDownRunnable that fires 500 ms later with the same
        // arguments.
        if (countDown <= 0) {
            log.info("delay ends: $countDown")
            showCompletion(engineItem)
            return
        }

        log.info("delay init engine completion: $countDown")
        postDelayed(delayTimeMillis, CountDownRunnable(this, engineItem, delayTimeMillis, countDown))
    }

    /**
     * Single entry point for delayed work, so everything scheduled goes through the handler that
     * onDestroy clears.
     */
    fun postDelayed(delayTimeMillis: Long, runnable: Runnable) {
        handler.postDelayed(runnable, delayTimeMillis)
    }

    /**
     * Keeps the user on this screen: once enabled, the back press is handled and dropped.
     */
    class EmptyBackPressCallback(enabled: Boolean) :
            OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Do nothing, just consume the back press
        }
    }

    /**
     * Linear layout manager whose smooth scrolls use TargetSmoothScroller instead of the default
     * scroller.
     */
    class SmoothLayoutManager(context: Context) : LinearLayoutManager(context) {

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val scroller: LinearSmoothScroller = TargetSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }

        class TargetSmoothScroller(context: Context) : LinearSmoothScroller(context) {

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Integer division runs before the conversion, e.g. 2000 / 420 dpi gives 4, so the
                // speed is 4.0 ms per pixel.
                return (2000 / displayMetrics.densityDpi).toFloat()
            }

            override fun calculateTimeForDeceleration(i: Int): Int {
                // Uses the full linear scroll time for the final approach, so the last stretch is
                // not shortened.
                return Math.ceil(calculateTimeForScrolling(i).toDouble()).toInt()
            }

            override fun onTargetFound(
                view: View,
                state: RecyclerView.State,
                action: RecyclerView.SmoothScroller.Action
            ) {
                val calculateDxToMakeVisible =
                    calculateDxToMakeVisible(view, horizontalSnapPreference)
                val calculateDyToMakeVisible =
                    calculateDyToMakeVisible(view, verticalSnapPreference)
                // Straight-line distance to the target, e.g. dx 0 and dy 300 give 300 px, which is
                // 1200 ms at 4 ms per pixel.
                val sqrt =
                    Math.sqrt((calculateDxToMakeVisible * calculateDxToMakeVisible + calculateDyToMakeVisible * calculateDyToMakeVisible).toDouble())
                val calculateTimeForDeceleration = calculateTimeForDeceleration(sqrt.toInt())
                // A zero time means there is no distance left, so the action is left unchanged.
                if (calculateTimeForDeceleration > 0) {
                    // Uses the linear interpolator, so the final approach moves at constant speed
                    // instead of easing out.
                    action.update(-calculateDxToMakeVisible, -calculateDyToMakeVisible, calculateTimeForDeceleration, this.mLinearInterpolator)
                }
            }
        }
    }

    /**
     * Ad callback that makes sure the main screen is started at most once, whichever callbacks
     * arrive, and always finishes this screen.
     */
    class MainActivityLauncher(@JvmField val activity: InitEngineActivity) : RecyclerViewHelper.AdShowCallback {

        @JvmField
        var started = false

        /**
         * The ad is on screen: the main screen starts under it and this screen finishes.
         */
        override fun onAdShown() {
            onAdStart()
            activity.finish()
        }

        /**
         * A skipped ad still starts the main screen if it has not been started yet, then closes
         * this screen.
         */
        override fun onAdSkipped(adActivity: Activity) {
            if (!started) {
                started = true
                val intent = Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass)
                activity.startActivity(intent)
            }
            activity.finish()
        }

        /**
         * The started flag guards against a second start when both onAdStart and onAdSkipped run.
         */
        fun onAdStart() {
            if (!started) {
                started = true
                val intent = Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass)
                activity.startActivity(intent)
            }
        }
    }
}
