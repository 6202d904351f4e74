package com.welvelix.common.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.media3.common.w_2;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThWebView;

import app.core.AppInfoUtil;
import app.base.BaseActivity;
import logging.Logger2;
import android.webkit.WebViewClient;

public class MarketUrlRedirectActivity extends BaseActivity {
    public static final Logger2 LOG = new Logger2(Logger2.tagOf(""));
    public ThWebView webView;
    public boolean jumpToPlayStoreByDefault;
    public String originalUrl;
    public final PlayRedirectWebViewClient webViewClient = new PlayRedirectWebViewClient();
    /**
     * Created with the activity on the main thread, so the delayed task and the WebView callbacks
     * run on the same thread.
     */
    public final Handler handler = new Handler();
    /**
     * At most one task is pending at a time, because each page start cancels the previous task
     * before it schedules another.
     */
    public Runnable pendingRedirect;

    private class PlayRedirectWebViewClient extends WebViewClient {
        private PlayRedirectWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MarketUrlRedirectActivity.LOG.info("onPageStarted, url=" + url);
            if (MarketUrlRedirectActivity.this.pendingRedirect != null) {
                MarketUrlRedirectActivity.this.handler.removeCallbacks(MarketUrlRedirectActivity.this.pendingRedirect);
                MarketUrlRedirectActivity.this.pendingRedirect = null;
            }
            // Any URL that is not a store details link schedules a task 4000 ms out. A later page
            // start cancels that task before it runs.
            if (TextUtils.isEmpty(url) || !(url.startsWith("market://details") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                MarketUrlRedirectActivity.this.pendingRedirect = new w_2(21, MarketUrlRedirectActivity.this, url);
                MarketUrlRedirectActivity.this.handler.postDelayed(MarketUrlRedirectActivity.this.pendingRedirect, 4000L);
                return;
            }
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            // The intent is pinned to the Play Store app only when that package is installed and
            // the JumpPlayStoreDefault extra was not false; otherwise the system chooses the
            // handler.
            if (AppInfoUtil.isAppInstalled(MarketUrlRedirectActivity.this, "com.android.vending") && MarketUrlRedirectActivity.this.jumpToPlayStoreByDefault) {
                intent.setPackage("com.android.vending");
                try {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(MarketUrlRedirectActivity.this, intent);
                } catch (ActivityNotFoundException e) {
                    MarketUrlRedirectActivity.LOG.error("Exception when open url with Global", e);
                    try {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(MarketUrlRedirectActivity.this, intent);
                    } catch (ActivityNotFoundException e2) {
                        MarketUrlRedirectActivity.LOG.error("Exception when open url", e2);
                    }
                }
            } else {
                try {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(MarketUrlRedirectActivity.this, intent);
                } catch (ActivityNotFoundException e3) {
                    MarketUrlRedirectActivity.LOG.error("Exception when open url", e3);
                }
            }
            // Loading stops and the activity finishes whether or not an activity was found for the
            // link.
            view.stopLoading();
            MarketUrlRedirectActivity.this.finish();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MarketUrlRedirectActivity.LOG.error(
                    "==> onReceivedError, url: " + failingUrl + ", description: " + description + ", errorCode: " + errorCode, null);
            if (errorCode == -10 && failingUrl.startsWith("market://")) {
                return;
            }
            // Every other error hands the original URL, not the failing one, to the system and
            // then finishes.
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(MarketUrlRedirectActivity.this.originalUrl));
            intent.addFlags(268435456);
            try {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(MarketUrlRedirectActivity.this, intent);
            } catch (ActivityNotFoundException e) {
                MarketUrlRedirectActivity.LOG.error("Exception when open url", e);
            }
            view.stopLoading();
            if (MarketUrlRedirectActivity.this.pendingRedirect != null) {
                MarketUrlRedirectActivity.this.handler.removeCallbacks(MarketUrlRedirectActivity.this.pendingRedirect);
            }
            MarketUrlRedirectActivity.this.finish();
        }

        /**
         * Logs a debug line first, then does nothing for a null intent and otherwise starts the
         * activity through the given context.
         */
        static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API level 25 or lower, the override configuration is dropped instead of applied.
        if (Build.VERSION.SDK_INT <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void finish() {
        // Canceling here keeps the delayed task from running after the activity has finished.
        if (this.pendingRedirect != null) {
            this.handler.removeCallbacks(this.pendingRedirect);
        }
        super.finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = new ThWebView(this);
        this.webView.setWebChromeClient(new ThWebView.DialogChromeClient(this));
        // The WebView stays hidden; it only follows redirects while the dialog is shown.
        this.webView.setVisibility(8);
        setContentView(this.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        // The client is attached before loadUrl so that the first page start is observed.
        this.webView.setWebViewClient(this.webViewClient);
        this.originalUrl = getIntent().getStringExtra("OriginalUrl");
        // Without an OriginalUrl extra, the activity finishes at once, before it loads anything or
        // shows the dialog.
        if (this.originalUrl == null) {
            finish();
            return;
        }
        this.webView.loadUrl(this.originalUrl);
        String appName = getIntent().getStringExtra("AppName");
        // Defaults to true when the extra is absent. It is read after loadUrl but still in time,
        // because the WebView callbacks reach the main thread only after onCreate returns.
        this.jumpToPlayStoreByDefault = getIntent().getBooleanExtra("JumpPlayStoreDefault", true);
        RedirectingDialogFragment fragment = new RedirectingDialogFragment();
        Bundle args = new Bundle();
        args.putString("appName", appName);
        fragment.setArguments(args);
        fragment.showSafely(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            // destroy releases the WebView's resources before the activity goes away.
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    public static class RedirectingDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<MarketUrlRedirectActivity> {
        public View iconView;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated without a parent because the builder embeds it as the dialog's custom view.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            this.iconView = view.findViewById(R.id.iv_icon);
            String appName = getArguments().getString("appName");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            // Without an app name, no title is set and titleVisibility is set to 4 instead.
            if (!TextUtils.isEmpty(appName)) {
                builder.title = getArguments().getString("appName");
            } else {
                builder.titleVisibility = 4;
            }
            builder.customView = view;
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // Closing the dialog ends the redirect by finishing the host activity.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            // The breathing animation reverses on each repeat and repeats indefinitely until
            // onStop clears it.
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            this.iconView.startAnimation(animation);
        }

        @Override
        public final void onStop() {
            this.iconView.clearAnimation();
            super.onStop();
        }
    }
}
