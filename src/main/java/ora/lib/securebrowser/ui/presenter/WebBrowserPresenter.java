/*
 * Drives the browser screen: it emits a fixed list of shortcuts, saves and removes bookmarks,
 * hands downloads to the system DownloadManager, and records visits and favicons on short-lived
 * threads. onTakeView fills in the managers, the history store and the subscription that moves
 * emitted lists to the main thread for BrowserFunction. Every other method relies on that having
 * run. onDropView disposes the subscription and cancels the pending save task. Bookmark rows are
 * looked up by url and addressed by the MediaCacheKey size field, as in the bookmark list
 * presenter.
 */
package ora.lib.securebrowser.ui.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import app.browser.util.BitmapUtils;
import app.browser.util.BookmarkManager;
import app.browser.util.Defaults;
import favicon.FavIconStore;
import cachekey.IconSpec;
import cachekey.MediaCacheKey;
import clean.master.antivirus.battery.ora.R;
import logging.Logger2;
import common.TaskRunner;
import gallery.BrowserPresenterContract;
import gallery.BrowserView;
import handler.BrowserFunction;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import mvp.BasePresenter;
import app.antivirus2.HistoryStore;
import task.BackgroundTask;
import mvpview.BaseView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class WebBrowserPresenter extends BasePresenter implements BrowserPresenterContract {
    public static final Logger2 logger = Logger2.forClass(WebBrowserPresenter.class);
    public BookmarkManager bookmarkManager;
    /**
     * Lists emitted before onTakeView subscribes are lost, since a PublishSubject keeps nothing.
     */
    public final PublishSubject<List<IconSpec>> bookmarksSubject = PublishSubject.create();
    public DownloadManager downloadManager;
    /**
     * Used for recording visits and for counting entries per host when saving favicons.
     */
    public HistoryStore domainStats;
    public Defaults defaults;
    /**
     * Only refreshes the bookmark icon in the view; no list is reloaded.
     */
    public final SaveBookmarkTask.SaveListener saveListener = new SaveBookmarkTask.SaveListener() {
        @Override
        public void onBookmarkSaved() {
            BrowserView view = (BrowserView) WebBrowserPresenter.this.view;
            if (view != null) {
                view.updateBookmarkIcon();
            }
        }
    };
    public SaveBookmarkTask saveTask;
    public Disposable subscription;

    /**
     * On each IconSpec, path gets the display title and name gets the url, with iconRes pointing
     * to a bundled drawable.
     */
    @Override
    public final void loadDefaultBookmarks() {
        ArrayList<IconSpec> list = new ArrayList<>();
        IconSpec google = new IconSpec();
        google.path = "Google";
        google.name = "http://www.google.com/";
        google.iconRes = R.drawable.ic_vector_google;
        list.add(google);
        IconSpec youtube = new IconSpec();
        youtube.path = "Youtube";
        youtube.name = "https://www.youtube.com/";
        youtube.iconRes = R.drawable.ic_vector_youtube;
        list.add(youtube);
        IconSpec facebook = new IconSpec();
        facebook.path = "Facebook";
        facebook.name = "http://www.facebook.com/";
        facebook.iconRes = R.drawable.ic_vector_facebook;
        list.add(facebook);
        IconSpec amazon = new IconSpec();
        amazon.path = "Amazon";
        amazon.name = "http://www.amazon.com/";
        amazon.iconRes = R.drawable.ic_vector_amazon;
        list.add(amazon);
        // Emits the four fixed shortcuts through the same subject the subscriber from onTakeView
        // listens to.
        this.bookmarksSubject.onNext(list);
    }

    @Override
    public final void saveBookmark(String name, String path, Bitmap favIcon) {
        BrowserView view = (BrowserView) WebBrowserPresenter.this.view;
        if (view != null) {
            Context context = view.getContext();
            SaveBookmarkTask task = new SaveBookmarkTask();
            task.bookmarkManager = BookmarkManager.getInstance(context);
            task.title = name;
            task.url = path;
            task.favIcon = favIcon;
            this.saveTask = task;
            task.listener = this.saveListener;
            TaskRunner.execute(task, new Void[0]);
        }
    }

    @Override
    public final void download(String url, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String filename = url;
        int pos = url.lastIndexOf("/");
        if (pos >= 0) {
            if (pos < url.length()) {
                filename = url.substring(pos + 1);
            } else {
                filename = url.substring(pos);
            }
        }
        // 3 combines NETWORK_MOBILE (1) and NETWORK_WIFI (2); notification visibility 1 keeps the
        // notification shown after completion.
        request.setAllowedNetworkTypes(3);
        request.setTitle(filename);
        request.setMimeType(mimeType);
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(1);
        // Creates the public Downloads directory if absent before it is used as the destination;
        // the mkdir result is ignored.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // downloadManager is assigned in onTakeView, so calling this earlier throws.
        this.downloadManager.enqueue(request);
    }

    /**
     * Each call starts a new thread; the visit is saved only while a view is attached, and a
     * malformed url is logged and skipped.
     */
    @Override
    public final void recordVisit(final String pageUrl, final String title) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    BrowserView view = (BrowserView) WebBrowserPresenter.this.view;
                    if (view != null) {
                        URL url = new URL(pageUrl);
                        domainStats.saveVisit(url, title);
                        FavIconStore.getInstance();
                        view.getContext();
                        FavIconStore.onHostVisited(url.getHost());
                        // If the page is bookmarked, its visit time is set to now, using
                        // bookmark.size as the id.
                        MediaCacheKey bookmark = bookmarkManager.database.getByUrl(pageUrl);
                        if (bookmark != null) {
                            bookmarkManager.updateVisitTime(bookmark.size, System.currentTimeMillis());
                        }
                    }
                } catch (MalformedURLException e) {
                    logger.error(null, e);
                }
            }
        }).start();
    }

    /**
     * A null icon writes nothing; otherwise the icon is updated when the history store already
     * counts entries for the host, and added when it counts none.
     */
    @Override
    public final void saveFavIcon(final String pageUrl, final Bitmap favIcon) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    BrowserView view = (BrowserView) WebBrowserPresenter.this.view;
                    if (view != null) {
                        URL url = new URL(pageUrl);
                        if (favIcon != null) {
                            if (domainStats.countByHost(url.getHost()) > 0) {
                                FavIconStore.getInstance();
                                view.getContext();
                                FavIconStore.updateFavIcon(url.getHost(), favIcon);
                            } else {
                                FavIconStore.getInstance();
                                view.getContext();
                                FavIconStore.addFavIcon(url.getHost(), favIcon);
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    logger.error(null, e);
                }
            }
        }).start();
    }

    @Override
    public final void updateFavIcon(final String path, final Bitmap favIcon) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                long currentTime = System.currentTimeMillis();
                // 86400000 ms is 24 hours. A bookmark with a stored icon and a timestamp 25 hours
                // old takes the new icon, while one 2 hours old keeps its icon. A null favIcon
                // never writes.
                MediaCacheKey bookmark = bookmarkManager.database.getByUrl(path);
                if (bookmark != null) {
                    // Refresh the stored icon when missing or older than a day.
                    if (!(bookmarkManager.database.getFavIcon(bookmark.size) != null && currentTime - bookmark.timestamp <= 86400000) && favIcon != null) {
                        BookmarkManager manager = bookmarkManager;
                        long bookmarkId = bookmark.size;
                        manager.database.setFavIcon(bookmarkId, favIcon);
                        // Resetting the cached colour to 0 matches what removeBookmark does for
                        // the same key.
                        manager.cache.setInt(manager.context, 0, "BookmarkFavColor_" + bookmarkId);
                    }
                }
            }
        }).start();
    }

    @Override
    public final void removeBookmark(long id) {
        BrowserView view = (BrowserView) WebBrowserPresenter.this.view;
        if (view != null) {
            BookmarkManager bookmarkManager = this.bookmarkManager;
            // Deletes on the calling thread and only refreshes the bookmark icon, because this
            // screen shows no bookmark list.
            bookmarkManager.database.dbHelper.getWritableDatabase().delete("web_url", "_id=?", new String[]{String.valueOf(id)});
            bookmarkManager.cache.setInt(bookmarkManager.context, 0, "BookmarkFavColor_" + id);
            view.updateBookmarkIcon();
        }
    }

    @Override
    public final void onTakeView(BaseView baseView) {
        BrowserView view = (BrowserView) baseView;
        view.getContext();
        // Double-checked creation under the class lock, so concurrent callers end up sharing one
        // Defaults instance.
        if (Defaults.instance == null) {
            synchronized (Defaults.class) {
                if (Defaults.instance == null) {
                    Defaults.instance = new Defaults();
                }
            }
        }
        this.defaults = Defaults.instance;
        this.bookmarkManager = BookmarkManager.getInstance(view.getContext());
        this.domainStats = new HistoryStore(view.getContext(), 1);
        // The download service is resolved here, so download works only after onTakeView.
        this.downloadManager = (DownloadManager) view.getContext().getSystemService("download");
        // Load bookmark lists on the io scheduler and deliver them on the main thread.
        Flowable<List<IconSpec>> flowable = this.bookmarksSubject.toFlowable(BackpressureStrategy.BUFFER);
        Scheduler scheduler = Schedulers.io();
        Flowable<List<IconSpec>> subscribedOn = flowable.subscribeOn(scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        Flowable<List<IconSpec>> observedOn = subscribedOn.observeOn(mainScheduler, false, bufferSize);
        BrowserFunction consumer = new BrowserFunction(this);
        Disposable subscriber = observedOn.subscribe(consumer);
        this.subscription = subscriber;
    }

    @Override
    public final void onDropView() {
        // Guarded so onDropView before onTakeView, or a repeated call, does not throw.
        if (!(this.subscription == null || this.subscription.isDisposed())) {
            this.subscription.dispose();
        }
        if (this.saveTask != null) {
            // Only the latest save task is referenced, so only it is cancelled.
            this.saveTask.cancel(true);
            this.saveTask = null;
        }
    }

    /**
     * Performs the same insert as AddBookmarkTask: PNG bytes of the icon or null, insert time in
     * both timestamp and offset, and flags set to 1.
     */
    public static final class SaveBookmarkTask extends BackgroundTask {
        public BookmarkManager bookmarkManager;
        public String title;
        public String url;
        public Bitmap favIcon;
        public SaveListener listener;

        /**
         * Fires the listener after every run, since runInBackground always returns null.
         */
        @Override
        public final void onPostRun(Object result) {
            SaveListener listener = this.listener;
            if (listener != null) {
                listener.onBookmarkSaved();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            MediaCacheKey bookmark = new MediaCacheKey();
            bookmark.name = title;
            Bitmap favIcon = this.favIcon;
            byte[] favIconData = favIcon != null ? BitmapUtils.toPngBytes(favIcon) : null;
            bookmark.path = url;
            bookmark.timestamp = bookmark.offset = System.currentTimeMillis();
            bookmark.flags = 1;
            bookmarkManager.insertBookmark(bookmark, favIconData);
            return null;
        }

        public interface SaveListener {
            void onBookmarkSaved();
        }
    }
}
