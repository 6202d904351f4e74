/*
 * The listener is set from outside. onGroupClick both toggles the group and returns true when it
 * was expanded, which picks collapse(); otherwise expand() runs. Both hooks are empty here, and
 * subclasses override them.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.ExpandableAdapterListener;

/**
 * A group header row of an expandable list. A tap asks the adapter to toggle the group; the
 * adapter answers whether the group was expanded, and the row plays collapse() or expand().
 */
public class ExpandableGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ExpandableAdapterListener listener;

    public ExpandableGroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing and no animation plays.
        if (listener == null) {
            return;
        }
        if (listener.onGroupClick(getBindingAdapterPosition())) {
            collapse();
        } else {
            expand();
        }
    }

    /** Called when the group was just expanded by a tap; rows animate their arrow here. */
    public void expand() {
    }

    /** Called when the group was just collapsed by a tap. */
    public void collapse() {
    }
}
