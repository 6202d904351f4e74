/*
 * Message card on the task result page, filled from a ListItem. bind inflates one of two layouts
 * chosen by homepageStyle. It then shows or hides the title, subtitle, icon, progress bar and
 * positive button depending on whether the item sets each one, tints the icon background with
 * textColor, and adds the view to the card. bind reads getData() without a null check, so setData
 * must come first, and a second bind adds another child view next to the first.
 */
package app.taskresult.card;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.HorizontalProgressBar;

import ui.item.ListItem;

/**
 * Message card on the task result page, which inherits from CardView
 */
public final class TaskResultCard extends CardBase<ListItem> {

    public TaskResultCard(@NonNull Context context) {
        super(context, null, 0);
    }

    @Override
    public final void release() {}

    @Override
    public final void bind(){
        final ListItem data = getData();
        final View view;
        if (data.homepageStyle) {
            view = View.inflate(getContext(), R.layout.view_task_result_message_card_homepage_style, null);
        } else {
            view = View.inflate(getContext(), R.layout.view_task_result_message_card_view, null);
        }

        setCardElevation(0f);
        setRadius(0f);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // title.
        if (!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(data.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        final TextView tvContent = view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(data.subtitle)) {
            tvContent.setText(data.subtitle);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        final ImageView ivTitleIcon = view.findViewById(R.id.iv_title_icon);
        // Only a positive id counts as an icon, so 0 hides the image.
        if (data.iconRes > 0) {
            ivTitleIcon.setImageResource(data.iconRes);
            ivTitleIcon.setVisibility(View.VISIBLE);
        } else {
            ivTitleIcon.setVisibility(View.GONE);
        }

        final View llIconBg = view.findViewById(R.id.ll_icon_bg);
        // A fresh background is set before tinting, and SRC_IN keeps the drawable's shape while
        // taking its colour from textColor.
        llIconBg.setBackgroundResource(R.drawable.bg_message_card_view_icon_bg);
        llIconBg.getBackground().setColorFilter(data.textColor, PorterDuff.Mode.SRC_IN);

        final HorizontalProgressBar progressBar = view.findViewById(com.ironsource.sdk.mediation.R.id.progress_bar);
        // checked switches the progress bar on, and paddingStart, gravity and paddingEnd give its
        // progress value, background colour and foreground colour.
        if (data.checked) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(data.paddingStart);
            progressBar.setBackgroundColor(data.gravity);
            progressBar.setForegroundColor(data.paddingEnd);
            // With max fixed at 100, paddingStart acts as a percentage: a value of 40 fills 40 of
            // 100.
            progressBar.setMax(100);
            // When the bar is visible, the content text drops to 13sp from the usual 14sp to leave
            // room for it.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        } else {
            progressBar.setVisibility(View.GONE);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }

        final Button btnPositive = view.findViewById(R.id.btn_positive);
        // The button label comes from tag. An empty tag hides the button, and a label with no
        // listener shows a button that does nothing on click.
        if (!TextUtils.isEmpty(data.tag)) {
            btnPositive.setText(data.tag);
            btnPositive.setVisibility(View.VISIBLE);
            if (data.listener != null) {
                // Case 0 of OnClickAction calls the item's listener with this card.
                btnPositive.setOnClickListener(new OnClickAction(0, this, data));
            }
        } else {
            btnPositive.setVisibility(View.GONE);
        }

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Looks up bottom_line among the views that bind added, so it must be called after bind. If
     * the inflated layout has no such id, findViewById returns null and the setVisibility call
     * throws.
     */
    public void setBottomLineVisible(boolean visible) {
        final View bottomLine = findViewById(R.id.bottom_line);
        if (visible) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }
}
