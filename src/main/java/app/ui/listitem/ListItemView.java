/*
 * Base class for list rows. The constructor inflates the subclass's layout into this vertical
 * LinearLayout and finds the shared comment and divider views. ItemAdapter calls bindClickable
 * when it hands the row out, and the list sets the position and the click listener. A tap reports
 * both the position and the id.
 */
package app.ui.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

/**
 * One row of a ThinkList. The row's id (given at construction) tells the click listener which
 * row was tapped; its position is set by the list.
 */
public abstract class ListItemView extends LinearLayout {

    /** Told when a clickable row is tapped. */
    public interface ItemClickListener {
        void onItemClick(int position, int id);
    }

    public int position;
    public ItemClickListener itemClickListener;
    public final TextView comment;
    public final View divider;

    public ListItemView(Context context, int id) {
        super(context);
        setOrientation(VERTICAL);
        setId(id);
        // getLayout is called from this constructor, before any subclass field is set, so an
        // override must not depend on subclass state.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        // Either view is null when the subclass's layout lacks it; setComment and ItemAdapter
        // check for that.
        comment = (TextView) findViewById(R.id.th_tv_list_item_comment);
        divider = findViewById(R.id.th_v_list_item_divider);
    }

    /** The row's layout, inflated into it. */
    public abstract int getLayout();

    public boolean canClick() {
        return true;
    }

    /** Makes a clickable row report taps to its listener; called when the list binds it. */
    public void bindClickable() {
        if (canClick()) {
            // The listener and the position are read at tap time, so both may be set after
            // binding.
            setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getId());
                }
            });
        } else {
            // setOnClickListener makes a view clickable even when given null, so clicking is
            // turned off after it.
            setOnClickListener(null);
            setClickable(false);
        }
    }

    public void setThinkItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** A second line under the title; an empty comment hides it. */
    public void setComment(String text) {
        if (comment == null) {
            return;
        }
        comment.setText(text);
        // A null or empty text hides the comment line.
        comment.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
