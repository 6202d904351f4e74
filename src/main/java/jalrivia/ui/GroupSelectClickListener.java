/*
 * Handles the select-all or deselect-all tap on a group header in PhotoSelectAdapter. It either
 * adds every photo of the group to its selected collection or clears that collection. It then
 * redraws rows starting at the header's flat position and refreshes the adapter's selection
 * summary.
 */
package jalrivia.ui;

import android.view.View;

import photo.model.PhotoBucket;

public final class GroupSelectClickListener implements View.OnClickListener {

    public final PhotoSelectAdapter adapter;
    public final boolean select;
    public final PhotoBucket group;
    public final int groupPosition;

    public GroupSelectClickListener(PhotoSelectAdapter adapter, boolean select, PhotoBucket group, int groupPosition) {
        this.adapter = adapter;
        this.select = select;
        this.group = group;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        PhotoSelectAdapter photoSelectAdapter = this.adapter;

        boolean select = this.select;
        PhotoBucket group = this.group;
        if (select) {
            group.selected.addAll(group.folders);
        } else {
            group.selected.clear();
        }

        photoSelectAdapter.notifyItemRangeChanged(this.groupPosition,
                group.folders.size() + this.groupPosition + 1);

        // Runs after the selection has changed, so the select-all box and the continue button
        // reflect the new state.
        photoSelectAdapter.updateSelectionState();
    }
}
