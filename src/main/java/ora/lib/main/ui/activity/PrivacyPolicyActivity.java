/*
 * Shows the privacy policy page in a WebView. onCreate builds the page URL from the current
 * locale, the app version code and today's date. It then adds an anchor taken from the launching
 * intent if one is given, logs the URL and loads it. onDestroy destroys the WebView and clears the
 * field, so the view must not be used after that.
 */
package ora.lib.main.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.c;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import main.PolicyWebViewClient;

import app.core.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.BaseActivity;

import logging.Logger2;

import util.AppUtils;

import presenter.DeveloperPresenter;

public class PrivacyPolicyActivity extends BaseActivity<DeveloperPresenter> {
    public static final Logger2 logger = new Logger2("PrivacyPolicyActivity");
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT > 25) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.privacy_policy);
        configure.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 26));
        configure.refresh();
        this.webView = (WebView) findViewById(R.id.wv_main);
        Locale localeC = LocaleUtils.getCurrentLocale();
        // Language and country are lowercased with the current locale, and the date is formatted
        // as yyyyMMdd in that locale; for an en_US locale the query begins lan=en&rg=us.
        String str = String.format("https://policy-host.example/app/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview", localeC.getLanguage().toLowerCase(localeC), localeC.getCountry().toLowerCase(localeC), AppUtils.getVersionCode(getApplicationContext()), new SimpleDateFormat("yyyyMMdd", localeC).format(new Date()));
        String stringExtra = getIntent().getStringExtra("anchor");
        // A null or empty "anchor" extra leaves the URL unchanged.
        if (!TextUtils.isEmpty(stringExtra)) {
            str = c.k(str, "#", stringExtra);
        }
        Logger2 logger2 = logger;
        StringBuilder sb2 = new StringBuilder("URL: ");
        sb2.append(str);
        logger2.debug(sb2.toString());
        this.webView.loadUrl(str);
        this.webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = this.webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setWebViewClient(new PolicyWebViewClient(this));
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A refresh listener is set, but the layout is disabled right after, so the
        // pull-to-refresh gesture is turned off.
        this.swipeRefreshLayout.setOnRefreshListener(new androidx.constraintlayout.core.state.b_2(25));
        this.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        // Releases the WebView before the base class finishes destruction, then clears the field.
        this.webView.destroy();
        this.webView = null;
        super.onDestroy();
    }
}
