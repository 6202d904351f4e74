/*
 * Recomputes the selected junk total whenever the adapter's selection changes, summing each item's
 * size and passing the byte count to the activity's clean button.
 */
package ora.lib.mireria.ui.activity;

import java.util.HashSet;

import app.cache.entry.JunkItem;

import cybedex.CybeDexAdapter;

public final class MireRiaListener implements CybeDexAdapter.SelectionListener {
    public final ScanJunkActivity activity;
    public MireRiaListener(ScanJunkActivity activity) {
        this.activity = activity;
    }

    public final void onSelectionChanged(HashSet items) {
        long selectSize = 0;
        for (JunkItem item : (HashSet<JunkItem>) items) selectSize += item.size.get();
        activity.updateCleanButton(selectSize);
    }
}
