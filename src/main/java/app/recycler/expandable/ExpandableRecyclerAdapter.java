/*
 * Adds per-child check boxes to the expandable adapter base class. Each ExpandableChildList group
 * carries a checkedStates array indexed by child position. Binding a child row copies that value
 * into the holder's checkable view before the subclass hook runs. Child holders get a
 * back-reference to this adapter, so their taps reach onChildClicked, which writes the new state
 * into the same array and reports it to checkListener.
 */
package app.recycler.expandable;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import listener.ItemCheckListener;
import model.ExpandableChildList;
import model.ExpandableGroup;
import model.ExpandablePosition;
import viewholder.ExpandableChildViewHolder;
import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;

public abstract class ExpandableRecyclerAdapter<GVH extends ExpandableGroupViewHolder, CCVH extends ExpandableChildViewHolder, T> extends ExpandableRecyclerAdapter2 {
    public FlatPositionBuilder<T> flatPositionHelper;
    public ItemCheckListener<T> checkListener;

    /**
     * The helper is built once from the groups present at construction; setItems in the base class
     * replaces groups without rebuilding it.
     */
    public ExpandableRecyclerAdapter(@Nullable List list) {
        super(list);
        this.flatPositionHelper = new FlatPositionBuilder<>(this.groups, this);
    }

    public abstract void onBindChildViewHolder(ExpandableChildViewHolder holder, ExpandableChildList expandableChildList, int i);

    @Override // app.recycler.expandable.ExpandableRecyclerAdapter2
    public final void bindChildViewHolder(ExpandableViewHolder viewHolder, int i, ExpandableGroup expandableGroup, int childIndex) {
        ExpandableChildViewHolder holder = (ExpandableChildViewHolder) viewHolder;
        // The group is looked up again from flat position i, so every group that owns child rows
        // must be an ExpandableChildList or the cast below throws.
        ExpandablePosition position = this.groups.getUnflattenedPosition(i);
        ExpandableChildList checkedGroup = (ExpandableChildList) ((List) this.groups.groupList).get(position.groupPos);
        boolean isChecked = checkedGroup.checkedStates[position.childPos];
        (holder.checkable = holder.getCheckable()).setChecked(isChecked);
        // The subclass hook runs after the check state is set, so it can still change the view.
        onBindChildViewHolder(holder, (ExpandableChildList) expandableGroup, childIndex);
    }

    public abstract ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup);

    @Override // app.recycler.expandable.ExpandableRecyclerAdapter2
    public final ExpandableViewHolder createChildViewHolder(ViewGroup viewGroup, int i) {
        ExpandableChildViewHolder holder = onCreateChildViewHolder(viewGroup);
        // Without this reference the holder has no adapter to call onChildClicked on.
        holder.adapter = this;
        return holder;
    }

    /**
     * A child row's check box was tapped (see ExpandableChildViewHolder): records the new state and
     * hands the state before the tap to the check listener.
     */
    public void onChildClicked(boolean wasChecked, int flatPosition) {
        // A negative position, such as the -1 a detached holder reports, is ignored.
        if (flatPosition < 0) {
            return;
        }
        ExpandablePosition position = this.groups.getUnflattenedPosition(flatPosition);
        ExpandableGroup group = this.groups.getGroup(position);
        // Only child rows (type 1) of check-list groups have a stored state; group headers and
        // other groups stop here.
        if (position.type != 1 || !(group instanceof ExpandableChildList)) {
            return;
        }
        ExpandableChildList childList = (ExpandableChildList) group;
        // The stored value is the inverse of the old one: wasChecked false stores true.
        childList.checkedStates[position.childPos] = !wasChecked;
        if (this.checkListener != null) {
            this.checkListener.onItemCheckChanged(wasChecked, childList, position.childPos);
        }
    }
}
