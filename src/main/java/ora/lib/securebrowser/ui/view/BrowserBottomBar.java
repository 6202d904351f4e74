/*
 * Bottom toolbar of a browser screen: five image buttons whose taps become integer action codes
 * for a single registered listener, while a long press on the bookmark button is reported through
 * its own callback. Every colour comes from getButtonColor, which reads the dark-mode setting on
 * each call, so the update and refresh methods must be called again after that setting changes for
 * the bar to follow it. The inHomePage flag is shared by the mode setter, the bookmark methods and
 * the click handler. While it is true, the bookmark button is tinted as disabled, its taps send
 * nothing and showAddedBookmark does nothing.
 */
package ora.lib.securebrowser.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import logging.Logger2;

import app.browser.util.SecureBrowserSettings;

public class BrowserBottomBar extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final Logger2 LOG = Logger2.forClass(BrowserBottomBar.class);
    public ImageButton backwardButton;
    public ImageButton forwardButton;
    public ImageButton darkModeButton;
    public ImageButton bookmarkButton;
    public ImageButton exitButton;
    /**
     * Receives every action code; while it is null, taps are dropped and long presses are still
     * consumed.
     */
    public BrowserBottomBarListener listener;

    /**
     * Starts true in the constructor, so a new bar is in home-page mode until
     * setInHomePageMode(false) is called.
     */
    public boolean inHomePage;

    public LinearLayout barLayout;
    public View dividerTop;

    public BrowserBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        // Passing this as the root attaches the inflated layout's children directly to this
        // FrameLayout, so findViewById on the result finds them.
        View mainView = inflater.inflate(R.layout.view_browser_bottom_bar, this);
        dividerTop = mainView.findViewById(R.id.v_divider_top);
        barLayout = mainView.findViewById(R.id.ll_bar);
        backwardButton = mainView.findViewById(R.id.ib_backward);
        backwardButton.setOnClickListener(this);
        forwardButton = mainView.findViewById(R.id.ib_forward);
        forwardButton.setOnClickListener(this);
        darkModeButton = mainView.findViewById(R.id.ib_dark_mode);
        darkModeButton.setOnClickListener(this);
        exitButton = mainView.findViewById(R.id.ib_exit);
        exitButton.setOnClickListener(this);
        bookmarkButton = mainView.findViewById(R.id.ib_bookmark);
        bookmarkButton.setOnClickListener(this);
        bookmarkButton.setOnLongClickListener(this);

        // The flag is set before any tinting so the bar starts in the same state
        // setInHomePageMode(true) would produce.
        inHomePage = true;
        bookmarkButton.setImageResource(R.drawable.ic_vector_browser_bookmark);
        bookmarkButton.setColorFilter(getButtonColor(false));
        // The dark-mode button is styled separately because it swaps its icon rather than only its
        // tint.
        updateDarkModeButton();
        updateBarBackground();
        backwardButton.setColorFilter(getButtonColor(false));
        forwardButton.setColorFilter(getButtonColor(false));
        exitButton.setColorFilter(getButtonColor(false));
        bookmarkButton.setColorFilter(getButtonColor(false));
    }

    /**
     * Picks one of four colour resources from the pair (dark mode, enabled); for example
     * enabled=false with dark mode on gives browser_button_disabled_dark.
     */
    @ColorInt
    public final int getButtonColor(boolean enabled) {
        if (SecureBrowserSettings.isDarkModeEnabled(getContext())) {
            int resId = enabled ? R.color.browser_button_enabled_dark : R.color.browser_button_disabled_dark;
            return ContextCompat.getColor(getContext(), resId);
        } else {
            int resId = enabled ? R.color.browser_button_enabled_regular : R.color.browser_button_disabled_regular;
            return ContextCompat.getColor(getContext(), resId);
        }
    }

    /**
     * The divider and the bar share one colour, so no seam shows between them in either theme.
     */
    public final void updateBarBackground() {
        // Dark
        if (SecureBrowserSettings.isDarkModeEnabled(getContext())) {
            dividerTop.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_dark));
        }
        // Regular
        else {
            dividerTop.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
            barLayout.setBackgroundColor(getResources().getColor(R.color.bg_browser_bar_regular));
        }
    }

    public final void updateDarkModeButton() {
        // Dark
        if (SecureBrowserSettings.isDarkModeEnabled(getContext())) {
            // In dark mode the night icon is drawn with its own colours, so any earlier tint is
            // cleared instead of being replaced.
            darkModeButton.clearColorFilter();
            darkModeButton.setImageResource(R.drawable.ic_vector_dm_night);
        }
        // Regular
        else {
            darkModeButton.setImageResource(R.drawable.ic_vector_dm_normal);
            darkModeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.browser_button_enabled_regular));
        }
    }

    /** Tints the exit and bookmark buttons for the current theme (after a theme change). */
    public final void refreshButtonState() {
        exitButton.setColorFilter(getButtonColor(true));
        // The bookmark button counts as enabled only away from the home page, matching the
        // disabled tint that setInHomePageMode(true) applies.
        bookmarkButton.setColorFilter(getButtonColor(!inHomePage));
    }

    /** The bookmark button shows whether the open page is bookmarked (ignored on the home page). */
    public final void showAddedBookmark(boolean added) {
        if (inHomePage) {
            return;
        }
        bookmarkButton.setImageResource(R.drawable.ic_vector_browser_bookmark);
        // A bookmarked page gets the app's primary colour; otherwise the normal enabled tint for
        // the current theme is used.
        bookmarkButton.setColorFilter(added ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : getButtonColor(true));
    }

    public void setBrowserBottomBarListener(BrowserBottomBarListener listener) {
        this.listener = listener;
    }

    public void setBackwardButtonEnabled(boolean enabled) {
        String log = "==> setBackwardButtonEnabled, enabled: " + enabled;
        LOG.debug(log);
        backwardButton.setEnabled(enabled);
        // The tint follows the enabled state, so a disabled back button also looks disabled in
        // either theme.
        backwardButton.setColorFilter(getButtonColor(enabled));
    }

    public void setForwardButtonEnabled(boolean enabled) {
        String log = "==> setForwardButtonEnabled, enabled: " + enabled;
        LOG.debug(log);
        forwardButton.setEnabled(enabled);
        forwardButton.setColorFilter(getButtonColor(enabled));
    }

    public void setInHomePageMode(boolean isInHomePage) {
        String log = "==> setInHomePageMode, isInHomePage: " + isInHomePage;
        LOG.debug(log);

        // Repeating the current mode returns early, so the bookmark icon and tint are not reset
        // needlessly.
        if (inHomePage == isInHomePage) {
            return;
        }
        inHomePage = isInHomePage;

        if (inHomePage) {
            bookmarkButton.setImageResource(R.drawable.ic_vector_browser_bookmark);
            bookmarkButton.setColorFilter(getButtonColor(false));
        } else {
            // Leaving the home page only shows and enables the button; its tint stays as it was
            // until showAddedBookmark or refreshButtonState sets it.
            bookmarkButton.setVisibility(VISIBLE);
            bookmarkButton.setEnabled(true);
        }
    }

    /**
     * Clicks are told apart by identity against the stored buttons; a view that is none of them
     * throws, so any new clickable child needs its own branch here.
     */
    @Override
    public final void onClick(View v) {
        BrowserBottomBarListener listener = this.listener;

        if (listener == null) {
            return;
        }

        if (v == backwardButton) {
            listener.onAction(1);

        } else if (v == forwardButton) {
            listener.onAction(2);

        } else if (v == bookmarkButton) {
            // On the home page a bookmark tap is swallowed and no code is sent, in step with the
            // disabled tint.
            if (inHomePage) {
                // do nothing

            } else {
                listener.onAction(5);
            }

        } else if (v == darkModeButton) {
            listener.onAction(3);

        } else if (v == exitButton) {
            listener.onAction(4);

        } else {
            throw new IllegalStateException("Unexpected button clicked!");
        }
    }

    /**
     * Returning true consumes the bookmark long press even when no listener is set, so it never
     * also counts as a click; other views return false.
     */
    @Override
    public final boolean onLongClick(View v) {
        if (v == bookmarkButton) {
            // Long click on the bookmark button opens the bookmark list (the browser screen does it:
            // it also releases its pending back handler).
            if (listener != null) {
                listener.onBookmarkLongClicked();
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Logs a fixed call marker, ignores a null intent and otherwise starts the activity through
     * the given context.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The browser screen: onAction gets the button codes (1 backward, 2 forward, 3 dark mode,
     * 4 exit, 5 bookmark); a long click on the bookmark button opens the bookmark list.
     */
    public interface BrowserBottomBarListener {
        void onAction(int action);

        void onBookmarkLongClicked();
    }
}
