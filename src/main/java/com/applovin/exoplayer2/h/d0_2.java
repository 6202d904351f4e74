/*
 * Runs one of four deferred jobs chosen by a task type, casting up to three stored arguments back
 * to the types each job expects. Type 10 hands loaded products to a license upgrade screen. Type
 * 12 removes screenshots from a presenter's flat list, its groups and its selection, then
 * refreshes the view. Type 13 removes recycle bin items and reports completion. Any other type
 * queries MediaStore for the given video ids and passes the playable ones to a consumer; if the
 * arguments do not match the type, the casts throw ClassCastException.
 */
package com.applovin.exoplayer2.h;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;


import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import app.video.compress.VideoCompressor;
import app.clean.contract.SpecialAccessView;
import app.clean.contract.ItemListView;
import app.core2.StoragePermissionUtil;
import app.license.upgrade.BaseLicenseUpgradeActivity;
import logging.Logger2;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import ora.lib.videocompress.model.VideoInfo;
import billing.ProductLoadResult;
import screenshot.ScreenshotGroup;
import util.CollectionUtils;


// Runs one of several deferred tasks, selected by the task type in field a. Callers pass 10, 12, 13 and 14.
public final class d0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c_3;
    public final Object d;

    /**
     * The task type is the last constructor argument but is stored in a; the three objects keep
     * their order in b, c_3 and d.
     */
    public d0_2(Object firstArg, Object secondArg, Object thirdArg, int taskType) {
        this.a = taskType;
        this.b = firstArg;
        this.c_3 = secondArg;
        this.d = thirdArg;
    }

    @Override
    public final void run() {
        switch (a) {
            case 10:
                BaseLicenseUpgradeActivity licenseBaseView = (BaseLicenseUpgradeActivity) b;
                List productInfos = (List) c_3;
                ProductLoadResult productLoadResult = (ProductLoadResult) d;
                // The price loading ends before the product list is filled in.
                licenseBaseView.endLoadingIabPrice();
                licenseBaseView.showProducts(productInfos, productLoadResult);
                return;
            case 12:
                ScreenshotMainPresenter screenshotMainPresenter = (ScreenshotMainPresenter) b;
                Set<String> set = (Set) c_3;
                ItemListView screenshotMainView = (ItemListView) d;
                // Holding the presenter's lock keeps other code that synchronizes on it from
                // seeing the list, groups and selection half updated.
                synchronized (screenshotMainPresenter) {
                    
                    Vector vector = screenshotMainPresenter.screenshots;

                    // Survivors are gathered into a new list and copied back, so the presenter
                    // keeps the same Vector instance while its contents change.
                    ArrayList arrayList = new ArrayList();
                    ScreenshotImage screenshotImage;
                    if (CollectionUtils.isNotEmpty(vector)) {
                        Iterator it2 = vector.iterator();
                        while (it2.hasNext()) {
                            screenshotImage = (ScreenshotImage) it2.next();
                            // Matching is by getId, so set must hold image ids.
                            if (!set.contains(screenshotImage.getId())) {
                                arrayList.add(screenshotImage);
                            }
                        }
                    }

                    screenshotMainPresenter.screenshots.clear();
                    screenshotMainPresenter.screenshots.addAll(arrayList);
                    // A list iterator lets empty groups be removed in place. Example: a group
                    // holding a and b keeps only b when set is {a}, and is dropped when set is {a,
                    // b}.
                    Iterator it3 = screenshotMainPresenter.pendingImages.listIterator();
                    while (it3.hasNext()) {
                        ScreenshotGroup screenshotGroup = (ScreenshotGroup) it3.next();
                        Collection collection = screenshotGroup.images;
                        List arrayList2 = new ArrayList();
                        if (CollectionUtils.isNotEmpty(collection)) {
                            Iterator it4 = collection.iterator();
                            while (it4.hasNext()) {
                                ScreenshotImage image = (ScreenshotImage) it4.next();
                                if (!set.contains(image.getId())) {
                                    arrayList2.add(image);
                                }
                            }
                        }
                        if (arrayList2.isEmpty()) {
                            it3.remove();
                        } else {
                            screenshotGroup.images.clear();
                            screenshotGroup.images.addAll(arrayList2);
                        }
                    }
                    // Removed ids are also cleared from selectedIds, so none of them stays
                    // selected.
                    Iterator it5 = set.iterator();
                    while (it5.hasNext()) {
                        screenshotMainPresenter.selectedIds.remove((String) it5.next());
                    }
                    // The progress count is the size of set, not the number of images actually
                    // found; the items shown are a read-only view over the live group list.
                    screenshotMainView.showProgress(set.size());
                    screenshotMainView.showItems(Collections.unmodifiableList(screenshotMainPresenter.pendingImages));
                }
                return;
            case 13:
                ScreenshotRecycleBinPresenter screenshotRecycleBinPresenter = (ScreenshotRecycleBinPresenter) b;
                Map map = (Map) c_3;
                SpecialAccessView recycleBinView = (SpecialAccessView) d;
                synchronized (screenshotRecycleBinPresenter) {
                    // Only the map's keys identify what to remove; the removal and the completion
                    // callback both happen under the presenter's lock.
                    screenshotRecycleBinPresenter.removeItems(map.keySet());
                    new ArrayList(map.values());
                    recycleBinView.onDeleteComplete();
                }
                return;
            default:
                VideoCompressor videoCompressor = (VideoCompressor) b;
                List<String> videoItemIds = (List) c_3;
                Consumer<List<VideoInfo>> consumer = (Consumer) d;
                Logger2 logger = VideoCompressor.LOG;

                // getClass throws NullPointerException on a null compressor before any work
                // starts.
                videoCompressor.getClass();
                // Accepted rows are appended here; every early exit hands the consumer a new
                // ArrayList copy of it.
                List arrayList3 = new LinkedList();

                // A null or empty id list gives an empty result without a permission check or
                // query.
                if (videoItemIds == null || videoItemIds.isEmpty()) {
                    consumer.accept(new ArrayList(arrayList3));
                } else {
                    Object[] array = videoItemIds.toArray(new String[videoItemIds.size()]);

                    // From API 30 the all-files access grant is required, below it
                    // WRITE_EXTERNAL_STORAGE must be granted (0 is PERMISSION_GRANTED); otherwise
                    // the result is empty.
                    if (Build.VERSION.SDK_INT >= 30
                            ? StoragePermissionUtil.isAllFilesAccessGranted(videoCompressor.context)
                            : ContextCompat.checkSelfPermission(videoCompressor.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        ContentResolver contentResolver = videoCompressor.context.getContentResolver();
                        String[] strArr = {"_id", "_data", "_size", "date_added", "duration", "width", "height"};
                        // One placeholder per id, comma separated, so ids are bound as selection
                        // arguments. Example: three ids give "?,?,?" and the selection "_id IN
                        // (?,?,?)".
                        StringBuilder sb = new StringBuilder(array.length * 2);
                        for (int me = 0; me < array.length; me++) {
                            if (me > 0) {
                                sb.append(",");
                            }
                            sb.append("?");
                        }

                        try {
                            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, "_id IN (" + sb + ")", (String[]) array, null);
                            try {
                                // A null cursor or one with no rows yields an empty list; the
                                // cursor is closed and the method returns before the final accept
                                // below.
                                if (cursor == null || !cursor.moveToFirst()) {
                                    consumer.accept(new ArrayList(arrayList3));
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    return;
                                } else if (cursor.getColumnCount() <= 0) {
                                    consumer.accept(new ArrayList(arrayList3));
                                    cursor.close();
                                    return;
                                } else {
                                    // A missing column makes getColumnIndexOrThrow throw
                                    // IllegalArgumentException, which the outer handler logs; the
                                    // consumer then still gets the list.
                                    int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                                    int filePathColumnIndex = cursor.getColumnIndexOrThrow("_data");
                                    int fileSizeColumnIndex = cursor.getColumnIndexOrThrow("_size");
                                    int addedTimeColumnIndex = cursor.getColumnIndexOrThrow("date_added");
                                    int durationColumnIndex = cursor.getColumnIndexOrThrow("duration");
                                    int widthColumnIndex = cursor.getColumnIndexOrThrow("width");
                                    int heightColumnIndex = cursor.getColumnIndexOrThrow("height");
                                    do {
                                        String qmItemId = cursor.getString(idColumnIndex);
                                        String localDegradeUrl = cursor.getString(filePathColumnIndex);
                                        long targetSourceLevelIndex = cursor.getLong(fileSizeColumnIndex);
                                        // MediaStore keeps date_added in seconds, so it is scaled
                                        // to milliseconds, e.g. 1700000000 becomes 1700000000000.
                                        long fileAddedTime = cursor.getLong(addedTimeColumnIndex) * 1000;
                                        long itemDuration = cursor.getLong(durationColumnIndex);
                                        int textWidthSpecification = cursor.getInt(widthColumnIndex);
                                        int height = cursor.getInt(heightColumnIndex);
                                        VideoInfo videoInfo = new VideoInfo(qmItemId, localDegradeUrl, targetSourceLevelIndex, fileAddedTime, itemDuration, textWidthSpecification, height);
                                        // A row is kept only if its path is non-empty, the file
                                        // exists on disk and the duration is positive.
                                        if (!TextUtils.isEmpty(videoInfo.data) && new File(localDegradeUrl).exists() && itemDuration > 0) {
                                            arrayList3.add(videoInfo);
                                        }
                                    } while (cursor.moveToNext());
                                    cursor.close();
                                }
                            } catch (Throwable th) {
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable th3) {
                                        th.addSuppressed(th3);
                                    }
                                }
                                throw th;
                            }
                        } catch (Exception e2) {
                            // Exceptions are only logged; rows collected before the failure are
                            // still delivered below.
                            VideoCompressor.LOG.d(null, e2);
                        }
                        // Unlike the early exits, the consumer receives the list itself rather
                        // than a copy.
                        consumer.accept(arrayList3);
                    } else {
                        consumer.accept(new ArrayList(arrayList3));
                    }
                }
                return;
        }
    }
}
