/*
 * Lays out groups the same way as AbstractItemAdapter but without a header row: positions run from
 * 0 to totalCount - 1, each group row followed by its children. totalCount is the sum of
 * countChildren(group) + 1, cached by the constructor and setGroups. onBindViewHolder resolves a
 * position to a group and child index and hands both, plus the raw position, to the subclass.
 */
package ui.grouplist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FileGroupList<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    public int totalCount;
    /**
     * Backing list taken from the constructor; setGroups refills this same object.
     */
    public final List<G> groups;

    public abstract int countChildren(G group);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroup(GVH viewHolder, int groupPosition, int overallPosition);

    public abstract void onBindChild(CVH viewHolder, int groupPosition, int childPosition, int overallPosition);

    /**
     * countChildren is called before subclass fields are initialized, so it should depend only on
     * its argument.
     */
    public FileGroupList(ArrayList<G> groups) {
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
        // The copy keeps the data when the caller passes this.groups itself, which clear would
        // empty before addAll.
        List<G> newGroups = groups == null ? null : new ArrayList<>(groups);
        this.groups.clear();
        if (newGroups != null) {
            this.groups.addAll(newGroups);
        }
        this.totalCount = 0;
        for (G group : this.groups) {
            this.totalCount += countChildren(group) + 1;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Types 2 and 3 both map to view type 2, the child holder.
        switch (getPositionType(position)) {
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public final int getItemCount() {
        return this.totalCount;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return onCreateGroupViewHolder(parent);
        }
        return onCreateChildViewHolder(parent);
    }

    public static final class Position {
        public int groupIndex;
        public int childIndex;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Position resolvedPosition = resolvePosition(position);
        if (resolvedPosition.childIndex == -1) {
            onBindGroup((GVH) holder, resolvedPosition.groupIndex, position);
        } else {
            onBindChild((CVH) holder, resolvedPosition.groupIndex, resolvedPosition.childIndex, position);
        }
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public final G getGroup(int index) {
        if (index < 0 || index >= this.groups.size()) {
            return null;
        }

        return this.groups.get(index);
    }

    // A childIndex of -1 marks a group header row.
    public final Position resolvePosition(int overallPosition) {
        // Example with child counts 1, 2: rows are group0, child, group1, child, child. For
        // position 4, group0 leaves childIndex 3 >= 1, so the base moves to 2 and groupIndex to 1;
        // group1 gives childIndex 4 - 3 = 1, below 2, and stops.
        Position ret = new Position();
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

    // 1 = group header, 2 = first child of a group, 3 = any other child.
    public final int getPositionType(int overallPosition) {
        int groupPosition = 0;
        for (G group : this.groups) {
            if (overallPosition == groupPosition) {
                return 1;
            }
            // A childless group never reports type 2.
            if (overallPosition == groupPosition + 1 && countChildren(group) > 0) {
                return 2;
            }
            groupPosition += countChildren(group) + 1;
            if (overallPosition < groupPosition) {
                return 3;
            }
        }
        // Thrown for any position not below totalCount, including every position when groups is
        // empty.
        throw new IllegalStateException(android.support.v4.media.b_2.l("Could not find item type for item position ", overallPosition));
    }
}
