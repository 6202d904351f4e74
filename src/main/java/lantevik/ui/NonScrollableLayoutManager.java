/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so the list it lays out does not
 * scroll up or down.
 */
package lantevik.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager with vertical scrolling disabled
 */
public final class NonScrollableLayoutManager extends LinearLayoutManager {

    public NonScrollableLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
