/*
 * Lists the browser's bookmarks and hosts the edit and delete dialogs. onCreate wires the title
 * bar, the adapter and its callback, then asks the presenter to load. The presenter answers
 * through showBookmarks, which swaps the adapter's list. Each dialog carries its values in
 * fragment arguments and copies the id into bookmarkId when it is built, and its button listeners
 * receive the fragment.
 */
package ora.lib.securebrowser.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import app.clicklistener.ClickListener;

import browser.BookmarkSaveListener;
import browser.ThemedBrowserActivity;
import browser.adapter.BookmarkAdapter;

import cachekey.MediaCacheKey;

import clean.master.antivirus.battery.ora.R;

import gallery.BookmarkPresenterContract;
import gallery.BookmarkView;

import mvp.PresenterBinding;

import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;

/**
 * The secure browser's bookmark list (opened by a long press on the browser's bookmark button):
 * a tap opens the bookmark in the browser; a row's edit button opens a menu to edit or delete it.
 */
@PresenterBinding(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends ThemedBrowserActivity<BookmarkPresenterContract> implements BookmarkView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created with the activity; its activity and listener fields are set in onCreate before the
     * list is attached.
     */
    public final BookmarkAdapter adapter = new BookmarkAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_bookmark);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_browser_bookmarks);
        configure.setLeftButton(new ClickListener(this, 5));
        configure.refresh();

        adapter.activity = this;
        adapter.listener = new BookmarkAdapterCallback();
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_bookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty view is tied to this adapter, so it can follow the adapter's row count.
        recyclerView.setEmptyView(findViewById(R.id.v_empty_view), adapter);

        // The presenter is used without a null check, so it must already be bound here.
        presenterDelegate.getPresenter().loadBookmarks();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void showBookmarks(List<MediaCacheKey> files) {
        // The list is taken as given, and every row is rebound.
        adapter.bookmarks = files;
        adapter.notifyDataSetChanged();
    }

    /** The list's callback: the adapter and its popup menu reach the screen through it. */
    public final class BookmarkAdapterCallback implements BookmarkAdapter.BookmarkListener {
        /**
         * Gives the adapter's callback code the enclosing activity.
         */
        public WebBrowserBookmarkActivity getOuter() {
            return WebBrowserBookmarkActivity.this;
        }
    }

    /** Edit bookmark: the name and address of bookmark_id; Save = browser.BookmarkSaveListener. */
    public static class EditBookmarkDialog extends ThinkDialogFragment.ActivityDialogFragment<WebBrowserBookmarkActivity> {
        public long bookmarkId;

        public static EditBookmarkDialog newInstance(long id, String name, String url) {
            // The values travel as arguments, so they are restored with the fragment when it is
            // recreated.
            EditBookmarkDialog fragment = new EditBookmarkDialog();
            Bundle args = new Bundle();
            args.putLong("bookmark_id", id);
            args.putString("name", name);
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            // bookmarkId is filled here, so it is valid only once the dialog has been built.
            bookmarkId = args.getLong("bookmark_id");
            // Inflated without a parent, because the builder places it as the dialog's custom
            // view.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_bookmark, null);
            EditText titleInput = view.findViewById(R.id.et_bookmark_title);
            EditText urlInput = view.findViewById(R.id.et_bookmark_url);
            titleInput.setText(args.getString("name"));
            urlInput.setText(args.getString("url"));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.title_edit_bookmark);
            builder.customView = view;
            // The save listener receives this fragment and both input fields.
            builder.setPositiveButton(R.string.save, new BookmarkSaveListener(this, titleInput, urlInput));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    /** "Delete this bookmark?": delete = g_2 case 9, cancel = f_2 case 13. */
    public static class DeleteBookmarkDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<WebBrowserBookmarkActivity> {
        public long bookmarkId;

        /**
         * Only the id is needed; it is passed as an argument, as in EditBookmarkDialog.
         */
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
            // requireArguments throws if the fragment was made without newInstance.
            bookmarkId = requireArguments().getLong("bookmark_id");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setMessage(R.string.delete_bookmark_confirm);
            builder.setPositiveButton(R.string.delete, new com.applovin.impl.sdk.b_2.g_2(this, 9));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new com.applovin.impl.sdk.b_2.f_2(this, 13));
            return builder.create();
        }
    }
}
