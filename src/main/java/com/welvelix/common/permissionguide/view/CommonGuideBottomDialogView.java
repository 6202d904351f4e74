/*
 * Inflates a fixed panel layout into itself and keeps its container, text and button as final
 * fields. Callers inflate an optional illustration with inflateCustomLayout, then pass it with the
 * text to showContent, and wire the button with setOnPrimaryButtonClicked. showContent may be
 * called again to swap the content, because it empties the container first.
 */
package com.welvelix.common.permissionguide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import clean.master.antivirus.battery.ora.R;

/**
 * Bottom panel of the permission guide: an optional illustration, the guide text and a primary button.
 */
public class CommonGuideBottomDialogView extends LinearLayout {

    public final FrameLayout customContainer;
    public final TextView messageView;
    public final Button primaryButton;

    public CommonGuideBottomDialogView(Context context) {
        this(context, null);
    }

    public CommonGuideBottomDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children are added straight into this
        // LinearLayout; the findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_common_guide_bottom_dialog, this, true);
        customContainer = findViewById(R.id.fl_guide_custom_content);
        messageView = findViewById(R.id.tv_guide_message);
        primaryButton = findViewById(R.id.btn_guide_primary);
    }

    public void setOnPrimaryButtonClicked(Runnable action) {
        // A null action clears the click listener rather than installing one that does nothing.
        primaryButton.setOnClickListener(action == null ? null : v -> action.run());
    }

    /**
     * Inflates the caller's illustration layout; null when no layout is given (-1 or 0).
     */
    public View inflateCustomLayout(int layoutResId) {
        // Any id of zero or below counts as "no layout", so both -1 and 0 give null and
        // showContent then hides the container.
        if (layoutResId <= 0) {
            return null;
        }
        // The view is not attached here (attachToRoot false) but takes the container's layout
        // params; showContent adds it.
        return LayoutInflater.from(getContext()).inflate(layoutResId, customContainer, false);
    }

    public void showContent(View customLayout, String message) {
        // Clearing first keeps repeated calls from stacking illustrations in the container.
        customContainer.removeAllViews();
        if (customLayout != null) {
            customContainer.addView(customLayout);
            customContainer.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an absent illustration takes no space above the text.
            customContainer.setVisibility(GONE);
        }
        messageView.setText(message);
    }

    /**
     * Formats with the view's context, so callers need no Context of their own to build the
     * message.
     */
    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }
}
