/*
 * A deferred action on the screenshot presenter. For kind 1 it looks up the screenshot on the
 * pager's current page and selects or unselects it to match the check box; other kinds do nothing.
 */
package tasks;

import androidx.core.util.Consumer;

import java.util.Collections;
import java.util.List;

import app.clean.contract.ScreenshotView;
import ora.lib.screenshotclean.model.ScreenshotImage;
import screenshot3.ScreenshotPagerDialog;

/**
 * Runs on the screenshot list's presenter (ScreenshotView) for a screenshot pager. kind 1: the
 * screenshot of the page shown now is selected or unselected to match the pager's check box.
 */
public final class AppListAction implements Consumer<ScreenshotView> {
    public final ScreenshotPagerDialog dialog;
    public final List screenshots;
    public final int kind;

    public AppListAction(ScreenshotPagerDialog dialog, List screenshots, int kind) {
        this.dialog = dialog;
        this.screenshots = screenshots;
        this.kind = kind;
    }

    @Override
    public final void accept(ScreenshotView view) {
        if (kind == 1) {
            int page = dialog.pager.getCurrentItem();
            // A page outside the list, such as page 3 with 3 screenshots, makes the action a
            // no-op.
            if (page < 0 || page >= screenshots.size()) {
                return;
            }
            ScreenshotImage image = (ScreenshotImage) screenshots.get(page);
            // Only that one image is updated, using the check box's state at the moment the action
            // runs.
            view.updateImages(Collections.singletonList(image), dialog.selectCheckBox.isChecked());
        }
    }
}
