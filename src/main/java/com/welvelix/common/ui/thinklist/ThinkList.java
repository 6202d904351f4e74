/*
 * Vertical LinearLayout that builds one ListItemView for each adapter item when an adapter is set.
 * It removes the previous rows first and gives each new row its index as its position.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;

public class ThinkList extends LinearLayout {
    public ItemAdapter adapter;

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ItemAdapter itemAdapter) {
        adapter = itemAdapter;
        // A null adapter throws here, before any existing rows are removed.
        adapter.getClass();
        removeAllViewsInLayout();
        int size = adapter.items.size();
        // removeAllViewsInLayout does not request a layout itself, so an empty adapter needs this
        // explicit request; in the other branch, addView triggers one.
        if (size <= 0) {
            requestLayout();
        } else {
            for (int i = 0; i < size; i++) {
                ListItemView view = adapter.createItemView(i, this);
                view.setPosition(i);
                addView(view, i);
            }
        }
    }

    public ThinkList(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void onMeasure(int measuredWidth, int measuredHeight) {
        // A height spec of 0 is UNSPECIFIED mode, so the height comes from the rows and ignores
        // the parent's limit.
        super.onMeasure(measuredWidth, 0);
    }

}
