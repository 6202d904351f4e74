/*
 * A predicate whose test depends on a kind number fixed at construction. Kind 0 keeps package
 * entries that the CountFormatter does not ignore, and kind 1 asks a recycle-bin activity's
 * presenter whether a file is selected. Any other kind asks a ScreenshotView whether an image is
 * selected. The target and the tested object must match the kind, or the casts throw
 * ClassCastException.
 */
package app.usage;

import androidx.core.util.Predicate;

import app.clean.contract.AppPermissionView;
import app.clean.contract.ScreenshotView;
import app.image.key.SelectablePackageKey;
import mvp.PresenterActivity;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import screenshot.TimedFile;

public final class UsageItemFilter implements Predicate
{
    /**
     * Selects the branch in test; values other than 0 and 1 use the default branch.
     */
    public final int kind;
    public final Object target;

    public UsageItemFilter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(final Object o) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final CountFormatter controller = (CountFormatter)target;
                final SelectablePackageKey key = (SelectablePackageKey)o;
                // Returns false for ignored packages so that they drop out of the filtered list.
                return !controller.isIgnoredPackage(key.packageName);
            }
            case 1: {
                final PresenterActivity activity = (ScreenshotRecycleBinActivity)target;
                final TimedFile timedFile = (TimedFile)o;
                final String tag = ScreenshotRecycleBinActivity.LIST_ID;
                return ((AppPermissionView)activity.presenterDelegate.getPresenter()).isSelected(timedFile);
            }
            default: {
                return ((ScreenshotView)target).isImageSelected((ScreenshotImage)o);
            }
        }
    }
}
