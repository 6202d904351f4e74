/*
 * List row with a title and a ThinkToggleButton. The constructor sets the button's initial state
 * without animation, and bindClickable fills in the title text. canClick returns false for the
 * row, and the toggle button gets its own ClickAction.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import clean.master.antivirus.battery.ora.R;

import app.shell.ClickAction;
import app.ui.listitem.ListItemView;

public final class ToggleListItemView extends ListItemView {

    public final String title;

    public final TextView titleView;

    public final ThinkToggleButton toggleButton;

    public OnToggleItemListener toggleListener;

    @Override
    public final boolean canClick() {
        return false;
    }

    /**
     * Passes a button toggle to toggleListener, giving it the value of getId() as the position
     * argument.
     */
    public final ThinkToggleButton.OnToggleListener toggleCallback = new ThinkToggleButton.OnToggleListener() {

        @Override
        public void onToggled(ThinkToggleButton toggleButton, boolean on) {
            OnToggleItemListener toggleListener = ToggleListItemView.this.toggleListener;
            if (toggleListener != null) {
                getPosition();
                toggleListener.onToggleChanged(getId(), on);
            }
        }

    };

    public ToggleListItemView(String title, Context content, boolean on, int position) {
        super(content, position);
        this.title = title;
        titleView = findViewById(R.id.th_tv_list_item_text);
        toggleButton =  findViewById(R.id.th_toggle_button);
        toggleButton.setOnClickListener(new ClickAction(this, 2));

        // At this point the button has no listener, so setting the initial state reports nothing.
        if (on){
            toggleButton.turnOn(false);
        }else {
            toggleButton.turnOff(false);
        }

    }

    public void setToggleButtonClickListener(OnToggleItemListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_toggle;
    }


    @Override
    public final void bindClickable() {
        super.bindClickable();
        titleView.setText(title);
    }

    /**
     * Sets the state without animation and without notifying anyone, because the button's listener
     * is cleared first.
     */
    public void setToggleButtonStatus(boolean checked) {
        ThinkToggleButton thinkToggleButton = toggleButton;
        thinkToggleButton.setThinkToggleButtonListener(null);

        // An unchanged state returns here, but the listener has already been cleared and stays
        // cleared.
        if (checked == thinkToggleButton.checked) {
            return;
        }

        if (checked) {
            thinkToggleButton.turnOn(false);
        } else {
            thinkToggleButton.turnOff(false);
        }
    }

    public boolean getToggleButtonStatus(){
        return toggleButton.checked;
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public interface OnCommentClickListener {
    }

    public void setCommentClickListener(OnCommentClickListener listener) {
        comment.setOnClickListener(null);
    }

    public interface OnToggleItemListener {

        boolean interceptToggle(int position, boolean onState);

        void onToggleChanged(int position, boolean onState);
    }
}
