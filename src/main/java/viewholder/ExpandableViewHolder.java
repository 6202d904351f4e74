/*
 * Adds nothing to ViewHolder; ExpandableChildViewHolder extends it, which gives the child rows of
 * expandable lists one shared type.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A child row of an expandable list (see app.recycler.expandable.ExpandableRecyclerAdapter2).
 */
public class ExpandableViewHolder extends RecyclerView.ViewHolder {
    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }
}
