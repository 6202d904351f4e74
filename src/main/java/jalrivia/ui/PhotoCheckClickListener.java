/*
 * Toggles one photo's check box in PhotoSelectAdapter and copies the new state into the group's
 * selected collection. It then asks the adapter to redraw a row and to refresh the shared
 * selection summary.
 */
package jalrivia.ui;

import android.view.View;

import photo.model.PhotoBucket;
import photo.model.PhotoImage;

public final class PhotoCheckClickListener implements View.OnClickListener {

    public final PhotoSelectAdapter adapter;
    public final PhotoSelectAdapter.PhotoViewHolder holder;
    public final PhotoBucket group;
    public final PhotoImage item;
    public final int position;
    public final int groupPosition;

    public PhotoCheckClickListener(PhotoSelectAdapter adapter,
                            PhotoSelectAdapter.PhotoViewHolder holder, PhotoBucket group,
                            PhotoImage item, int position, int groupPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
        this.item = item;
        this.position = position;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        PhotoSelectAdapter photoSelectAdapter = this.adapter;

        PhotoSelectAdapter.PhotoViewHolder t = this.holder;
        // The box is toggled first and then read back, so the stored selection follows what the
        // user now sees.
        t.checkBox.toggle();

        boolean isSelected = t.checkBox.isChecked();
        PhotoBucket group = this.group;
        PhotoImage image = this.item;
        if (isSelected) {
            // Update the selected set
            group.selected.add(image);
        } else {
            group.selected.remove(image);
        }

        // The index is position minus groupPosition minus 1. For example, position 5 with
        // groupPosition 2 redraws item 2.
        photoSelectAdapter.notifyItemChanged(
                this.position - this.groupPosition - 1);

        // Called last, so the summary counts already include this change.
        photoSelectAdapter.updateSelectionState();

    }
}
