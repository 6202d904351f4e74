/*
 * Each call to accept routes one result to the target given at construction, using the branch
 * fixed by kind. The argument must match that branch: an Integer filter index for kind 0 and a
 * ScreenshotView for every other kind. A mismatched target or argument throws ClassCastException
 * at the cast. UiActionRunnable builds the kind 2 form after the main screenshot selection
 * changes, so that an open pager dialog recounts its selected images.
 */
package app.listeners2;

import android.widget.TextView;

import androidx.core.util.Consumer;

import clean.master.antivirus.battery.ora.R;

import java.util.List;

import logging.Logger2;
import app.clean.contract.ScreenshotView;
import screenshot3.ScreenshotPagerDialog;
import util.CollectionUtils;

import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.screenshotclean.model.ScreenshotImage;

/**
 * Handles a selection or a screenshot view for target, with kind choosing the branch. kind 0 is a
 * ScanElviFenActivity filter index, 1 collects images into a List target, and any other value
 * refreshes a ScreenshotPagerDialog.
 */
public final class FilterSelectConsumer implements Consumer {
    public final int kind;
    public final Object target;
    /**
     * Nothing is checked here. The target's type only has to match kind when accept casts it.
     */
    public FilterSelectConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void accept(Object o) {
        switch(kind) {
            case 0:
            {
                ScanElviFenActivity activity = (ScanElviFenActivity) target;
                int filter = (Integer) o;
                Logger2 logger2 = ScanElviFenActivity.LOG;
                String str = "==> onFilterTypeSelected: ".concat(String.valueOf(filter));
                ScanElviFenActivity.LOG.debug(str);
                activity.openedMenuIndex = -1;
                activity.selectedTypeIndex = filter;
                // The filter is applied to the adapter before the delete button is updated. The
                // new filter index is stored in selectedTypeIndex.
                activity.adapter.setFilterType(filter);
                activity.updateDeleteButton();
                TextView textView = activity.typeTextView;
                String str2;
                // Indices 0 to 7 each map to a fixed type label, and any other value, negative
                // ones included, shows the unknown label. For example, filter 3 sets the audio
                // label and filter 9 sets unknown.
                switch (filter) {
                    case 0:
                        str2 = activity.getString(R.string.text_all_types);
                        break;
                    case 1:
                        str2 = activity.getString(R.string.image);
                        break;
                    case 2:
                        str2 = activity.getString(R.string.video);
                        break;
                    case 3:
                        str2 = activity.getString(R.string.audio);
                        break;
                    case 4:
                        str2 = activity.getString(R.string.document);
                        break;
                    case 5:
                        str2 = activity.getString(R.string.archives);
                        break;
                    case 6:
                        str2 = activity.getString(R.string.apk);
                        break;
                    case 7:
                        str2 = activity.getString(R.string.text_other_types);
                        break;
                    default:
                        str2 = activity.getString(R.string.unknown);
                        break;
                }
                textView.setText(str2);
                return;
            }
            case 1:
                List result = (List) target;
                ScreenshotView screenshotView = (ScreenshotView) o;
                int DEFAULT_INDEX = ScreenshotPagerDialog.DEFAULT_INDEX;
                // Images are appended without clearing, so the caller's list keeps earlier entries
                // and grows with each call.
                result.addAll(screenshotView.getImages());
                return;
            default:
            {
                ScreenshotPagerDialog pagerDialog = (ScreenshotPagerDialog) target;
                ScreenshotView screenshotView1 = (ScreenshotView) o;
                int DEFAULT_INDEX1 = ScreenshotPagerDialog.DEFAULT_INDEX;
                List screenshots = (List) screenshotView1.getImages();
                // Only images that the view reports as selected are counted, and an empty image
                // list gives 0. For example, 5 images with 2 selected sets the
                // title_selected_count text with 2.
                int count = 0;
                if (!CollectionUtils.isEmpty(screenshots)) {
                    for (Object obj : screenshots) {
                        ScreenshotImage screenshotImage = (ScreenshotImage) obj;
                        if (screenshotView1.isImageSelected(screenshotImage)) {
                            count++;
                        }
                    }
                }
                pagerDialog.selectCheckBox.setText(pagerDialog.getString(R.string.title_selected_count, count));
            }
        }
    }
}
