package androidx.media3.exoplayer.offline;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.listitem.ListItemView;

import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;

/**
 * Shared handler of several screens, chosen by id: list-row clicks (ListItemView.ItemClickListener),
 * pull-to-refresh (SwipeRefreshLayout.OnRefreshListener).
 */
public final class g_2 implements ListItemView.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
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
}
