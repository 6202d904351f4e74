/*
 * Runnable whose work is chosen by id. Case 25 sends the first-open analytics event and records in
 * the th_easytracker preferences that it was sent. Case 27 pins a StickyHeaderHelper's header to
 * the group of the first visible row again. Other ids do nothing.
 */
package androidx.core.view;

import android.view.ViewGroup;

import analytics.Analytics;
import app.recycler.expandable.StickyHeaderHelper;
import model.ExpandableGroup;
import model.ExpandablePosition;

/**
 * Runnable dispatcher: what run() does is picked by the case number its caller passes.
 * Case 27: the list of a StickyHeaderHelper was reloaded; the pinned header is bound again to the
 * group of the first visible row (or reset when the list shows nothing).
 * Case 25: the first open of the app, two seconds after tracking was set up: the first-open event
 * is sent once and has_send_first_open_event is stored, so later launches skip it.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int id;

    public j_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 25: {
                Analytics analytics = (Analytics) target;
                analytics.sendEvent("th_first_open", null);
                // The flag is written after sendEvent and with apply, which saves in the
                // background.
                analytics.context.getSharedPreferences("th_easytracker", 0).edit().putBoolean("has_send_first_open_event", true).apply();
                break;
            }
            case 27: {
                StickyHeaderHelper helper = (StickyHeaderHelper) target;
                // Cleared first, so the early return below leaves no stale pinned position.
                helper.stickyPosition = -1;
                int first = helper.findFirstVisiblePosition();
                ViewGroup container = helper.container;
                // No visible row or an empty adapter: the header container goes back to zero
                // offset and no group is bound.
                if (first == -1 || helper.adapter.getItemCount() == 0) {
                    container.setTranslationY(0.0f);
                    return;
                }
                // The first visible row is mapped to its group and back to the group's own flat
                // position, so the header binds to the group row even when a child row is on top;
                // e.g. a child at flat 7 in a group that starts at 5 gives 5.
                ExpandablePosition position = helper.adapter.groups.getUnflattenedPosition(first);
                ExpandableGroup group = helper.adapter.groups.getGroup(position);
                int flatPosition = helper.adapter.groups.getFlatPositionOf(group);
                StickyHeaderHelper.updateHeader(helper, flatPosition, group);
                // Stored before the translation update, so both work on the same pinned group.
                helper.stickyPosition = flatPosition;
                StickyHeaderHelper.updateTranslation(helper);
                break;
            }
            default:
                break;
        }
    }
}
