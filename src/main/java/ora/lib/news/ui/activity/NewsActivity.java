/*
 * Shows a pushed news page in a WebView. startNewsActivity packs the URL, tracking id, title and
 * delayed flag into an intent, and onCreate reads them back. onCreate then builds the title bar
 * with close, back and forward buttons, sets up the WebView with NewsWebViewClient and
 * NewsProgressListener, loads the URL and sends an opened event. The public view fields are set in
 * onCreate, and the listener objects built there are given this activity. The back key walks
 * WebView history first, and closing always goes through an interstitial attempt before
 * finishActivity.
 */
package ora.lib.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.media3.common.y_2;
import androidx.media3.exoplayer.analytics.i_2;
import androidx.media3.exoplayer.offline.g_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import presenter.DeveloperPresenter;

import news.webview.NewsProgressListener;
import news.webview.NewsWebViewClient;

import analytics.Analytics;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseActivity;

import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsActivity extends BaseActivity<DeveloperPresenter> {

    public static final Logger2 LOG = new Logger2("NewsActivity");

    /**
     * Intent extra keys shared by startNewsActivity and onCreate. startNewsActivity never puts
     * EXTRAS_IS_DEBUG, so activities started through it read the default false and run in normal
     * mode.
     */
    private static final String EXTRAS_CONTENT_URL = "news://contnet_url";
    private static final String EXTRAS_NEWS_TITLE = "news://news_title";

    private static final String EXTRAS_TRACKING_ID = "news://tracking_id";
    private static final String EXTRAS_IS_DELAYED = "news://is_delayed";
    private static final String EXTRAS_IS_DEBUG = "news://is_debug";

    /**
     * All of these are assigned in onCreate. webView is destroyed and set to null in onDestroy.
     */
    public WebView webView;
    public HorizontalProgressBar progressBar;
    public TitleBar.ButtonItem forwardItem;
    public TitleBar.ButtonItem backItem;
    public TitleBar titleBar;
    public SwipeRefreshLayout refreshLayout;

    /**
    @param contentUrl News content url
    @param activity activity to start from
    @param title news title
    */
    public static void startNewsActivity(String contentUrl, Activity activity, String trackingId, String title, boolean isDelayedNews) {
        // trackingId and isDelayedNews are only used for logging and for the push_news_opened
        // event in onCreate. The title falls back to the news string when it is empty.
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra(EXTRAS_CONTENT_URL, contentUrl);
        intent.putExtra(EXTRAS_TRACKING_ID, trackingId);
        intent.putExtra(EXTRAS_NEWS_TITLE, title);
        intent.putExtra(EXTRAS_IS_DELAYED, isDelayedNews);
        startActivitySafely(activity, intent);
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the override configuration is dropped and super is never called, so
        // the activity keeps the configuration it already has. From API 26 on, it is passed
        // through unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        Intent intent = getIntent();
        // In debug mode the title is forced to "Debug" and the opened event below is not sent. In
        // normal mode the tracking fields are logged instead.
        final boolean bDebugMode = intent.getBooleanExtra(EXTRAS_IS_DEBUG, false);
        String contentUrl = intent.getStringExtra(EXTRAS_CONTENT_URL);

        String trackingId =intent.getStringExtra(EXTRAS_TRACKING_ID);
        String newsTitle = intent.getStringExtra(EXTRAS_NEWS_TITLE);
        boolean isDelayed = intent.getBooleanExtra(EXTRAS_IS_DELAYED, false);

        LOG.debug("contentUrl: " + contentUrl);

        if (bDebugMode) {
            newsTitle = "Debug";
        } else {
            LOG.debug("trackingId: " + trackingId);
            LOG.debug("newsTitle: " + newsTitle);
            LOG.debug("isDelayed: " + isDelayed);
        }

        // Back and forward start disabled, because no page has been loaded at this point.
        backItem = new TitleBar.ButtonItem();
        backItem.icon = new TitleBar.IconInfo(R.drawable.ic_vector_browser_backward);
        backItem.longClickText = new TitleBar.TextInfo(R.string.go_back);
        backItem.disabled = true;
        backItem.clickListener = new y_2(this, 24);

        forwardItem = new TitleBar.ButtonItem();
        forwardItem.icon = new TitleBar.IconInfo(R.drawable.ic_vector_browser_forward);
        forwardItem.longClickText = new TitleBar.TextInfo(R.string.forward);
        forwardItem.disabled = true;
        forwardItem.clickListener = new i_2(this, 25);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // A null or empty title shows R.string.news. For example, an intent without a title extra
        // yields the default news string.
        configure.setTitle(TextUtils.isEmpty(newsTitle) ? getString(R.string.news) : newsTitle);

        TitleBar.LeftButtonInfo closeButton = new TitleBar.LeftButtonInfo(new TitleBar.IconInfo(R.drawable.ic_vector_close),
                new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 27));

        titleBar.mLeftButtonInfo = closeButton;

        TitleBar.ButtonItem backItem = this.backItem;
        TitleBar titleBar = this.titleBar;
        // TitleBar's button list is created only if it does not exist yet. Back is added before
        // forward, so the list holds them in that order.
        if (titleBar.mTitleButtonInfos == null) {
            titleBar.mTitleButtonInfos = new ArrayList<TitleBar.ButtonItem>();
        }
        titleBar.mTitleButtonInfos.add(backItem);

        TitleBar.ButtonItem forwardItem = this.forwardItem;
        TitleBar titleBar2 = this.titleBar;
        if (titleBar2.mTitleButtonInfos == null) {
            titleBar2.mTitleButtonInfos = new ArrayList<TitleBar.ButtonItem>();
        }
        titleBar2.mTitleButtonInfos.add(forwardItem);

        // Applies the title, left close button and title buttons set above in one refresh.
        configure.refresh();

        progressBar = findViewById(R.id.progress_bar);
        // WebView load progress is reported from 0 to 100, so with this max a progress value can
        // be set without scaling.
        progressBar.setMax(100); // Set 100 to represent 100%

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);

        // Enable the zoom
        webSettings.setSupportZoom(true);

        // Use the wide viewport
        webSettings.setUseWideViewPort(true);

        // Zoom out to fit the content width
        webSettings.setLoadWithOverviewMode(true);

        // Load images automatically
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // getDir with mode 0 (MODE_PRIVATE) creates or returns app-private directories for the
        // WebView database and geolocation data.
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsProgressListener(this, this));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new g_2(this, 25));

        // With a null URL nothing is loaded and the WebView stays blank.
        if(contentUrl != null) {
            webView.loadUrl(contentUrl);
        }

        // savedInstanceState is null only on first creation. Because of this, recreating the
        // activity after a rotation does not send a second push_news_opened event for the same
        // open.
        if(savedInstanceState == null && !bDebugMode) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> eventMap = androidx.activity.result.a_2.m("tracking_id", trackingId);
            eventMap.put("is_delayed", isDelayed);
            analytics.sendEvent("push_news_opened", eventMap);
        }

    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so the
        // destroyed instance is not kept.
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    @Override
    public final void finish() {
        // Every close goes through an interstitial attempt. Both the skipped and closed paths end
        // in finishActivity, so the activity still finishes when no ad shows.
        RecyclerViewHelper.showInterstitialAd(this, "I_News", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public void onAdShown() {
                finishActivity();
            }

            @Override
            public void onAdSkipped(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history, e.g. three loaded pages take two
        // presses to reach the first. Only when the history is empty does default handling run,
        // which for an Activity normally calls finish and so goes through the interstitial path
        // above.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns silently without starting anything.
        if (intent == null) return;
        activity.startActivity(intent);
    }
}
