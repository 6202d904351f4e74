/*
 * Predicate for select-all buttons that returns true for an item not yet selected. Kind 1 reads
 * the PhotoBucket's own selected collection; kind 3 asks the screenshot presenter, reached through
 * the holder's view context. Other kinds throw.
 */
package androidx.core.util;

import android.content.Context;

import app.clean.contract.ScreenshotView;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import photo.model.PhotoBucket;

/**
 * "Not selected yet" tests of the group rows' select-all buttons: a group offers "select all"
 * while any of its items passes. kind 1: a photo of a PhotoBucket; kind 3: a screenshot of the
 * screenshot cleaner (asked to the screen's presenter).
 */
public final class c implements Predicate {
    public final Object owner;
    public final int kind;

    public c(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        switch (kind) {
            case 1:
                // contains relies on the items' equals.
                return !((PhotoBucket) owner).selected.contains(item);
            case 3: {
                ScreenshotMainActivity.ScreenshotGroupAdapter.GroupViewHolder holder =
                        (ScreenshotMainActivity.ScreenshotGroupAdapter.GroupViewHolder) owner;
                // The holder's context must be the ScreenshotMainActivity itself; a wrapped
                // context would fail the cast below.
                Context context = holder.itemView.getContext();
                ScreenshotView presenter = ((ScreenshotMainActivity) context).presenterProvider.getPresenter();
                // Inverted, so true means the item still needs selecting.
                return !presenter.isImageSelected((ScreenshotImage) item);
            }
            default:
                throw new IllegalArgumentException("Unknown predicate kind " + kind);
        }
    }
}
