/*
 * Hosts an in-app web browser screen that switches between a home page of shortcut tiles and a
 * WebView. A location bar, a bottom bar and a popup menu route user actions into the WebView
 * through listener objects. URLs arrive from the launching intent, onNewIntent or activity
 * results, and all pass through loadCurrentUrl, which turns text into a URL or a search query. A
 * FullScreenChromeClient reports progress, titles and icons back to the location bar and the
 * presenter, and lays page video over the whole window. Bookmarks are looked up by URL with a
 * redirect fallback, and exiting clears history, plays an exit animation and finishes through an
 * interstitial.
 */
package ora.lib.securebrowser.ui.activity

import com.welvelix.common.ui.dialog.ThinkDialogFragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.view.ContextMenu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.annotation.NonNull
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import browser.adapter.NavigationShortcutAdapter

import app.ads.helper.RecyclerViewHelper

import analytics.Analytics

import browser.anim.LocationBarHideListener

import backpress.PendingBackHandler

import browser.DownloadStartListener
import browser.BrowserWebViewClient
import browser.AdOrFinishTask
import browser.HistoryItemClickListener
import browser.FullscreenTouchListener
import mvp.PresenterActivity
import browser.DownloadConfirmListener

import app.browser.util.BookmarkManager
import app.browser.util.SecureBrowserSettings
import app.browser.util.SecureBrowserShortcuts

import cachekey.IconSpec
import cachekey.MediaCacheKey

import clean.master.antivirus.battery.ora.R

import com.applovin.impl.privacy.dialog.DialogButtonListener
import com.safedk.android.utils.Logger
import com.welvelix.common.ui.view.ThWebView
import com.welvelix.common.ui.view.ThinkRecyclerView

import gallery.BrowserPresenterContract
import gallery.BrowserView

import logging.Logger2

import app.clicklistener.ClickListener

import menu.MoreClickListener

import mvp.PresenterBinding

import ora.lib.main.ui.view.TaskCompleteAnimView
import ora.lib.securebrowser.service.ClearWebBrowserHistoriesService
import ora.lib.securebrowser.ui.presenter.WebBrowserPresenter
import ora.lib.securebrowser.ui.view.BrowserBottomBar
import ora.lib.securebrowser.ui.view.BrowserLocationBar
import ora.lib.securebrowser.ui.view.ExitInhaleAnimView

import runtime.permission.guide.RuntimePermissionHelper

import app.main.BackClickListener

import scan.ScanProgressListener

import analytics.userid.ActionRunnable2

import app.listeners.ActivityRunnable

import util.AppUtils

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Binds WebBrowserPresenter through the annotation and implements BrowserView, so the presenter
 * can push loaded bookmarks and bookmark-icon refreshes back here. inHomePageMode decides which of
 * homePageView and webView is visible. Most methods dereference webView with !!, so they must only
 * run between onCreate and onDestroy, which nulls it.
 */
@PresenterBinding(WebBrowserPresenter::class)
class WebBrowserActivity : PresenterActivity<BrowserPresenterContract>(), BrowserView, PopupMenu.OnMenuItemClickListener, TaskCompleteAnimView.TaskCompleteListener, ScanProgressListener {
    @JvmField var targetUrl: String? = null
    @JvmField var lastUrl: String? = null
    /**
     * Set to the wall-clock time in milliseconds at the end of each loadIntentUrl call that gets
     * past the early returns.
     */
    @JvmField var lastLoadTime: Long = 0
    @JvmField var savedUrl: String? = null
    @JvmField var fullScreenChromeClient: FullScreenChromeClient? = null
    /**
     * The page's pending file-input callback. onShowFileChooser sets it, and onActivityResult
     * answers it and then clears it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Main-looper handler for delayed tasks. onDestroy removes all of its callbacks and messages,
     * so tasks still queued there do not run afterwards.
     */
    lateinit var mainHandler: Handler
    /**
     * Created at the end of onCreate with its receiver registered there, then unregistered and
     * nulled in onDestroy.
     */
    @JvmField var permissionHelper: RuntimePermissionHelper? = null
    /**
     * True while the shortcut home page is shown instead of the WebView. Back, forward and exit
     * handling all branch on it.
     */
    @JvmField var inHomePageMode = false
    /**
     * One-shot back handler. When set, onBackPressed runs it instead of normal back handling and
     * then clears it, and a long click on the bookmark button releases it.
     */
    @JvmField var pendingBackHandler: PendingBackHandler? = null

    lateinit var homePageView: View
    /**
     * Nullable because onDestroy destroys and clears it. Every !! use elsewhere expects the
     * activity to still be alive.
     */
    @JvmField var webView: WebView? = null
    lateinit var navigationLayout: LinearLayout
    lateinit var titleTextView: TextView
    lateinit var urlMainLayout: RelativeLayout
    lateinit var locationBar: BrowserLocationBar
    lateinit var bottomBar: BrowserBottomBar
    lateinit var bookmarkAdapter: NavigationShortcutAdapter
    /**
     * Popup inflated from R.menu.browser_settings. Location bar action 3 shows it, and onDestroy
     * dismisses and clears it.
     */
    @JvmField var moreMenu: PopupMenu? = null
    lateinit var exitCompleteLayout: RelativeLayout
    lateinit var exitInhaleAnimView: ExitInhaleAnimView
    lateinit var bookmarkDatabase: BookmarkManager

    /**
     * Read by findBookmarkByUrl: when no bookmark matches a URL used as a key here, the bookmark
     * stored under the mapped entry's url is used instead.
     */
    @JvmField val redirectUrlMap = HashMap<String, RedirectEntry>()
    /**
     * Native ad renderer. Once it is set, onBookmarksLoaded stops posting AdOrFinishTask, and
     * onDestroy destroys it.
     */
    @JvmField var adView: com.velvotra.core.AdsManager.NativeAdRenderer? = null

    /**
     * Guard for clearHistoryAndExit, so the clearing service and the exit animation start only
     * once even if exit is triggered again.
     */
    @JvmField var historyCleared = false

    /**
     * An object that overrides nothing, so every shortcut event falls back to the interface's own
     * default behaviour.
     */
    val bookmarkAdapterListener: NavigationShortcutAdapter.ShortcutListener = object : NavigationShortcutAdapter.ShortcutListener {
    }
    val locationBarListener = WebBrowserActivityLocationBarListener()
    val bottomBarListener = WebBrowserActivityBottomBarListener()

    /**
     * Maps location bar action codes: 0 loads about:blank and logs a home event, 1 reloads and
     * refreshes the bottom bar, 2 stops loading and 3 opens the more menu. Any other code is
     * ignored.
     */
    inner class WebBrowserActivityLocationBarListener : BrowserLocationBar.BrowserLocationBarListener {
        override fun onAction(action: Int) {
            when (action) {
                0 -> {
                    webView!!.loadUrl("about:blank")
                    Analytics.getInstance().sendEvent("click_browser_home", null)
                }
                1 -> {
                    webView!!.reload()
                    refreshBottomBar()
                }
                2 -> webView!!.stopLoading()
                3 -> moreMenu!!.show()
            }
        }
    }

    /**
     * Re-syncs the bottom bar with the WebView. It refreshes button states, enables back and
     * forward from canGoBack and canGoForward, and shows whether the current URL is bookmarked.
     */
    fun refreshBottomBar() {
        bottomBar.refreshButtonState()
        updateNavigationButtons()
        updateBookmarkIcon()
    }

    /**
     * Bottom bar action codes: 1 goes back, 2 goes forward, 3 toggles dark mode, 4 exits and 5
     * toggles the bookmark for the current page. Any other code is ignored.
     */
    inner class WebBrowserActivityBottomBarListener : BrowserBottomBar.BrowserBottomBarListener {
        override fun onAction(action: Int) {
            when (action) {
                1 -> {
                    // Switching out of home page mode first makes the WebView visible, because
                    // showHomePage hides it and the navigation would otherwise happen out of
                    // sight.
                    if (inHomePageMode) {
                        showWebPage()
                    }
                    webView!!.goBack()
                }
                2 -> {
                    if (inHomePageMode) {
                        showWebPage()
                    }
                    webView!!.goForward()
                }
                3 -> {
                    // Toggling writes is_dark_mode_enabled straight to the secure_browser
                    // preferences, which isDarkModeEnabled and applyDarkModeTheme then read back.
                    if (SecureBrowserSettings.isDarkModeEnabled(this@WebBrowserActivity)) {
                        val editor = getSharedPreferences("secure_browser", MODE_PRIVATE)?.edit()
                        if (editor != null) {
                            editor.putBoolean("is_dark_mode_enabled", false)
                            editor.apply()
                        }
                        // When turning dark mode off, the original target is reloaded if it is a
                        // valid web URL, otherwise the current page reloads. Either way the page
                        // loads fresh, without the injected style.
                        val reloadUrl = targetUrl
                        if (reloadUrl != null && Patterns.WEB_URL.matcher(reloadUrl).matches()) {
                            webView!!.loadUrl(reloadUrl)
                        } else {
                            webView!!.reload()
                        }
                        Toast.makeText(this@WebBrowserActivity, R.string.toast_dark_mode_disabled, Toast.LENGTH_SHORT).show()
                        Analytics.getInstance().sendEvent("disable_browser_dark_mode", null)
                    } else {
                        val editor = getSharedPreferences("secure_browser", MODE_PRIVATE)?.edit()
                        if (editor != null) {
                            editor.putBoolean("is_dark_mode_enabled", true)
                            editor.apply()
                        }
                        // Posted to the WebView's queue, so the style injection runs after the
                        // preference is saved and on the WebView's thread.
                        webView!!.post { injectNightModeStyle(this@WebBrowserActivity) }
                        Toast.makeText(this@WebBrowserActivity, R.string.toast_dark_mode_enabled, Toast.LENGTH_SHORT).show()
                        Analytics.getInstance().sendEvent("enable_browser_dark_mode", null)
                    }
                    // Both branches end here: the status bar, the home page colours, the shortcut
                    // tiles and both bars are repainted for the new mode.
                    window.statusBarColor = SecureBrowserShortcuts.getBarColor(this@WebBrowserActivity)
                    applyDarkModeTheme()
                    refreshBottomBar()
                    bookmarkAdapter.notifyDataSetChanged()
                    bottomBar.updateDarkModeButton()
                    bottomBar.updateBarBackground()
                    locationBar.updateBarBackground()
                }
                // On a web page, exit first asks for confirmation. From the home page it clears
                // history and exits at once.
                4 -> if (!inHomePageMode) {
                    ExitWebBrowserConfirmDialogFragment().showSafely(this@WebBrowserActivity, "ExitWebBrowserConfirmDialogFragment")
                } else {
                    clearHistoryAndExit()
                }
                5 -> {
                    // The bookmark stays null when the WebView is gone or the activity is
                    // destroyed, which falls through to the saving branch.
                    var bookmark: MediaCacheKey? = null
                    if (webView != null && !isDestroyed) {
                        bookmark = findBookmarkByUrl(webView!!.url)
                    }
                    if (bookmark != null) {
                        // The delete dialog receives the key's size value as the bookmark id.
                        val bookmarkId = bookmark.size
                        DeleteBookmarkConfirmDialogFragment.newInstance(bookmarkId)
                                .showSafely(this@WebBrowserActivity, "DeleteCurrentBookmarkConfirmDialogFragment")
                    } else {
                        // Saves the current title, URL and favicon through the presenter, then
                        // re-checks the icon so the bar shows the new state.
                        presenterProvider.presenter.saveBookmark(webView!!.title, webView!!.url, webView!!.favicon)
                        updateBookmarkIcon()
                    }
                }
            }
        }

        // Long click on the bookmark button: open the bookmark list; the pending back handler is
        // released and cleared so it does not run again when the user comes back.
        override fun onBookmarkLongClicked() {
            startActivity(Intent(this@WebBrowserActivity, WebBrowserBookmarkActivity::class.java))
            if (pendingBackHandler != null) {
                pendingBackHandler!!.release(this@WebBrowserActivity)
                pendingBackHandler = null
            }
            Analytics.getInstance().sendEvent("long_click_browser_bookmark", null)
        }
    }

    /**
     * Returns the bookmark stored for url, else the one stored for its redirect entry's url, else
     * null. A null url returns null without querying the database. Example: if redirectUrlMap maps
     * a to an entry with url b, and only b is bookmarked, looking up a returns b's bookmark.
     */
    fun findBookmarkByUrl(url: String?): MediaCacheKey? {
        if (url == null) {
            return null
        }
        var bookmark: MediaCacheKey? = bookmarkDatabase.database.getByUrl(url)

        // If can't find bookmark by original url, find bookmark by redirect url
        if (bookmark == null && redirectUrlMap.containsKey(url)) {
            val redirectEntry = redirectUrlMap[url]
            if (redirectEntry != null) {
                bookmark = bookmarkDatabase.database.getByUrl(redirectEntry.url)
            }
        }
        LOG.debug("GetBookmarkInfo of url: $url, Is Null: " + (bookmark == null))
        LOG.debug("Redirect Url Map: $redirectUrlMap")
        return bookmark
    }

    /**
     * Called from refreshBottomBar, after saving a bookmark, and as a BrowserView callback. The
     * filled bookmark icon follows whether findBookmarkByUrl finds anything for the current URL.
     */
    override fun updateBookmarkIcon() {
        val url = webView!!.url
        val bookmarkInfo: MediaCacheKey? = findBookmarkByUrl(url)
        bottomBar.showAddedBookmark(bookmarkInfo != null)
    }

    /**
     * Gives the presenter the activity itself as the view's context.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * Handles the file chooser result, plus results for request codes 4 and 5, which carry an
     * optional url extra to load.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_FILE_CHOOSER_REQUEST_CODE) {
            // Picks returned as clip data or as data.data are handed back; a cancelled chooser
            // answers null so the page's file input is released.
            var results: Array<Uri>? = null
            if (resultCode == RESULT_OK && data != null) {
                val clipData = data.clipData
                if (clipData != null) {
                    // When several files are picked they come as clip data. Items without a Uri
                    // are dropped, so three items with one missing Uri give two results.
                    results = (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }.toTypedArray()
                } else if (data.data != null) {
                    results = arrayOf(data.data!!)
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        } else if (requestCode == 4 || requestCode == 5) {
            // A non-empty url extra is trimmed and loaded. An empty extra or a cancelled result
            // shows the home page. data is expected to be non-null whenever the result is OK.
            if (resultCode == RESULT_OK) {
                val url = data!!.getStringExtra("url")
                if (!TextUtils.isEmpty(url)) {
                    targetUrl = url!!.trim { it <= ' ' }
                    loadCurrentUrl()
                } else {
                    showHomePage()
                }
            } else {
                showHomePage()
            }
        }
    }

    /**
     * Back is handled in this order: the pending back handler, then leaving full-screen video,
     * then WebView history, then going from a page to about:blank. Only on the home page with no
     * history does it clear history and exit.
     */
    override fun onBackPressed() {
        if (pendingBackHandler != null) {
            pendingBackHandler!!.handle(this)
            pendingBackHandler = null
            return
        }

        // Exit full screen if in full screen playing mode
        if (fullScreenChromeClient?.customViewLayout != null) {
            fullScreenChromeClient!!.onHideCustomView()
            return
        }

        // Go back if there is back history
        if (webView!!.canGoBack()) {
            LOG.debug("can go back")
            if (inHomePageMode) {
                showWebPage()
            }
            webView!!.goBack()
            return
        }

        // Return to home page if there is no back history and there is visible url
        if (!inHomePageMode) {
            webView!!.loadUrl("about:blank")
            return
        }

        // Exit
        clearHistoryAndExit()
    }

    /**
     * Sets up the views, the shortcut grid, the popup menu, both bars and the WebView settings. It
     * then shows a first-run tip or a shortcut suggestion and loads the URL from the launching
     * intent. FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is already finishing, all of the setup below is skipped.
        if (isFinishing) {
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_webbrowser)
        mainHandler = Handler(Looper.getMainLooper())
        bookmarkDatabase = BookmarkManager.getInstance(this)
        homePageView = findViewById<View>(R.id.v_home_page)!!
        titleTextView = homePageView.findViewById<TextView>(R.id.tv_title)!!
        navigationLayout = homePageView.findViewById<LinearLayout>(R.id.ll_navigation)!!
        urlMainLayout = findViewById<RelativeLayout>(R.id.rl_url_main)!!

        val rvNavigationShortcuts = findViewById<ThinkRecyclerView>(R.id.rv_navigation_shortcuts)!!
        rvNavigationShortcuts.isNestedScrollingEnabled = false
        rvNavigationShortcuts.setHasFixedSize(false)

        // Must come after homePageView, titleTextView and urlMainLayout are bound, since it sets
        // their colours and background.
        applyDarkModeTheme()

        bookmarkAdapter = NavigationShortcutAdapter()
        // Starts empty. onBookmarksLoaded replaces the list when the presenter delivers bookmarks.
        bookmarkAdapter.shortcuts = ArrayList<IconSpec>()
        bookmarkAdapter.activity = this
        bookmarkAdapter.setHasStableIds(true)
        bookmarkAdapter.listener = bookmarkAdapterListener
        // The column count comes from an integer resource, so it can differ between
        // configurations.
        val columnCount = resources.getInteger(R.integer.grid_span_count_discovery_card_bookmark)
        rvNavigationShortcuts.layoutManager = GridLayoutManager(this, columnCount)
        rvNavigationShortcuts.adapter = bookmarkAdapter

        // Options button
        urlMainLayout.setOnClickListener(ClickListener(this, 4))

        // More button
        val ivMore = findViewById<ImageView>(R.id.iv_more)!!
        ivMore.setOnClickListener(MoreClickListener(this, 5))
        val moreMenu = PopupMenu(this, ivMore)
        this.moreMenu = moreMenu
        moreMenu.inflate(R.menu.browser_settings)
        moreMenu.setOnMenuItemClickListener(this)
        exitInhaleAnimView = findViewById<ExitInhaleAnimView>(R.id.view_exit_inhale_anim)!!
        webView = findViewById(R.id.webview)
        locationBar = findViewById<BrowserLocationBar>(R.id.location_bar)!!

        // Listener of location bar view
        locationBar.setBrowserLocationBarListener(locationBarListener)
        bottomBar = findViewById<BrowserBottomBar>(R.id.browser_bottom_bar)!!

        // Listener of bottom bar
        bottomBar.setBrowserBottomBarListener(bottomBarListener)
        // Both navigation buttons start disabled until updateNavigationButtons finds history to
        // move through.
        bottomBar.setBackwardButtonEnabled(false)
        bottomBar.setForwardButtonEnabled(false)
        exitCompleteLayout = findViewById<RelativeLayout>(R.id.rl_exit_complete)!!
        // Registering the WebView for context menus is what lets a long press reach
        // onCreateContextMenu, which offers to save images.
        registerForContextMenu(webView)
        val webSettings = webView!!.settings
        // JavaScript must stay enabled for the javascript: URL that injectNightModeStyle loads to
        // run at all.
        webSettings.javaScriptEnabled = true
        @Suppress("DEPRECATION") webSettings.setSavePassword(false)
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.loadsImagesAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        // The WebView's database and geolocation stores go in app-private directories that getDir
        // creates when they are missing.
        val databasePath = getDir("databases", MODE_PRIVATE).path
        webSettings.databasePath = databasePath
        val geolocationDatabasePath = getDir("geolocation", MODE_PRIVATE).path
        webSettings.setGeolocationDatabasePath(geolocationDatabasePath)
        webView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView!!.setDownloadListener(DownloadStartListener(this))
        // Kept in a field so that onBackPressed can check whether full screen is showing and close
        // it.
        fullScreenChromeClient = FullScreenChromeClient(this)
        webView!!.webChromeClient = fullScreenChromeClient
        webView!!.webViewClient = BrowserWebViewClient(this)

        // Show create game shortcut prompt
        val config = SecureBrowserSettings.prefs
        val context: Context = this
        config.setBoolean(context, "has_entered_secure_browser", true)
        if (!config.getBoolean(context, "has_shown_bookmark_tip", false)) { // Show create bookmark icon tip first
            mainHandler.postDelayed(ActivityRunnable(this, 28), 200)
        } else if (!config.getBoolean(context, "has_suggest_create_shortcut", false)) {
            val fragment = SuggestCreateBrowserDialogFragment()
            fragment.setCancelable(false)
            fragment.showSafely(this, "SuggestCreateBrowserDialogFragment")
            config.setBoolean(context, "has_suggest_create_shortcut", true)
        }
        // Runs after the WebView is configured, so the first page already uses its clients and
        // settings.
        loadIntentUrl(intent)
        permissionHelper = RuntimePermissionHelper(this, R.string.title_secure_browser)
        permissionHelper!!.registerReceiver()
    }

    /**
     * Reads is_dark_mode_enabled from the secure_browser preferences each time it is called. A
     * missing preference or false gives the regular URL box and a shallow-gray title, and true
     * gives the dark variants.
     */
    fun applyDarkModeTheme() {
        homePageView.setBackgroundColor(SecureBrowserShortcuts.getBarColor(this))
        val sharedPreferences = getSharedPreferences("secure_browser", MODE_PRIVATE)
        urlMainLayout.setBackgroundResource(if (sharedPreferences == null || !sharedPreferences.getBoolean("is_dark_mode_enabled", false)) R.drawable.bg_shape_et_url_regular else R.drawable.bg_shape_et_url_dark)
        val sharedPreferences1 = getSharedPreferences("secure_browser", MODE_PRIVATE)
        titleTextView.setTextColor(if (sharedPreferences1 == null || !sharedPreferences1.getBoolean("is_dark_mode_enabled", false)) ContextCompat.getColor(this, R.color.browser_shallow_gray) else ContextCompat.getColor(this, R.color.browser_button_enabled_dark))
    }

    /**
     * Hides the location bar and the WebView, shows the shortcut page, and asks the presenter for
     * the default bookmarks, which come back through onBookmarksLoaded.
     */
    fun showHomePage() {
        inHomePageMode = true
        locationBar.visibility = View.GONE
        locationBar.setInHomePageMode(true)
        bottomBar.setInHomePageMode(true)
        homePageView.visibility = View.VISIBLE
        webView!!.visibility = View.GONE

        // Load bookmarks
        presenterProvider.presenter.loadDefaultBookmarks()
    }

    /**
     * Reverses showHomePage and clears the location bar favicon until onReceivedIcon supplies a
     * new one.
     */
    fun showWebPage() {
        inHomePageMode = false
        locationBar.visibility = View.VISIBLE
        locationBar.setInHomePageMode(false)
        bottomBar.setInHomePageMode(false)
        homePageView.visibility = View.GONE
        webView!!.visibility = View.VISIBLE
        locationBar.showFavIcon(null)
    }

    /**
     * The intent's data Uri takes precedence over its url extra. With no intent, or an empty
     * extra, it only loads about:blank. Otherwise the trimmed text becomes targetUrl, and
     * about:blank is loaded before loadCurrentUrl loads the real page. A data Uri that trims to
     * empty leaves the previous targetUrl in place.
     */
    fun loadIntentUrl(intent: Intent?) {
        if (intent == null) {
            webView!!.loadUrl("about:blank")
            return
        }

        var url: String?
        val data = intent.data
        if (data != null) {
            url = data.toString()
        } else {
            url = intent.getStringExtra("url")
            if (TextUtils.isEmpty(url)) {
                webView!!.loadUrl("about:blank")
                return
            }
        }
        if (url != null) {
            // The trim removes leading and trailing characters at or below a space, which includes
            // control characters.
            url = url.trim { it <= ' ' }
        }
        if (!TextUtils.isEmpty(url)) {
            targetUrl = url
        }
        webView!!.loadUrl("about:blank")
        loadCurrentUrl()
        lastLoadTime = System.currentTimeMillis()
    }

    fun loadCurrentUrl() {
        showWebPage()

        var loadUrl: String? = null
        if (targetUrl != null) {
            loadUrl = if (!targetUrl!!.contains("://")) {
                "http://$targetUrl"
            } else {
                targetUrl
            }
        }
        var finalUrl: String
        if (loadUrl != null && Patterns.WEB_URL.matcher(loadUrl).matches()) { // Url
            finalUrl = if (!targetUrl!!.contains("://")) {
                "http://$targetUrl"
            } else {
                targetUrl!!
            }
        } else { // Keyword
            try {
                // getRegion must return a non-null value here. If the encoding exception is
                // thrown, nothing is loaded.
                val head: String = if (AppUtils.getRegion(this)!!.equals("CN", ignoreCase = true)) {
                    "http://www.baidu.com/s?wd="
                } else {
                    "http://www.google.com/search?q="
                }
                finalUrl = head + if (targetUrl != null) URLEncoder.encode(targetUrl, "UTF-8") else ""
            } catch (e: UnsupportedEncodingException) {
                return
            }
        }
        if (finalUrl != null) {
            // Reloads when the resolved URL is already the one showing. Otherwise the location bar
            // shows the URL as its title until onReceivedTitle replaces it.
            if (finalUrl == webView!!.url) {
                webView!!.reload()
            } else {
                locationBar.setTitle(finalUrl)
                webView!!.loadUrl(finalUrl)
            }
        }
    }

    /**
     * Also called on every received title, so the buttons keep up with navigation that happens
     * inside pages.
     */
    fun updateNavigationButtons() {
        bottomBar.setBackwardButtonEnabled(webView!!.canGoBack())
        bottomBar.setForwardButtonEnabled(webView!!.canGoForward())
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val result = webView!!.hitTestResult
        when (result.type) {
            WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                LOG.debug("Image hit:" + result.extra)
                if (result.extra != null) {
                    var content = result.extra
                    content = if (content != null && !content.contains("://")) {
                        "http://$content"
                    } else {
                        content
                    }

                    //match result
                    if (content != null && Patterns.WEB_URL.matcher(content).matches()) { // 下载内容
                        SaveDownloadDialogFragment.newInstance(result.extra, webView!!.url, "image/*")
                                .showSafely(this, "SaveDialogFragment")
                    }
                }
            }
        }
    }

    /**
     * Tears down the permission receiver, the exit animation, the WebView with its disk cache, and
     * the popup before calling super. Nulled fields mark them gone, and the handler's queue is
     * emptied so delayed tasks do not run.
     */
    override fun onDestroy() {
        LOG.debug("==> onDestroy")
        permissionHelper!!.unregisterReceiver()
        permissionHelper = null
        exitInhaleAnimView.stopExitAnim()
        webView!!.clearCache(true)
        webView!!.destroy()
        webView = null
        if (moreMenu != null) {
            moreMenu!!.dismiss()
            moreMenu = null
        }
        mainHandler.removeCallbacksAndMessages(null)
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Only the add_shortcut item does anything, but every click is reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_shortcut) {
            SecureBrowserShortcuts.createShortcut(this)
        }
        return true
    }

    /**
     * An instance that is already running loads the URL from the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadIntentUrl(intent)
    }

    /**
     * Pausing the WebView together with the activity stops its extra processing, such as
     * animations, while the screen is hidden.
     */
    override fun onPause() {
        webView!!.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
    }

    /**
     * Swaps in the presenter's list. Once the bookmark tip has been shown, it posts AdOrFinishTask
     * to the home page view, unless an ad view already exists.
     */
    override fun onBookmarksLoaded(bookmarks: List<IconSpec>) {
        bookmarkAdapter.shortcuts = bookmarks
        bookmarkAdapter.notifyDataSetChanged()
        val sharedPreferences = getSharedPreferences("secure_browser", MODE_PRIVATE)
        if (sharedPreferences != null && sharedPreferences.getBoolean("has_shown_bookmark_tip", false)) {
            if (adView != null) {
                return
            }
            homePageView.post(AdOrFinishTask(this, 0))
        }
    }

    /**
     * Runs once per activity. It clears the WebView back history, queues the history-clearing
     * service with clear_all, and plays the inhale animation. When that animation ends, the
     * completion texts appear and TaskCompleteAnimView starts, and its callback
     * onAnimationComplete schedules AdOrFinishTask.
     */
    fun clearHistoryAndExit() {
        if (historyCleared) return else historyCleared = true
        webView!!.clearHistory()
        val intent = Intent(this, ClearWebBrowserHistoriesService::class.java)
        intent.putExtra("clear_all", true)
        // JobIntentService requires the same job id for all work queued for one service class, so
        // 1009 must match any other place that queues this service.
        JobIntentService.enqueueWork(
                this,
                ClearWebBrowserHistoriesService::class.java,
                1009,
                intent
        )
        val greatTextView = findViewById<TextView>(R.id.tv_great)!!
        val dataCleanTextView = findViewById<TextView>(R.id.tv_data_cleaned)!!
        val taskCompleteAnimView = findViewById<TaskCompleteAnimView>(R.id.task_complete_anim_view)
        taskCompleteAnimView?.setTaskCompleteAnimViewListener(this)
        exitInhaleAnimView.setExitInhaleAnimListener(ExitInhaleAnimView.ExitInhaleAnimListener {
            dataCleanTextView.visibility = View.VISIBLE
            taskCompleteAnimView?.startAnimation()
            greatTextView.visibility = View.VISIBLE
        })
        exitInhaleAnimView.startExitAnim(
                ContextCompat.getColor(this, R.color.bg_browser_clean_complete_regular),
                BitmapFactory.decodeResource(resources, R.drawable.img_exit_brush)
        )
        // The status bar takes the completion background colour so it matches the exit overlay.
        window.statusBarColor = ContextCompat.getColor(this, R.color.bg_browser_clean_complete_regular)
        exitInhaleAnimView.visibility = View.VISIBLE
        exitInhaleAnimView.post(ActionRunnable2(exitInhaleAnimView, 20))
    }

    /**
     * Waits 500 ms after the completion animation before AdOrFinishTask runs.
     */
    override fun onAnimationComplete(taskCompleteAnimView: TaskCompleteAnimView) {
        mainHandler.postDelayed(AdOrFinishTask(this, 1), 500)
    }

    /**
     * Non-cancelable dialog, shown once from onCreate, that offers to create a browser shortcut.
     * Its buttons act through the listener objects passed to the builder.
     */
    class SuggestCreateBrowserDialogFragment : ThinkDialogFragment.ActivityDialogFragment<WebBrowserActivity>() {
        @NonNull
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = ThinkDialogFragment.Builder(context)
            builder.setTitle(R.string.desc_create_game_shortcut)
            builder.setMessage(R.string.desc_ask_create_shortcut)
            builder.setPositiveButton(R.string.create, DialogButtonListener(this, 10))
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, com.applovin.impl.sdk.b_2.g_2(this, 8))
            return builder.create()
        }

        companion object {
            const val VERSION = 0
        }
    }

    /**
     * Asks before leaving a web page. Cancel only dismisses the dialog.
     */
    class ExitWebBrowserConfirmDialogFragment : ThinkDialogFragment.ActivityDialogFragment<WebBrowserActivity>() {
        @NonNull
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = ThinkDialogFragment.Builder(activity)
            builder.setTitle(R.string.confirm)
            builder.setMessage(R.string.exit_web_browser_confirm)
            builder.setPositiveButton(R.string.exit, com.applovin.impl.sdk.b_2.g_2(this, 7))
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null)
            return builder.create()
        }

        companion object {
            const val VERSION = 0
        }
    }

    /**
     * Asks before deleting a bookmark. The id travels in the fragment arguments, so it survives
     * the fragment being recreated.
     */
    class DeleteBookmarkConfirmDialogFragment : ThinkDialogFragment.ActivityDialogFragment<WebBrowserActivity>() {
        @NonNull
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // If the argument is missing, the id reads as 0.
            val id = arguments!!.getLong(ARG_BOOKMARK_ID)
            val builder = ThinkDialogFragment.Builder(activity)
            builder.setMessage(R.string.delete_bookmark_confirm)
            builder.setPositiveButton(R.string.delete, HistoryItemClickListener(this, id))
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null)
            return builder.create()
        }

        companion object {
            const val VERSION = 0
            private const val ARG_BOOKMARK_ID = "bookmark_id"
            fun newInstance(id: Long): DeleteBookmarkConfirmDialogFragment {
                val fragment = DeleteBookmarkConfirmDialogFragment()
                val args = Bundle()
                args.putLong(ARG_BOOKMARK_ID, id)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * Asks whether to save an image that was long-pressed. The stored url and MIME type go to
     * DownloadConfirmListener.
     */
    class SaveDownloadDialogFragment : ThinkDialogFragment.ActivityDialogFragment<WebBrowserActivity>() {
        @NonNull
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val url = arguments!!.getString(URL)
            val mimeType = arguments!!.getString(MIME_TYPE)
            val builder = ThinkDialogFragment.Builder(activity)
            builder.setTitle(R.string.save)
            builder.setMessage(R.string.text_download_now)
            builder.setPositiveButton(R.string.save, DownloadConfirmListener(this, url, mimeType))
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null)
            return builder.create()
        }

        companion object {
            const val VERSION = 0
            private const val URL = "URL"
            private const val REFERRER_URL = "REFERRER_URL"
            private const val MIME_TYPE = "MIME_TYPE"

            @JvmStatic
            fun newInstance(url: String?, referrerUrl: String?, mimeType: String?): SaveDownloadDialogFragment {
                val fragment = SaveDownloadDialogFragment()
                val args = Bundle()
                args.putString(URL, url)
                args.putString(REFERRER_URL, referrerUrl)
                args.putString(MIME_TYPE, mimeType)
                fragment.arguments = args
                return fragment
            }
        }
    }

    // Full screen overlay that swallows all touches so they don't reach the views below
    class FullScreenContainerLayout(context: Context) : FrameLayout(context) {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(@NonNull event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Chrome client that reports progress, title and favicon to the activity and shows page video
     * full screen. showCustomView stacks a black container that swallows touches, the video layout
     * and a touch layer on the decor view. onHideCustomView removes them and restores the
     * orientation and window flags. customViewLayout is non-null only while full screen is
     * showing.
     */
    class FullScreenChromeClient(activity: FragmentActivity) : ThWebView.DialogChromeClient(activity) {
        /**
         * True only when the progress last applied was 0, which is also when the delayed task is
         * posted.
         */
        var loadingStarted = false
        var fullScreenContainer: FullScreenContainerLayout? = null
        var customViewLayout: FrameLayout? = null
        var customViewCallback: WebChromeClient.CustomViewCallback? = null
        /**
         * The requested orientation saved before going full screen, restored by onHideCustomView.
         */
        var originalOrientation = 0

        /**
         * Adds the hide-navigation and fullscreen flags to the current system UI visibility
         * without clearing the others. It does nothing once the activity is gone.
         */
        fun hideNavigationBar() {
            val activity = getActivity() as WebBrowserActivity? ?: return
            LOG.debug("Hide navigation bar")
            val uiOptions = activity.window.decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            activity.window.decorView.systemUiVisibility = uiOptions
        }

        @SuppressLint("ClickableViewAccessibility")
        @Suppress("DEPRECATION")
        fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            val activity = getActivity() as WebBrowserActivity? ?: return

            // if a view already exists then immediately terminate the new one
            if (customViewLayout != null) {
                callback.onCustomViewHidden()
                return
            }

            // 1. Stash the current state
            originalOrientation = activity.requestedOrientation

            val decor = activity.window.decorView as FrameLayout
            // This container consumes every touch, so nothing reaches the browser views underneath
            // the video.
            val container = FullScreenContainerLayout(activity)
            container.setBackgroundColor(ContextCompat.getColor(activity, com.ironsource.sdk.mediation.R.color.black))
            fullScreenContainer = container

            // 2. Add the custom view into the video play layout
            val layout = View.inflate(activity, R.layout.activity_web_browser_video_play, null) as FrameLayout
            val llContent: LinearLayout = layout.findViewById<LinearLayout>(com.ironsource.sdk.mediation.R.id.ll_content)!!
            llContent.addView(view, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))

            // ibBack click event
            val ibBack = layout.findViewById<ImageButton>(R.id.ib_back)!!
            ibBack.setOnClickListener(BackClickListener(this, 12))
            fullScreenContainer!!.addView(layout, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))

            // 3. Touch layer on top of the video layout
            val showMoreLayout: View = LinearLayout(activity)
            showMoreLayout.setOnTouchListener(FullscreenTouchListener(this, activity))
            fullScreenContainer!!.addView(showMoreLayout, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))
            val tvTittle = layout.findViewById<TextView>(R.id.tv_title)!!
            // Shows the page's title above the video.
            tvTittle.text = activity.webView!!.title
            decor.addView(fullScreenContainer, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))

            // 4. Finally show the customView
            customViewLayout = layout
            customViewCallback = callback
            // Forces landscape and keeps the screen on during playback. The immersive-sticky flags
            // hide the system bars, and a swipe only reveals them briefly.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        }

        /**
         * Does nothing unless full screen is showing. Otherwise it removes the container, tells
         * the page its view is hidden, restores the orientation and window flags, and resets the
         * system UI to layout-stable only.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            val activity = getActivity() as WebBrowserActivity? ?: return
            LOG.debug("onHideCustomView")
            if (customViewLayout == null) {
                return
            }
            val decor = activity.window.decorView as FrameLayout
            decor.removeView(fullScreenContainer)
            fullScreenContainer = null
            customViewLayout = null
            customViewCallback!!.onCustomViewHidden()
            activity.requestedOrientation = originalOrientation
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Setting 0 first drops every immersive flag before layout-stable is set on its own.
            activity.window.decorView.systemUiVisibility = 0
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        /**
         * Drops a positive progress that is lower than the bar's current value, so the bar never
         * moves backward during a load, while 0 always passes and restarts it. Example: with the
         * bar at 60, a report of 40 is ignored, but 0 resets it and posts a task after 500 ms.
         * Below 100 the bar shows off the home page, and at 100 it fades out and resets.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val activity = getActivity() as WebBrowserActivity? ?: return
            if (newProgress > 0 && newProgress < activity.locationBar.progress) {
                return
            }
            activity.locationBar.progress = newProgress
            if (activity.locationBar.progress == 0) {
                loadingStarted = true
                Handler().postDelayed(ActionRunnable2(this, 19), 500)
            } else {
                loadingStarted = false
            }
            if (newProgress < 100) {
                if (!activity.locationBar.inHomePage) {
                    activity.locationBar.progressBar.visibility = View.VISIBLE
                }
            } else {
                if (!activity.locationBar.inHomePage) {
                    val hide = AnimationUtils.loadAnimation(activity.locationBar.context, R.anim.broswer_progress_bar_fade_out)
                    hide.setAnimationListener(LocationBarHideListener(activity.locationBar))
                    activity.locationBar.progressBar.startAnimation(hide)
                    activity.locationBar.progressBar.progress = 0
                }
            }
        }

        /**
         * Shows the icon and has the presenter both save it and update it against the page URL. A
         * null icon changes nothing.
         */
        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
            LOG.debug("==> onReceivedIcon")
            val activity = getActivity() as WebBrowserActivity? ?: return
            if (icon != null) {
                activity.locationBar.showFavIcon(icon)
                activity.presenterProvider.presenter.saveFavIcon(view.url, icon)
                activity.presenterProvider.presenter.updateFavIcon(view.url, icon)
            }
        }

        /**
         * A non-null title replaces the text that loadCurrentUrl put in the location bar, and
         * refreshes back and forward enablement.
         */
        override fun onReceivedTitle(view: WebView, title: String?) {
            LOG.debug("==> onReceivedTitle, title: $title")
            val activity = getActivity() as WebBrowserActivity? ?: return
            if (title != null) {
                activity.locationBar.setTitle(title)
                activity.updateNavigationButtons()
            }
        }

        /**
         * Both onShowCustomView overloads go to showCustomView. The orientation argument is only
         * logged.
         */
        @Suppress("DEPRECATION")
        override fun onShowCustomView(view: View, orientation: Int, callback: WebChromeClient.CustomViewCallback) {
            LOG.debug("onShowCustomView, orientation:$orientation")
            showCustomView(view, callback)
        }

        /**
         * Stores the callback, then opens a multi-select picker for any MIME type, limited to
         * local content, under OPEN_FILE_CHOOSER_REQUEST_CODE. It returns true once an activity
         * exists, which tells the WebView to wait for the callback, and false when there is no
         * activity.
         */
        override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            val activity = getActivity() as WebBrowserActivity? ?: return false
            // Stored here and answered in onActivityResult, which delivers the picked Uris, or null
            // when the chooser is cancelled, and then clears it.
            activity.filePathCallback = callback
            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                if (!TextUtils.isEmpty(null)) {
                    intent.setPackage(null)
                }
                startActivityForResultSafe(activity, intent, OPEN_FILE_CHOOSER_REQUEST_CODE)
                throw NullPointerException()
            } catch (e: Exception) {
                return true
            }
        }

        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            LOG.debug("onShowCustomView")
            showCustomView(view, callback)
        }

        companion object {
            const val VERSION = 0

            /**
             * Logs the call, returns when the intent is null, and otherwise starts the activity
             * for a result, which then comes back through onActivityResult.
             */
            @JvmStatic
            fun startActivityForResultSafe(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
                if (intent == null) {
                    return
                }
                @Suppress("DEPRECATION")
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    companion object {
        @JvmField
        val LOG = Logger2("WebBrowserActivity")
        /**
         * Request code that onActivityResult matches for file chooser results. It must stay
         * different from the codes 4 and 5 that are handled there.
         */
        private const val OPEN_FILE_CHOOSER_REQUEST_CODE = 3

        /**
         * Storage permission list exposed as a static field for callers.
         */
        @JvmField
        val STORAGE_PERMISSIONS = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Invert colors of all websites
        @JvmStatic
        fun injectNightModeStyle(activity: WebBrowserActivity) {
            // Builds a javascript: URL that appends a style element to the page head. The CSS from
            // R.raw.night_mode is embedded as Base64 and decoded in the page with atob. It has to
            // run against a loaded page, and if reading the resource fails, the empty buffer gives
            // an empty style.
            val webView = activity.webView
            val builder = StringBuilder()
            builder.append("javascript:(function() {")
            builder.append("var parent = document.getElementsByTagName('head').item(0);")
            builder.append("var style = document.createElement('style');")
            builder.append("style.type = 'text/css';")
            // Tell the browser to BASE64-decode the string into your script !!!
            builder.append("style.innerHTML = window.atob('")
            val stream = activity.resources.openRawResource(R.raw.night_mode)
            var buffer = ByteArray(0)
            try {
                buffer = ByteArray(stream.available())
                stream.read(buffer)
            } catch (e: IOException) {
                LOG.error(null, e)
            } finally {
                kotlin.jvm.internal.g0_2.f(stream)
            }
            // NO_WRAP keeps the Base64 on a single line, so it fits inside the single-quoted
            // JavaScript string literal.
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            builder.append(encoded)
            builder.append("');")
            builder.append("parent.appendChild(style)")
            builder.append("})();")
            webView!!.loadUrl(builder.toString())
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // On API 25 and below the override configuration is dropped instead of being applied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Every finish goes through the interstitial helper. Both callbacks end in finishDirectly, so
     * the activity closes whether or not the ad is shown.
     */
    override fun finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_SafeBrowser", object : RecyclerViewHelper.AdShowCallback {
            override fun onAdSkipped(activity: Activity) {
                browser.AdFailedToShowCallback().a()
                finishDirectly()
            }

            override fun onAdShown() {
                finishDirectly()
            }
        })
    }

    /** Closes the screen without the interstitial. */
    fun finishDirectly() {
        super.finish()
    }

    /**
     * Value type stored in redirectUrlMap. toString returns only the url, which is what the map's
     * debug log in findBookmarkByUrl prints.
     */
    class RedirectEntry(@JvmField val url: String, @JvmField val timestamp: Long) {
        @NonNull
        override fun toString(): String {
            return url
        }
    }
}
