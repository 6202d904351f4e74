/*
 * Grid span rule for the recycle bin list: items of view type 2 fill the whole row, and every
 * other item takes one column.
 */
package alvavel.ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoRecycleBinActivity activity;
    public final GridLayoutManager manager;

    public RecycleBinSpanSizeLookup(final PhotoRecycleBinActivity activity, final GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(final int position) {
        // Any exception thrown while reading the view type falls back to a single column instead
        // of breaking the layout pass.
        try {
            int type = this.activity.adapter.getItemViewType(position);
            switch (type) {
                case 2:
                    return this.manager.getSpanCount();
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }
}
