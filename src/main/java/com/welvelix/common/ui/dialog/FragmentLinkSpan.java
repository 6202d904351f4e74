/*
 * Clickable span for a ProgressDialogFragment's text. A click reports the fragment's configured
 * link text to the fragment's link listener. Drawing colours the span with the theme's
 * colorThSecondary, or with th_clickable_span when that attribute does not resolve.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import app.popup.ThemeAttrUtils;

public final class FragmentLinkSpan extends ClickableSpan {
    public final ProgressDialogFragment fragment;
    public final SpannableString text;

    public FragmentLinkSpan(ProgressDialogFragment progressDialogFragment, SpannableString spannableString) {
        super();

        fragment = progressDialogFragment;
        text = spannableString;
    }

    @Override
    public final void onClick(@NonNull View view) {

        ProgressDialogFragment progressDialogFragment = fragment;
        // With no link listener set, a click only resets the selection.
        if (progressDialogFragment.linkListener != null) {
            String s = progressDialogFragment.parameter.linkText;
            progressDialogFragment.linkListener.onLinkClicked(progressDialogFragment, s);
        }

        // Collapses the selection in the spannable to offset 0, so the clicked span is not left
        // selected.
        Selection.setSelection(this.text, 0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);

        Context context;
        ProgressDialogFragment progressDialogFragment = fragment;
        context = progressDialogFragment.getContext();
        // A fragment without a context keeps the default link colour set by super.updateDrawState.
        if (context == null) {
            return;
        }
        textPaint.setColor(ContextCompat.getColor(context, ThemeAttrUtils.resolveResourceId(R.attr.colorThSecondary, context, R.color.th_clickable_span)));
    }
}
