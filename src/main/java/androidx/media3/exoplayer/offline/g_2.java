package androidx.media3.exoplayer.offline;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Intent;

import app.ui.listitem.ListItemView;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;

/**
 * Shared handler of several screens, chosen by id: list-row clicks (ListItemView.ItemClickListener),
 * pull-to-refresh (SwipeRefreshLayout.OnRefreshListener), title-bar buttons (TitleBar.ButtonClickListener).
 * Id 28 (AppPermissionFragment) only carries its fragment to PermissionAppAdapter.updateEmptyState.
 */
public final class g_2 implements ListItemView.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, TitleBar.ButtonClickListener {
    public final int id;
    public final Object target;

    public g_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onItemClick(int position, int itemId) {
        switch (id) {
            case 26: {
                // News developer screen: row 1 ("Show News") asks for a URL to open as news.
                NewsDeveloperActivity activity = (NewsDeveloperActivity) target;
                if (itemId == 1) {
                    new NewsDeveloperActivity.OpenUrlDialogFragment().showSafely(activity, "OpenUrlDialogFragment");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (id) {
            case 25: {
                // News page pulled down: load the page again; the page-finished callback stops the spinner.
                NewsActivity activity = (NewsActivity) target;
                activity.webView.reload();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick() {
        switch (id) {
            case 20: {
                // Clipboard manager: the settings title button opens the clipboard settings.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
