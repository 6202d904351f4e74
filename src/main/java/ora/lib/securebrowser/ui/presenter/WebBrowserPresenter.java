package ora.lib.securebrowser.ui.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import bookmark.BitmapUtils;
import bookmark.BookmarkManager;
import bookmark.Defaults;
import favicon.FavIconStore;
import cachekey.IconSpec;
import cachekey.MediaCacheKey;
import clean.master.antivirus.battery.ora.R;
import logging.Logger2;
import common.TaskRunner;
import contract.BrowserPresenterContract;
import contract.BrowserView;
import database.DatabaseHelper;
import handler.BrowserFunction;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import mvp.BasePresenter;
import storage.HistoryStore;
import task.BackgroundTask;
import mvpview.BaseView;

/**
 * Presenter for the browser screen: default shortcuts, saving and removing bookmarks, downloads,
 * visit history and favicons.
 */
public class WebBrowserPresenter extends BasePresenter implements BrowserPresenterContract {
    public static final Logger2 logger = Logger2.forClass(WebBrowserPresenter.class);
    public BookmarkManager bookmarkManager;
    public final pd.a_2<List<IconSpec>> bookmarksSubject = new pd.a_2<>();
    public DownloadManager downloadManager;
    public HistoryStore domainStats;
    public Defaults defaults;
    public final SaveBookmarkTask.SaveListener saveListener = new SaveBookmarkTask.SaveListener() {
        @Override
        public void onBookmarkSaved() {
            BrowserView view = (BrowserView) attachedView;
            if (view != null) {
                view.onBookmarkChanged();
            }
        }
    };
    public SaveBookmarkTask saveTask;
    public jd.a_2 subscription;

    @Override
    public final void loadDefaultBookmarks() {
        ArrayList<IconSpec> list = new ArrayList<>();
        IconSpec google = new IconSpec();
        google.name = "Google";
        google.url = "http://www.google.com/";
        google.iconResId = R.drawable.ic_vector_google;
        list.add(google);
        IconSpec youtube = new IconSpec();
        youtube.name = "Youtube";
        youtube.url = "https://www.youtube.com/";
        youtube.iconResId = R.drawable.ic_vector_youtube;
        list.add(youtube);
        IconSpec facebook = new IconSpec();
        facebook.name = "Facebook";
        facebook.url = "http://www.facebook.com/";
        facebook.iconResId = R.drawable.ic_vector_facebook;
        list.add(facebook);
        IconSpec amazon = new IconSpec();
        amazon.name = "Amazon";
        amazon.url = "http://www.amazon.com/";
        amazon.iconResId = R.drawable.ic_vector_amazon;
        list.add(amazon);
        // Emits the four fixed shortcuts through the same subject the subscriber from attachView
        // listens to.
        this.bookmarksSubject.b(list);
    }

    @Override
    public final void saveBookmark(String name, String path, Bitmap favIcon) {
        BrowserView view = (BrowserView) attachedView;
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
        // Value 3 combines the mobile (1) and wifi (2) network flags of DownloadManager.Request.
        request.setAllowedNetworkTypes(3);
        request.setTitle(filename);
        request.setMimeType(mimeType);
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        // Value 1 shows the notification while downloading and after it completes.
        request.setNotificationVisibility(1);
        // Creates the public Downloads folder if it is missing so the request has a destination.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        this.downloadManager.enqueue(request);
    }

    @Override
    public final void recordVisit(final String pageUrl, final String title) {
        // Runs off the calling thread because it does database work; a malformed url is only
        // logged.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    BrowserView view = (BrowserView) attachedView;
                    if (view != null) {
                        URL url = new URL(pageUrl);
                        domainStats.recordVisit(url, title);
                        FavIconStore.getInstance();
                        view.getContext();
                        FavIconStore.onHostVisited(url.getHost());
                        MediaCacheKey bookmark = bookmarkManager.database.findByUrl(pageUrl);
                        if (bookmark != null) {
                            // bookmark.size is used as the bookmark id key here.
                            bookmarkManager.updateLastVisitTime(bookmark.size, System.currentTimeMillis());
                        }
                    }
                } catch (MalformedURLException e) {
                    logger.error(null, e);
                }
            }
        }).start();
    }

    @Override
    public final void saveFavIcon(final String pageUrl, final Bitmap favIcon) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    BrowserView view = (BrowserView) attachedView;
                    if (view != null) {
                        URL url = new URL(pageUrl);
                        if (favIcon != null) {
                            // A host already seen in the history store has its icon updated;
                            // otherwise a new icon entry is added.
                            if (domainStats.getVisitCount(url.getHost()) > 0) {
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
                MediaCacheKey bookmark = bookmarkManager.database.findByUrl(path);
                if (bookmark != null) {
                    // Refresh the stored icon when missing or older than a day.
                    if (!(bookmarkManager.database.getFavIcon(bookmark.size) != null && currentTime - bookmark.timestamp <= 86400000) && favIcon != null) {
                        BookmarkManager manager = bookmarkManager;
                        long bookmarkId = bookmark.size;
                        manager.database.saveFavIcon(bookmarkId, favIcon);
                        // Resets the cached color so it is worked out again from the new icon.
                        manager.config.setInt(manager.context, 0, "BookmarkFavColor_" + bookmarkId);
                    }
                }
            }
        }).start();
    }

    @Override
    public final void removeBookmark(long id) {
        BrowserView view = (BrowserView) attachedView;
        if (view != null) {
            BookmarkManager bookmarkManager = this.bookmarkManager;
            ((DatabaseHelper) bookmarkManager.database.dbHelper).getWritableDatabase().delete("web_url", "_id=?", new String[]{String.valueOf(id)});
            bookmarkManager.config.setInt(bookmarkManager.context, 0, "BookmarkFavColor_" + id);
            view.onBookmarkChanged();
        }
    }

    @Override
    public final void attachView(BaseView baseView) {
        BrowserView view = (BrowserView) baseView;
        view.getContext();
        // Double-checked lazy creation of the shared Defaults instance.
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
        this.downloadManager = (DownloadManager) view.getContext().getSystemService("download");
        // Load bookmark lists on the io scheduler and deliver them on the main thread.
        wc.a_2 flowable = this.bookmarksSubject.g();
        wc.h_2 scheduler = od.a_2.c;
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        fd.f_2 subscribedOn = new fd.f_2<>(flowable, scheduler);
        xc.b_2 mainScheduler = xc.a_2.a();
        int bufferSize = wc.a_2.a;
        cd.b_2.A(bufferSize, "bufferSize");
        wc.a_2 observedOn = new fd.d_2<>(subscribedOn, mainScheduler, bufferSize);
        BrowserFunction consumer = new BrowserFunction(this);
        jd.a_2 subscriber = new jd.a_2<>(consumer);
        observedOn.a(subscriber);
        this.subscription = subscriber;
    }

    @Override
    public final void cancelTasks() {
        // Disposes only a live subscription and then cancels any pending save.
        if (!(this.subscription == null || this.subscription.d())) {
            kd.b_2.a(this.subscription);
        }
        if (this.saveTask != null) {
            this.saveTask.cancel(true);
            this.saveTask = null;
        }
    }

    /**
     * Same steps as AddBookmarkTask, but it keeps the favicon it is given.
     */
    public static final class SaveBookmarkTask extends BackgroundTask {
        public BookmarkManager bookmarkManager;
        public String title;
        public String url;
        public Bitmap favIcon;
        public SaveListener listener;

        @Override
        public final void onTaskComplete(Object result) {
            SaveListener listener = this.listener;
            if (listener != null) {
                listener.onBookmarkSaved();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            MediaCacheKey bookmark = new MediaCacheKey();
            bookmark.title = title;
            Bitmap favIcon = this.favIcon;
            byte[] favIconData = favIcon != null ? BitmapUtils.toByteArray(favIcon) : null;
            bookmark.url = url;
            bookmark.timestamp = bookmark.createTime = System.currentTimeMillis();
            bookmark.visitCount = 1;
            bookmarkManager.addBookmark(bookmark, favIconData);
            return null;
        }

        public interface SaveListener {
            void onBookmarkSaved();
        }
    }
}
