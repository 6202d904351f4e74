package ora.lib.securebrowser.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.clicklistener.ClickListener;

import browser.ThemedBrowserActivity;

import cachekey.MediaCacheKey;

import clean.master.antivirus.battery.ora.R;

import gallery.BookmarkPresenterContract;
import gallery.BookmarkView;

import mvp.PresenterBinding;

import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;

/**
 * The secure browser's bookmark list (opened by a long press on the browser's bookmark button):
 * a tap opens the bookmark in the browser, a long press asks to delete it.
 */
@PresenterBinding(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends ThemedBrowserActivity<BookmarkPresenterContract> implements BookmarkView {
    public static final int DEFAULT_VALUE = 0;

    public final BookmarkListAdapter adapter = new BookmarkListAdapter();
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_bookmark);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_browser_bookmarks);
        configure.setLeftButton(new ClickListener(this, 5));
        configure.refresh();

        emptyView = findViewById(R.id.v_empty_view);
        RecyclerView recyclerView = findViewById(R.id.rv_bookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        presenterDelegate.getPresenter().loadBookmarks();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void showBookmarks(List<MediaCacheKey> files) {
        adapter.items = files == null ? new ArrayList<>() : new ArrayList<>(files);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the bookmark's page in the browser and closes the list. */
    public void openBookmark(MediaCacheKey bookmark) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", bookmark.path);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public final class BookmarkListAdapter extends RecyclerView.Adapter<BookmarkListAdapter.BookmarkHolder> {
        public List<MediaCacheKey> items = new ArrayList<>();

        @NonNull
        @Override
        public BookmarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookmarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_bookmark, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookmarkHolder holder, int position) {
            final MediaCacheKey bookmark = items.get(position);
            holder.titleText.setText(bookmark.name);
            holder.urlText.setText(bookmark.path);
            holder.itemView.setOnClickListener(v -> openBookmark(bookmark));
            holder.itemView.setOnLongClickListener(v -> {
                DeleteBookmarkDialogFragment.newInstance(bookmark.size)
                        .showSafely(WebBrowserBookmarkActivity.this, "DeleteBookmarkDialogFragment");
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class BookmarkHolder extends RecyclerView.ViewHolder {
            public final TextView titleText;
            public final TextView urlText;

            public BookmarkHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                urlText = itemView.findViewById(R.id.tv_url);
            }
        }
    }

    /** "Delete this bookmark?": delete = g_2 case 9, cancel = f_2 case 13. */
    public static class DeleteBookmarkDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<WebBrowserBookmarkActivity> {
        public long bookmarkId;

        public static DeleteBookmarkDialogFragment newInstance(long id) {
            DeleteBookmarkDialogFragment fragment = new DeleteBookmarkDialogFragment();
            Bundle args = new Bundle();
            args.putLong("bookmark_id", id);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            bookmarkId = requireArguments().getLong("bookmark_id");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setMessage(R.string.delete_bookmark_confirm);
            builder.setPositiveButton(R.string.delete, new com.applovin.impl.sdk.b_2.g_2(this, 9));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new com.applovin.impl.sdk.b_2.f_2(this, 13));
            return builder.create();
        }
    }
}
