/*
 * Handles callbacks for several screens, with id choosing the action and target the screen or
 * presenter it acts on. Each interface method acts only for its own ids: accept for 15, onClick
 * for 16, 18, 19, 24 and 25, apply for 21, and onPreviewShown for 27. The listener methods ignore
 * any other id. apply throws instead, so a mapper built with the wrong id fails at once rather
 * than passing on a wrong value.
 */
package androidx.media3.common;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.click.JalriViaPreviewFragment;
import jalrivia.ui.BeforeAfterController;
import photo.model.PhotoImage;

import ora.lib.news.ui.activity.NewsActivity;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import diaryview.AppUsageView;
import ora.lib.appdiary.ui.presenter.TodayAppUsagePresenter;
import ui.ListApp;

/**
 * Shared handler of several screens, chosen by id: title-bar buttons (TitleBar.ButtonClickListener),
 * value mappers (Function) and the photo-compress preview shown (BeforeAfterController.PreviewCallback).
 */
public final class y_2 implements TitleBar.ButtonClickListener, Function<Object, Object>,
        BeforeAfterController.PreviewCallback, Consumer<Object>, browser.adapter.HistoryAdapter.HistoryListener {
    /**
     * Fixed per instance; one instance serves one role.
     */
    public final int id;
    /**
     * Cast in each method to the type its id needs, so a mismatched id and target throws
     * ClassCastException.
     */
    public final Object target;

    public y_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * Id 15: the app diary's "today" usage list arrived (main thread): shown if the page is still
     * there.
     */
    @Override
    public void accept(Object value) {
        // Any other id ignores the value.
        if (id == 15) {
            AppUsageView view = (AppUsageView) ((TodayAppUsagePresenter) target).view;
            if (view != null) {
                // The value is cast to ListApp; another type would throw here.
                view.showAppUsage((ListApp) value);
            }
        }
    }

    @Override
    public void onClick() {
        switch (id) {
            case 19: {
                // Empty folder cleaner: the settings title button opens its settings screen.
                ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity activity =
                        (ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity) target;
                // The settings screen starts on top of the cleaner, which stays in the back stack.
                activity.startActivity(new android.content.Intent(activity,
                        ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity.class));
                break;
            }
            case 24: {
                // News page "back" button: goes back only when the page has earlier history.
                NewsActivity activity = (NewsActivity) target;
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            case 18: {
                // Clipboard manager: the "clear all" title button asks for confirmation first.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                new ClipboardManagerActivity.ClearAllConfirmDialogFragment().showSafely(activity, "ClearAllConfirmDialogFragment");
                break;
            }
            case 16:
                // Break-in alert list: the Edit title button turns on selection mode.
                ((ora.lib.applock.ui.activity.BreakInAlertListActivity) target).setSelectionMode(true);
                break;
            case 25:
                // Permission manager: the search title button switches the bar to search mode.
                ((PermissionManagerMainActivity) target).titleBar.setTitleMode(TitleBar.Mode.Search);
                break;
            default:
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (id) {
            case 21:
                // Rate dialog: a star's view id -> the star view inside the dialog's layout.
                return ((android.view.View) target).findViewById((Integer) value);
            default:
                // A mapper with no case for its id fails on its first value.
                throw new IllegalStateException("No mapper for id " + id);
        }
    }

    @Override
    public void onPreviewShown(PhotoImage image) {
        switch (id) {
            case 27: {
                // Photo compress preview: the compressed photo is on screen, so the level bar and
                // the photo strip take input again and the loading mark goes.
                JalriViaPreviewFragment fragment = (JalriViaPreviewFragment) target;
                fragment.levelSeekBar.setEnabled(true);
                fragment.galleryView.setIsInteractive(true);
                fragment.imageLoadingView.setVisibility(android.view.View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
