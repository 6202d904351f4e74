/*
 * Flattens a list of groups, each followed by its children, into one RecyclerView position range,
 * with a header row in front whenever header is non-null. totalCount caches the sum of
 * countChildren(group) + 1 over all groups and is recomputed only in the constructor and
 * setGroups. Positions go to getPositionType for view types and, after the header row is
 * subtracted, to resolvePosition for binding, while subclasses create and bind the three row
 * kinds.
 */
package ui.grouplist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractItemAdapter<H, HVH extends RecyclerView.ViewHolder, G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor becomes this backing list, so setGroups clears and
     * refills that same object.
     */
    public final List<G> groups;
    public H header;
    /**
     * Must match the current groups; if a group's child count changes, call setGroups again or
     * counts and positions go out of step.
     */
    public int totalCount;

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract int countChildren(G group);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindHeader(HVH viewHolder, H header);

    public abstract void onBindGroup(GVH viewHolder, int groupPosition);

    public abstract void onBindChild(CVH viewHolder, int groupPosition, int childPosition);

    /**
     * countChildren runs here, before any subclass field initializers, so it can depend only on
     * the group passed in.
     */
    public AbstractItemAdapter(ArrayList<G> groups) {
        if (groups == null) {
            groups = new ArrayList();
        }
        this.groups = groups;
        this.totalCount = 0;
        for (G group : groups) {
            this.totalCount += countChildren(group) + 1;
        }
    }

    public final void setGroups(List<G> groups) {
        // Copying first keeps the data when the caller passes this.groups itself, which clear
        // would otherwise empty before addAll. Nothing is notified here, so the caller must tell
        // the RecyclerView.
        groups = groups == null ? null : new ArrayList<>(groups);
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        this.totalCount = 0;
        for (G group : this.groups) {
            this.totalCount += countChildren(group) + 1;
        }
    }

    public final boolean hasHeader() {
        return this.header != null;
    }

    @Override
    public final int getItemViewType(int position) {
        // First-child and other-child positions share view type 3, so both use the child holder.
        switch (getPositionType(position)) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public final int getItemCount() {
        return (hasHeader() ? 1 : 0) + this.totalCount;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return onCreateHeaderViewHolder(parent);
        }
        if (viewType == 2) {
            return onCreateGroupViewHolder(parent);
        }
        return onCreateChildViewHolder(parent);
    }

    public static final class ItemRef {
        public int groupIndex;
        public int childIndex;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a header, adapter position 0 is the header and every later position is shifted down
        // by one before lookup.
        if (position < (hasHeader() ? 1 : 0)) {
            onBindHeader((HVH) holder, this.header);
            return;
        }
        ItemRef ref = resolvePosition(position - (hasHeader() ? 1 : 0));
        if (ref.childIndex == -1) {
            onBindGroup((GVH) holder, ref.groupIndex);
        } else {
            onBindChild((CVH) holder, ref.groupIndex, ref.childIndex);
        }
    }

    // A childIndex of -1 marks a group header row.
    public final ItemRef resolvePosition(int overallPosition) {
        // Example with child counts 2, 0, 3: rows are group0, two children, group1, group2, three
        // children. For position 6, group0 moves the base to 3 and groupIndex to 1, group1 moves
        // it to 4 and groupIndex to 2, then group2 gives childIndex 6 - 5 = 1.
        ItemRef ret = new ItemRef();
        ret.childIndex = -1;
        int groupPosition = 0;
        for (G group : this.groups) {
            if (overallPosition == groupPosition) {
                ret.childIndex = -1;
                break;
            }
            groupPosition++;
            int childRelativePosition = overallPosition - groupPosition;
            ret.childIndex = childRelativePosition;
            int childCount = countChildren(group);
            if (ret.childIndex >= childCount) {
                groupPosition += childCount;
                ret.groupIndex++;
            } else {
                break;
            }
        }
        return ret;
    }

    // 1 = header, 2 = group header, 3 = first child of a group, 4 = any other child.
    public final int getPositionType(int overallPosition) {
        if (overallPosition < (hasHeader() ? 1 : 0)) {
            return 1;
        }
        int groupPosition = 0;
        for (G group : this.groups) {
            int overallPosition1 = overallPosition - (hasHeader() ? 1 : 0);
            if (overallPosition1 == groupPosition) {
                return 2;
            }
            // A group with no children never yields 3; its single row was already caught by the
            // check above.
            if (overallPosition1 == groupPosition + 1 && countChildren(group) > 0) {
                return 3;
            }
            groupPosition += countChildren(group) + 1;
            if (overallPosition1 < groupPosition) {
                return 4;
            }
        }
        // Reached for a position at or past the last row, such as relative position 8 with child
        // counts 2, 0, 3.
        throw new IllegalStateException(android.support.v4.media.b_2.l("Could not find item type for item position ", overallPosition));
    }
}
