/*
 * Runs the bookmark list screen and its background work: add and update become BackgroundTasks
 * that report through listeners, while removal and list reads go straight through the
 * BookmarkManager set in onTakeView. onTakeView must run before loadBookmarks or removeBookmark,
 * because it assigns bookmarkManager and creates the only subscriber to the subject. onDropView
 * disposes that subscriber and cancels whichever add, update and favicon tasks are still
 * referenced. FavIconTask fetches missing icons over HTTP for every stored bookmark and saves a
 * preference flag once a pass ends with no failures.
 */
package ora.lib.securebrowser.ui.presenter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.browser.util.BitmapUtils;
import app.browser.util.BookmarkManager;
import cachekey.MediaCacheKey;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import logging.Logger2;
import common.TaskRunner;
import gallery.BookmarkPresenterContract;
import gallery.BookmarkView;
import dao.BookmarkDatabase;
import database.DatabaseHelper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import mvp.BasePresenter;
import app.antivirus2.WebUrlDao;
import task.BackgroundTask;
import mvpview.BaseView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Presenter for the bookmark list screen. Bookmark lists are pushed into bookmarksSubject and
 * delivered to the view through the subscription made in onTakeView; add, update and favicon tasks
 * reload the list when they finish.
 */
public class WebBrowserBookmarkPresenter extends BasePresenter implements BookmarkPresenterContract {
    public static final Logger2 logger = Logger2.forClass(WebBrowserBookmarkPresenter.class);
    public AddBookmarkTask addTask;
    /**
     * Assigned in onTakeView; loadBookmarks and removeBookmark use it, while the tasks get their
     * own instance from BookmarkManager.getInstance.
     */
    public BookmarkManager bookmarkManager;
    /**
     * A PublishSubject keeps no values, so a list emitted before onTakeView subscribes, or after
     * onDropView disposes, reaches nobody.
     */
    public final PublishSubject<List<MediaCacheKey>> bookmarksSubject = PublishSubject.create();
    public FavIconTask favIconTask;
    /**
     * Reloads the list once the favicon task reports success; unlike the two listeners below it
     * does not check for an attached view.
     */
    public final FavIconTask.FavIconListener favIconListener = new FavIconTask.FavIconListener() {
        @Override
        public void onFavIconsDownloaded() {
            loadBookmarks();
        }
    };
    /**
     * Reloads only while a view is attached, so a task finishing without a view changes nothing on
     * screen.
     */
    public final AddBookmarkTask.AddListener addListener = new AddBookmarkTask.AddListener() {
        @Override
        public void onBookmarkAdded() {
            if (WebBrowserBookmarkPresenter.this.view != null) {
                loadBookmarks();
            }
        }
    };
    public final UpdateBookmarkTask.UpdateListener updateListener = new UpdateBookmarkTask.UpdateListener() {
        @Override
        public void onBookmarkUpdated() {
            if (WebBrowserBookmarkPresenter.this.view != null) {
                loadBookmarks();
            }
        }
    };
    /**
     * Created in onTakeView and disposed in onDropView.
     */
    public Disposable subscription;
    public UpdateBookmarkTask updateTask;

    @Override
    public final void loadBookmarks() {
        // Reads the bookmarks on the calling thread and pushes the list into the subject; the
        // subscriber built in onTakeView receives it. Calling this before onTakeView leaves
        // bookmarkManager null and throws.
        this.bookmarksSubject.onNext(this.bookmarkManager.database.getAll());
    }

    /**
     * Does nothing without an attached view; otherwise inserts on a background task and reloads
     * the list when the listener fires.
     */
    @Override
    public final void addBookmark(String name, String path, Bitmap favIcon) {
        BookmarkView view = (BookmarkView) WebBrowserBookmarkPresenter.this.view;
        if (view != null) {
            Context context = view.getContext();
            AddBookmarkTask task = new AddBookmarkTask();
            task.bookmarkManager = BookmarkManager.getInstance(context);
            task.title = name;
            task.url = path;
            // The favIcon argument is passed on, so a supplied icon is stored with the bookmark.
            task.favIcon = favIcon;
            // The task is kept so onDropView can cancel it; starting a new add replaces the
            // reference, so only the latest task can be cancelled.
            this.addTask = task;
            task.listener = this.addListener;
            TaskRunner.execute(task, new Void[0]);
        }
    }

    @Override
    public final void updateBookmark(long id, String name, String path) {
        BookmarkView view = (BookmarkView) WebBrowserBookmarkPresenter.this.view;
        if (view != null) {
            Context context = view.getContext();
            UpdateBookmarkTask task = new UpdateBookmarkTask();
            task.bookmarkManager = BookmarkManager.getInstance(context);
            task.bookmarkId = id;
            task.title = name;
            task.url = path;
            // Replaces any earlier update task reference, so onDropView can cancel only the latest
            // one.
            this.updateTask = task;
            task.listener = this.updateListener;
            TaskRunner.execute(task, new Void[0]);
        }
    }

    @Override
    public final void removeBookmark(long id) {
        if (WebBrowserBookmarkPresenter.this.view != null) {
            // Deletes the row on the calling thread, then sets the cached colour for key
            // BookmarkFavColor_<id> (for id 42, BookmarkFavColor_42) to 0 before reloading.
            BookmarkManager bookmarkManager = this.bookmarkManager;
            ((DatabaseHelper) bookmarkManager.database.dbHelper).getWritableDatabase().delete("web_url", "_id=?", new String[]{String.valueOf(id)});
            bookmarkManager.cache.setInt(bookmarkManager.context, 0, "BookmarkFavColor_" + id);
            loadBookmarks();
        }
    }

    @Override
    public final void onTakeView(BaseView view) {
        // Uses the view's context, so the view must be a BookmarkView.
        this.bookmarkManager = BookmarkManager.getInstance(((BookmarkView) view).getContext());
        // Load bookmark lists on the io scheduler and deliver them on the main thread.
        Flowable<List<MediaCacheKey>> flowable = this.bookmarksSubject.toFlowable(BackpressureStrategy.BUFFER);
        Scheduler scheduler = Schedulers.io();
        Flowable<List<MediaCacheKey>> subscribedOn = flowable.subscribeOn(scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        // delayError is false and the default buffer size is used; the BUFFER strategy above keeps
        // every list even if the main thread falls behind.
        Flowable<List<MediaCacheKey>> observedOn = subscribedOn.observeOn(mainScheduler, false, bufferSize);
        BookmarkListConsumer consumer = new BookmarkListConsumer(this);
        // Subscribes at once; the subscription is kept so onDropView can dispose it when the view
        // goes away.
        Disposable subscriber = observedOn.subscribe(consumer);
        this.subscription = subscriber;
    }

    @Override
    public final void onDropView() {
        // The null and isDisposed checks let onDropView run before onTakeView or twice without
        // throwing.
        if (!(this.subscription == null || this.subscription.isDisposed())) {
            this.subscription.dispose();
        }
        if (this.addTask != null) {
            // Each reference is cleared after cancel(true), so a second onDropView finds nothing
            // to cancel.
            this.addTask.cancel(true);
            this.addTask = null;
        }
        if (this.updateTask != null) {
            this.updateTask.cancel(true);
            this.updateTask = null;
        }
        if (this.favIconTask != null) {
            this.favIconTask.cancel(true);
            this.favIconTask = null;
        }
    }

    /**
     * Goes through every stored bookmark and fills in missing favicons; the Boolean it returns
     * tells onPostRun whether to notify the listener.
     */
    public static final class FavIconTask extends BackgroundTask {
        /**
         * Set by BookmarkListConsumer to the application context; runInBackground opens the url
         * store and preferences with it.
         */
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public FavIconListener listener;

        /**
         * Returns null for an empty url or any status other than 200, and null again if
         * BitmapFactory cannot decode the body; connection and read errors come out as
         * IOException.
         */
        public static Bitmap downloadBitmap(String url) throws IOException {
            logger.debug("Download favIcon Url: " + url);
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            HttpURLConnection connection = null;
            InputStream input = null;
            ByteArrayOutputStream output = null;
            try {
                // The connection is wrapped by Firebase Performance monitoring, and each connect
                // and read waits at most 5000 ms.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();
                if (connection.getResponseCode() != 200) {
                    logger.error("Server returned HTTP " + connection.getResponseCode() + " "
                            + connection.getResponseMessage(), null);
                    return null;
                }
                int contentLength = connection.getContentLength();
                input = connection.getInputStream();
                // A positive Content-Length presizes the buffer; an unknown length of -1 falls
                // back to the default size.
                if (contentLength > 0) {
                    output = new ByteArrayOutputStream(contentLength);
                } else {
                    output = new ByteArrayOutputStream();
                }
                // Copies the body in 4096-byte chunks until read returns -1.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                byte[] data = output.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                // Runs on every path, including the early null return; errors while closing the
                // streams are ignored, and the connection is disconnected afterwards.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        // Builds "<scheme>://<host>/favicon.ico" from a page url.
        public static String getFavIconUrl(String url) {
            StringBuilder builder = new StringBuilder();
            int hostStart = url.indexOf("://") + 3;
            builder.append(url.substring(0, hostStart));
            String rest = url.substring(hostStart);
            int slash = rest.indexOf("/");
            // A remainder starting with "/" (slash 0) or with no slash is appended whole.
            if (slash > 0) {
                builder.append(rest.substring(0, slash));
            } else {
                builder.append(rest);
            }
            return builder.append("/favicon.ico").toString();
        }

        /**
         * The listener fires only when runInBackground returned true.
         */
        @Override
        public final void onPostRun(Object result) {
            if ((Boolean) result) {
                FavIconListener listener = this.listener;
                if (listener != null) {
                    listener.onFavIconsDownloaded();
                }
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            Context context = this.context;
            WebUrlDao store = new WebUrlDao(context, 1);
            ArrayList list = store.getAll();
            if (list.size() > 0) {
                boolean failed = false;
                boolean downloaded = false;
                for (Object item : list) {
                    MediaCacheKey bookmark = (MediaCacheKey) item;
                    // Bookmarks with a stored icon are skipped; the icon is looked up and saved
                    // under bookmark.size.
                    if (store.getFavIcon(bookmark.size) == null) {
                        String favIconUrl = null;
                        try {
                            // A non-empty bookmark.type is used directly as the icon url;
                            // otherwise one is built from bookmark.path.
                            favIconUrl = bookmark.type;
                            if (TextUtils.isEmpty(favIconUrl)) {
                                favIconUrl = getFavIconUrl(bookmark.path);
                            }
                            Bitmap bitmap = downloadBitmap(favIconUrl);
                            if (bitmap != null) {
                                store.setFavIcon(bookmark.size, bitmap);
                            }
                            // Counts as downloaded even when the bitmap is null; continue jumps
                            // past failed, which only the two catch blocks reach.
                            downloaded = true;
                            continue;
                        } catch (IOException e) {
                            logger.error("Download bookmark favIcon web site " + bookmark.path
                                    + "  failed, favIconUrl " + favIconUrl, e);
                        } catch (Exception e) {
                            logger.error("Download bookmark favIcon web site " + bookmark.path
                                    + " unknown exception happend, favIconUrl " + favIconUrl, e);
                        }
                        failed = true;
                    }
                }
                // The once-only flag is saved only when no bookmark failed, so a single failure
                // leaves it unset for the next pass.
                if (!failed) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", 0);
                    SharedPreferences.Editor editor = null;
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("has_donwload_fav_icon_for_init_bookmark", true);
                        editor.apply();
                    }
                } else {
                    logger.error("Init bookmark icon failed.", null);
                }
                // True when at least one bookmark was processed without an exception; an empty
                // store returns false without touching the flag.
                return downloaded;
            }
            return Boolean.FALSE;
        }

        public interface FavIconListener {
            void onFavIconsDownloaded();
        }
    }

    /**
     * Runs the update off the calling thread and notifies the listener when done, whatever the row
     * count.
     */
    public static final class UpdateBookmarkTask extends BackgroundTask {
        public BookmarkManager bookmarkManager;
        public long bookmarkId;
        public String title;
        public String url;
        public UpdateListener listener;

        @Override
        public final void onPostRun(Object result) {
            UpdateListener listener = this.listener;
            if (listener != null) {
                listener.onBookmarkUpdated();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            // Sets title and url on the web_url row whose _id equals bookmarkId; an id with no row
            // updates nothing and still reports success.
            BookmarkDatabase database = bookmarkManager.database;
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("url", url);
            ((DatabaseHelper) database.dbHelper).getWritableDatabase().update("web_url", values, "_id=?", new String[]{String.valueOf(bookmarkId)});
            return null;
        }

        public interface UpdateListener {
            void onBookmarkUpdated();
        }
    }

    public static final class AddBookmarkTask extends BackgroundTask {
        public BookmarkManager bookmarkManager;
        public String title;
        public String url;
        public Bitmap favIcon;
        public AddListener listener;

        @Override
        public final void onPostRun(Object result) {
            AddListener listener = this.listener;
            if (listener != null) {
                listener.onBookmarkAdded();
            }
        }

        /**
         * Builds a new bookmark entry and inserts it through BookmarkManager together with the
         * icon bytes.
         */
        @Override
        public final Object runInBackground(Object[] params) {
            MediaCacheKey bookmark = new MediaCacheKey();
            bookmark.name = title;
            Bitmap favIcon = this.favIcon;
            // The icon is stored as PNG bytes, or null when none was supplied.
            byte[] favIconData = favIcon != null ? BitmapUtils.toPngBytes(favIcon) : null;
            bookmark.path = url;
            // timestamp and offset get the same insert time; updateFavIcon in the browser
            // presenter treats a timestamp older than a day as stale.
            bookmark.timestamp = bookmark.offset = System.currentTimeMillis();
            bookmark.flags = 1;
            bookmarkManager.insertBookmark(bookmark, favIconData);
            return null;
        }

        public interface AddListener {
            void onBookmarkAdded();
        }
    }
}
