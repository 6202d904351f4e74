/*
 * Subclasses provide the check box through getCheckable, which is fetched on the first tap and
 * kept. adapter is set from outside; without it the box still flips, but nobody is told.
 */
package viewholder;

import android.view.View;
import android.widget.Checkable;

import app.recycler.expandable.ExpandableRecyclerAdapter;

/**
 * A child row with a check box. A tap flips the box and reports the state it had before the tap
 * to the adapter (which hands it on to its ItemCheckListener).
 */
public abstract class ExpandableChildViewHolder extends ExpandableViewHolder implements View.OnClickListener {
    public Checkable checkable;
    public ExpandableRecyclerAdapter adapter;

    public ExpandableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract Checkable getCheckable();

    @Override
    public void onClick(View v) {
        if (checkable == null) {
            checkable = getCheckable();
        }
        // getCheckable must return a non-null view, since the result is used here at once.
        boolean wasChecked = checkable.isChecked();
        checkable.toggle();
        if (adapter != null) {
            adapter.onChildClicked(wasChecked, getBindingAdapterPosition());
        }
    }
}
