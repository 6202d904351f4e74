/*
 * Runs one of two UI updates, chosen by kind, on whichever thread it is posted to. Kind 11 fills a
 * before/after image preview with a photo's size and bitmap. Any other kind shows the groups and
 * total from a finished screenshot scan. Both cases only read the three fields.
 */
package androidx.media3.exoplayer.drm;

import android.graphics.Bitmap;

import app.core.SizeFormatter;

import photo.model.PhotoImage;

import jalrivia.ui.BeforeAfterController;
import jalrivia.ui.PreviewImageTarget;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

/**
 * Bundles the app's tasks keyed by kind. Owner, first and second must have the types the matching
 * case casts to, or run throws ClassCastException.
 */
public final class g_2 implements Runnable {
    // Selects which of the bundled tasks this instance runs.
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public g_2(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            case 11:
                {
                    PreviewImageTarget previewImageTarget = (PreviewImageTarget) owner;
                    PhotoImage photoImage = (PhotoImage) first;
                    Bitmap bitmap = (Bitmap) second;
                    String sizeText = SizeFormatter.formatSize(3, photoImage.size);
                    BeforeAfterController controller = previewImageTarget.container;
                    // The formatted size string is used as the format pattern itself, with no
                    // arguments.
                    controller.beforeLabel.setText(String.format(Locale.US, sizeText));
                    controller.layout.setBeforeImage(bitmap);
                    controller.loadPreview(photoImage);
                    return;
                }
            default:
                {
                    ScreenshotMainActivity activity = (ScreenshotMainActivity) owner;
                    List list = (List) first;
                    AtomicLong atomicValue = (AtomicLong) second;
                    // Visibility 0 shows a view and 8 removes it from layout. The empty view
                    // appears only for an empty list, and the loading view is hidden.
                    activity.buttonBar.setVisibility(0);
                    activity.emptyView.setVisibility(list.isEmpty() ? 0 : 8);
                    activity.loadingView.setVisibility(8);
                    // The AtomicLong is read once and boxed, so later changes to it do not reach
                    // the adapter.
                    Long header = atomicValue.get();
                    ScreenshotMainActivity.ScreenshotGroupAdapter screenshotGroupAdapter = activity.adapter;
                    // hasHeader is read before header is assigned, so the first result inserts row
                    // 0 and later results change it in place.
                    boolean hasHeader = screenshotGroupAdapter.hasHeader();
                    screenshotGroupAdapter.header = header;
                    if (!hasHeader) {
                        screenshotGroupAdapter.notifyItemInserted(0);
                    } else {
                        screenshotGroupAdapter.notifyItemChanged(0);
                    }
                    screenshotGroupAdapter.setGroups(list);
                    // notifyDataSetChanged after setGroups refreshes every row, including the
                    // groups below the header.
                    screenshotGroupAdapter.notifyDataSetChanged();
                    activity.dismissDialog();
                    return;
                }
        }
    }
}
