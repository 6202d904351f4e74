/*
 * Pairs a group title with its screenshot list; the list passed in is stored as is, so later
 * changes to it show through.
 */
package screenshot;

import java.util.ArrayList;
import java.util.List;

import ora.lib.screenshotclean.model.ScreenshotImage;

/**
 * The screenshots taken in one month (title "yyyy/MM"), as ScreenshotImage.groupAndSortByAddDay
 * builds them.
 */
public final class ScreenshotGroup {
    public final String title;
    public final List<ScreenshotImage> images;

    public ScreenshotGroup(String title, ArrayList<ScreenshotImage> images) {
        this.title = title;
        this.images = images;
    }
}
