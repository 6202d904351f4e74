/*
 * Consumer whose action depends on the kind fixed at construction. With kind 0 it sets enabled on
 * a ListItem argument and leaves other BaseItem types unchanged; with any other kind it only casts
 * the argument to Boolean.
 */
package app.recommend;

import java.util.function.Consumer;

import ui.item.BaseItem;
import ui.item.ListItem;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class ActivityFlagConsumer implements Consumer {

    public final int kind;

    public ActivityFlagConsumer(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                // A kind-0 consumer given an argument that is not a BaseItem throws
                // ClassCastException here; the default branch throws the same way for a
                // non-Boolean.
                BaseItem item = (BaseItem) t;
                if (item instanceof ListItem) {
                    ((ListItem) item).enabled = true;
                }
                break;
            default:
                Boolean booleanValue = (Boolean) t;
                int defaultFlag = VideoCompressingActivity.DEFAULT_ID;
        }
    }
}
