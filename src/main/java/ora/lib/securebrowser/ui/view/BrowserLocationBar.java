/*
 * Top location bar of a browser screen: a home button, a clickable URL area with favicon and
 * title, a refresh/stop pair, a menu button and a progress bar. Taps on the buttons become integer
 * codes for one listener, while a tap on the URL area is handled here by starting the URL editor
 * from the hosting activity. The inHomePage flag, set true at construction, gates the title,
 * progress and refresh/stop updates, so calls made on the home page are ignored.
 * refreshButtonShown remembers which of refresh or stop was last shown, so leaving the home page
 * restores that button.
 */
package ora.lib.securebrowser.ui.view;

import android.graphics.Bitmap;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;

import logging.Logger2;

import app.browser.util.SecureBrowserSettings;

public class BrowserLocationBar extends FrameLayout implements View.OnClickListener {
    public static final Logger2 LOG = new Logger2("BrowserLocationBar");
    public ImageButton homeButton;
    public View urlContent;
    public ImageView favIcon;
    public TextView titleView;
    public ImageView refreshButton;
    public ImageButton pauseButton;
    public View menuButton;
    public HorizontalProgressBar progressBar;
    public BrowserLocationBarListener listener;

    public boolean inHomePage;
    /**
     * Starts true, so the first exit from the home page shows the refresh button unless
     * showStopButton ran earlier.
     */
    public boolean refreshButtonShown = true;

    public FrameLayout barLayout;
    public View dividerBottom;

    public BrowserLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        View mainView = inflater.inflate(R.layout.view_browser_location_bar, this);
        dividerBottom = mainView.findViewById(R.id.v_divider_bottom);
        barLayout = mainView.findViewById(R.id.fl_bar);
        urlContent = mainView.findViewById(R.id.rl_url_content);
        urlContent.setOnClickListener(this);
        homeButton = mainView.findViewById(R.id.ib_home);
        homeButton.setOnClickListener(this);
        favIcon = mainView.findViewById(R.id.iv_fav_icon);
        titleView = mainView.findViewById(R.id.tv_title);
        refreshButton = mainView.findViewById(R.id.btn_location_refresh);
        refreshButton.setOnClickListener(this);
        pauseButton = mainView.findViewById(R.id.ib_location_pause);
        pauseButton.setOnClickListener(this);
        menuButton = mainView.findViewById(R.id.ib_location_menu);
        menuButton.setOnClickListener(this);
        progressBar = mainView.findViewById(R.id.pb_loading);
        // Progress is treated as a percentage from 0 to 100; the bar starts hidden, and
        // resetToHomeState hides it again.
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        updateBarBackground();

        // Because the flag is set directly, setInHomePageMode(true) would return early here, so
        // the home layout is applied explicitly.
        inHomePage = true;
        resetToHomeState();
    }

    /**
     * Hides both refresh and stop, puts back the hint text and default favicon, and clears the
     * progress, leaving no leftover page state.
     */
    public final void resetToHomeState() {
        refreshButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        titleView.setText(R.string.url_tip);
        favIcon.setImageResource(R.drawable.ic_web_browser_fav_icon_default);
        progressBar.setProgress(0);
        progressBar.setVisibility(GONE);
    }

    /**
     * The URL area swaps its whole background drawable, not just a colour, to match the bar's
     * theme.
     */
    public final void updateBarBackground() {
        // Dark
        if (SecureBrowserSettings.isDarkModeEnabled(getContext())) {
            dividerBottom.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
            urlContent.setBackgroundResource(R.drawable.bg_shape_et_url_dark);
        }
        // Regular
        else {
            dividerBottom.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
            urlContent.setBackgroundResource(R.drawable.bg_shape_et_url_regular);
        }
    }

    /** Shows the page's favicon, or the default page icon when it has none (yet). */
    public final void showFavIcon(Bitmap icon) {
        if (icon == null) {
            favIcon.setImageResource(R.drawable.ic_web_browser_fav_icon_default);
        } else {
            favIcon.setImageBitmap(icon);
        }
    }

    public void setBrowserLocationBarListener(BrowserLocationBarListener listener) {
        this.listener = listener;
    }

    public void setInHomePageMode(boolean isInHomePage) {
        String log = "==> setInHomePageMode, isInHomePage: " + isInHomePage;
        LOG.debug(log);

        // Setting the current mode again returns early, so the title and buttons are not reset
        // needlessly.
        if (inHomePage == isInHomePage) {
            return;
        }
        inHomePage = isInHomePage;

        if (inHomePage) {
            resetToHomeState();
        } else {
            // Returning from the home page restores whichever of refresh or stop was last
            // recorded, not always refresh.
            if (refreshButtonShown) {
                showRefreshButton();
            } else {
                showStopButton();
            }
        }
    }

    public void setTitle(String title) {
        String log = "==> setTitle, title: " + title;
        LOG.debug(log);

        // On the home page the hint text from resetToHomeState is kept, and page titles are
        // dropped.
        if (inHomePage) {
            return;
        }

        // A blank page shows an empty title instead of the literal about:blank.
        if ("about:blank".equals(title)) {
            titleView.setText(null);
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Reports 0 on the home page, even though the bar itself was also reset to 0 there.
     */
    public int getProgress() {
        return inHomePage ? 0 : progressBar.getProgress();
    }

    public void setProgress(int progress) {
        if (inHomePage) {
            return;
        }
        progressBar.setProgress(progress);
    }

    public final void showRefreshButton() {
        LOG.debug("==> showRefreshButton");

        // Ignored on the home page, and then refreshButtonShown is not updated either.
        if (inHomePage) {
            return;
        }
        refreshButtonShown = true;
        refreshButton.setVisibility(VISIBLE);
        pauseButton.setVisibility(GONE);
    }

    private void showStopButton() {
        LOG.debug("==> showStopButton");

        if (inHomePage) {
            return;
        }
        refreshButtonShown = false;
        refreshButton.setVisibility(GONE);
        pauseButton.setVisibility(VISIBLE);
    }

    /**
     * Codes sent are 0 home, 1 refresh, 2 stop and 3 menu; a tap on the URL area sends no code,
     * and an unknown view throws.
     */
    @Override
    public final void onClick(View v) {
        BrowserLocationBarListener listener = this.listener;

        if (listener == null) {
            return;
        }

        if (v == homeButton) {
            listener.onAction(0);

        } else if (v == refreshButton) {
            listener.onAction(1);

        } else if (v == pauseButton) {
            listener.onAction(2);

        } else if (v == menuButton) {
            listener.onAction(3);

        } else if (v == urlContent) {
            // Clicking the URL area opens the URL editor with the current URL
            WebBrowserActivity activity = (WebBrowserActivity) getContext();
            // Requires that the context be the WebBrowserActivity itself, since the cast fails
            // otherwise; nothing opens when that activity's historyCleared flag is set.
            if (!activity.historyCleared) {
                String currentUrl = activity.targetUrl;
                Intent intent = new Intent(activity, WebBrowserEditUrlActivity.class);
                intent.putExtra("url", currentUrl);
                // Request code 5 lets the activity tell this editor's result apart from its other
                // results.
                safedkStartActivityForResult(activity, intent, 5);
                // Passing 0 for both animations switches the window transition off, so the editor
                // appears without a slide or fade.
                activity.overridePendingTransition(0, 0);
            }

        } else {
            throw new IllegalStateException("Unexpected button clicked!");
        }
    }

    /**
     * Logs a fixed call marker, ignores a null intent and otherwise starts the activity for a
     * result.
     */
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public interface BrowserLocationBarListener {
        void onAction(int action);
    }
}
