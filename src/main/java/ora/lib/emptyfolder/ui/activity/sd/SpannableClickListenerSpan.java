/*
 * A clickable text span that forwards taps to a given listener, paints the text in the theme's
 * clickable-span color, and resets the selection of the text it sits in after each tap.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import app.listeners.ViewClickHandler;

public final class SpannableClickListenerSpan extends ClickableSpan {

    /**
     * Used only to get a Context for resolving the span color.
     */
    public final RequireDocumentApiForSDCardActivity.SdCardPermissionDialog host;
    public final View.OnClickListener listener;
    public final SpannableString text;

    public SpannableClickListenerSpan(RequireDocumentApiForSDCardActivity.SdCardPermissionDialog host, ViewClickHandler listener, SpannableString text) {
        this.host = host;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void onClick(View widget) {
        listener.onClick(widget);
        // Moving the selection to index 0 collapses any highlighted range left in the spannable
        // text by the tap.
        Selection.setSelection(this.text, 0);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(this.host.getContext(), R.color.th_clickable_span));
    }
}
