/*
 * Dispatches each accepted value to one of three unrelated actions, picked by kind: applying a
 * time filter on the scan activity, replacing a gallery presenter's photo groups, or refreshing a
 * screenshot pager's position title. The target and the value are cast inside each branch on every
 * call, so a mismatched pair fails only when accept runs.
 */
package app.listeners2;

import android.widget.TextView;

import androidx.core.util.Consumer;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.jalrivia.ui.presenter.JalriViaGalleryPresenter;
import playback.PlaylistLoader;
import app.clean.contract.ScreenshotView;
import screenshot3.ScreenshotPagerDialog;
import util.CollectionUtils;

/**
 * Consumer that runs one of several actions on its target, chosen by kind.
 */
public final class ActionConsumer implements Consumer {
    /**
     * kind picks the branch and fixes the types: 0 needs a ScanElviFenActivity target and an
     * Integer value, 1 needs a JalriViaGalleryPresenter and a List, and any other kind needs
     * a ScreenshotPagerDialog and a ScreenshotView. Other types throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                ScanElviFenActivity activity = (ScanElviFenActivity) this.target;
                // Unboxing throws NullPointerException if the value is null.
                final int timeFilterChoice = (Integer) o;
                ScanElviFenActivity.LOG.info("==> onTimeCategorySelected: " +  timeFilterChoice);
                activity.openedMenuIndex = -1;
                activity.selectedTimeIndex = timeFilterChoice;
                TextView timeTextView = activity.timeTextView;
                // Choices 0 to 5 map to fixed labels. Any other value shows the unknown label but
                // is still stored and passed to the filter.
                switch (timeFilterChoice) {
                    case 0:
                        timeTextView.setText(activity.getString(R.string.text_all_time));
                        break;

                    case 1:
                        timeTextView.setText(activity.getString(R.string.text_longer_than_1week));
                        break;

                    case 2:
                        timeTextView.setText(activity.getString(R.string.text_longer_than_1month));
                        break;

                    case 3:
                        timeTextView.setText(activity.getString(R.string.text_longer_than_3month));
                        break;

                    case 4:
                        timeTextView.setText(activity.getString(R.string.text_longer_than_6month));
                        break;

                    case 5:
                        timeTextView.setText(activity.getString(R.string.text_longer_than_1year));
                        break;

                    default:
                        timeTextView.setText(activity.getString(R.string.unknown));
                        break;
                }
                // The filter is reapplied with both the stored size index and the new time index,
                // so changing the time keeps the current size choice.
                activity.presenterDelegate.getPresenter().applyFilter(activity.selectedSizeIndex, activity.selectedTimeIndex);
                return;

            case 1:
                JalriViaGalleryPresenter presenter = (JalriViaGalleryPresenter) this.target;
                List categorizedPhotos = (List) o;
                PlaylistLoader thisView = (PlaylistLoader) presenter.view;
                // With no view attached, the stored groups are left as they were.
                if (thisView != null) {
                    // Clearing first makes the new list replace the old groups. A null or empty
                    // list leaves them empty, and the view is still notified.
                    presenter.photoGroups.clear();
                    if (CollectionUtils.isNotEmpty(categorizedPhotos)) {
                        presenter.photoGroups.addAll(categorizedPhotos);
                    }
                    thisView.onItemsLoaded(presenter.photoGroups);
                }
                return;

            default:
                ScreenshotPagerDialog dialog = (ScreenshotPagerDialog) this.target;
                ScreenshotView view = (ScreenshotView) o;
                TitleBar.Configure card = dialog.titleBar.getConfigure();
                // Pager positions start at 0, so item 2 of 5 images shows as 3/5.
                card.setTitle(dialog.pager.getCurrentItem() + 1 + "/" + view.getImages().size());
                card.refresh();
                return;
        }
    }
}
