/*
 * Shows the agreement screen with an agree button and a privacy-policy sentence in which a
 * bracketed part becomes a colored, clickable link. The brackets are stripped from the displayed
 * text. When the brackets are missing or empty, the sentence is shown as plain text.
 */
package ora.lib.main.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

import app.core.AppInfoUtil;

import helper.ColorClickableSpan;

import logging.Logger2;

public class AgreementActivity extends BaseActivity<DeveloperPresenter> {
    public static final int requestCode = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.btn_agree).setOnClickListener(new j_2(this, 19));
        TextView textView = (TextView) findViewById(R.id.tv_agree_to_privacy_policy);
        String string = getString(R.string.continue_to_agree_privacy_policy);
        int color = ContextCompat.getColor(this, R.color.text_light);
        com.applovin.impl.mediation.debugger.ui.testmode.d_2 clickListener = new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 22);
        Logger2 logger = AppInfoUtil.LOG;
        // The link text is marked with [ ]; the end index accounts for the removed "[".
        int start = string.indexOf("[");
        // Example: in "Agree to [Privacy Policy]", "[" is at 9 and "]" at 24, so end is 23. The
        // stripped text "Agree to Privacy Policy" then has its span cover 9..23, which is exactly
        // "Privacy Policy".
        int end = string.indexOf("]") - 1;
        // "[]" gives start 0 and end 0, and a missing bracket gives -1 or a smaller end; both fall
        // back to plain text.
        if (start >= 0 && end > start) {
            String text = string.replace("[", "").replace("]", "");
            SpannableString spannableString = new SpannableString(text);
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
            spannableString.setSpan(new ColorClickableSpan(clickListener, spannableString, color), start, end, 18);
            // Without LinkMovementMethod the TextView would not deliver taps to the clickable
            // span.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
            // Highlight color 0 is transparent, so tapping the link leaves no colored flash.
            textView.setHighlightColor(0);
        } else {
            textView.setText(string);
        }
    }
}
