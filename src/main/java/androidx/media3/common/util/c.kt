/*
 * Runs one of three deferred jobs chosen by taskKind, reading target, firstArg and secondArg under
 * the types that job expects, so a mismatched kind and argument set fails with a
 * ClassCastException. Kind 14 reads the advertising id and Firebase user id and hands them to a
 * listener. Kind 18 shows an ad on a card. Every other kind loads MediaStore image rows for a list
 * of ids, in batches, and passes the collected photos to a consumer. Outcomes are handed back by
 * posting a Runnable to a main handler rather than by returning.
 */
package androidx.media3.common.util

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.util.Consumer
import app.core.TaskRunnable
import app.main.ListResultRunnable
import app.taskresult.card.RemoveAdsCardView
import analytics.userid.GoogleIdHelper
import async.AppExecutors
import async.BatchIndexFunction
import async.ListCopyRunnable
import async.ListDispatchRunnable
import callback.ConsumerRunnable
import runnables.RequestRunnable
import logging.Logger2
import photo.model.PhotoImage
import app.core2.StoragePermissionUtil
import ui.item.TextItem
import java.util.stream.Collectors

// Runnable that performs one of several deferred calls, selected by taskKind.
class c(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val taskKind: Int
) : Runnable {

    /**
     * The work runs on whatever thread calls run; only the delivery of each outcome moves to the
     * main handler.
     */
    override fun run() {
        when (taskKind) {
            14 -> {
                val idHelper: GoogleIdHelper = target as GoogleIdHelper
                val context = firstArg as Context
                val listener = secondArg as GoogleIdHelper.UserIdListener
                val logger: Logger2 = GoogleIdHelper.LOG
                // Both ids are read here on the calling thread, before any post, so the listener
                // receives finished values.
                val gaid = GoogleIdHelper.getAdvertisingId(context)
                val firebaseUserId = idHelper.getFirebaseUserId(context)
                val handler = idHelper.mainHandler
                // A null or empty gaid takes the error branch, but the Firebase id is still posted
                // through RequestRunnable kind 8, so the listener hears back either way.
                if (gaid != null && !gaid.isEmpty()) {
                    handler.post(d_2(listener, gaid, firebaseUserId, 15))
                } else {
                    GoogleIdHelper.LOG.error("IabController failed to get gaid", null)
                    handler.post(RequestRunnable(8, listener, firebaseUserId))
                }
            }
            18 -> {
                val card = target as RemoveAdsCardView
                val context = firstArg as Context
                val item = secondArg as TextItem
                val logger: Logger2 = RemoveAdsCardView.LOG
                // A context that is not an Activity skips this check and the ad is shown; only an
                // Activity that is finishing returns early without showing it.
                if (context is Activity) {
                    val activity: Activity = context
                    if (activity.isFinishing) {
                        return
                    }
                }
                card.showAd(item.text)
            }
            else -> {
                // Default branch: any taskKind other than 14 and 18 lands here and treats target
                // as AppExecutors and firstArg as a nullable list of media ids.
                val executors = target as AppExecutors
                val list = firstArg as List<String>?
                val consumer = secondArg as Consumer<*>
                // One list collects photos from every batch, so any post made partway through
                // carries the rows gathered so far.
                val result = ArrayList<PhotoImage>()
                val handler = executors.mainHandler
                // A null or empty id list posts the empty result through ListDispatchRunnable
                // without touching storage or MediaStore.
                if (list == null || list.isEmpty()) {
                    handler.post(ListDispatchRunnable(consumer, result, 0))
                } else {
                    val sdkInt = android.os.Build.VERSION.SDK_INT
                    val appContext = executors.appContext
                    // On SDK 30 and later all-files access decides; on older versions
                    // WRITE_EXTERNAL_STORAGE must be granted, where 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    val hasPermission = if (sdkInt >= 30) {
                        StoragePermissionUtil.hasAllFilesAccess(appContext)
                    } else {
                        androidx.core.content.ContextCompat.checkSelfPermission(
                            appContext,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
                    }
                    if (!hasPermission) {
                        // Without permission, the empty result is posted through ListCopyRunnable
                        // and no query runs.
                        handler.post(ListCopyRunnable(consumer, result, 0))
                    } else {
                        val contentResolver = appContext.contentResolver
                        val projection = arrayOf("_id", "_data", "_size", "date_added", "title", "width", "height")
                        // Split the ids into batches, one query per batch
                        val classifier = BatchIndexFunction()
                        // The classifier's count is set to 0 right before the stream uses it, so
                        // the grouping always starts from the same state.
                        classifier.count = 0
                        val idBatches = list.stream().collect(
                            Collectors.groupingBy(classifier)) as Map<*, List<String>>
                        // groupingBy yields a HashMap by default, so batches are visited in no
                        // fixed key order; rows are sorted newest first only inside each batch,
                        // not across the whole result.
                        for (batch in idBatches.values) {
                            val idArgs = batch.toTypedArray()
                            // For a batch of 3 ids the loop builds "?,?,?", giving the selection
                            // "_id IN (?,?,?)" with the ids bound as arguments instead of written
                            // into the SQL.
                            val placeholders = java.lang.StringBuilder(idArgs.size * 2)
                            for (i in idArgs.indices) {
                                if (i > 0) {
                                    placeholders.append(",")
                                }
                                placeholders.append("?")
                            }
                            val cursor = contentResolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                "_id IN (" + placeholders + ")",
                                idArgs,
                                "date_added DESC"
                            )
                            // use closes the cursor on every path, and because use is inline, each
                            // return inside it leaves run itself.
                            cursor.use { c ->
                                if (c != null && c.moveToFirst()) {
                                    // A cursor with no columns posts the rows gathered so far
                                    // through ConsumerRunnable kind 7 and stops all later batches.
                                    if (c.getColumnCount() <= 0) {
                                        handler.post(
                                            ConsumerRunnable(
                                                7,
                                                consumer,
                                                result
                                            )
                                        )
                                        return
                                    }
                                    val idColumn = c.getColumnIndex("_id")
                                    val dataColumn = c.getColumnIndex("_data")
                                    val sizeColumn = c.getColumnIndex("_size")
                                    val dateColumn = c.getColumnIndex("date_added")
                                    val nameColumn = c.getColumnIndex("title")
                                    val widthColumn = c.getColumnIndex("width")
                                    val heightColumn = c.getColumnIndex("height")
                                    // Column indexes are looked up by name, so the order of the
                                    // projection array does not matter, but every column must be
                                    // present.
                                    if (idColumn >= 0 && dataColumn >= 0 && sizeColumn >= 0 && dateColumn >= 0 && nameColumn >= 0 && widthColumn >= 0 && heightColumn >= 0) {
                                        do {
                                            val mediaId = c.getString(idColumn)
                                            val filePath = c.getString(dataColumn)
                                            val fileSize = c.getLong(sizeColumn)
                                            // date_added is stored in seconds and is scaled to
                                            // milliseconds, so a stored 5 becomes 5000.
                                            val dateAdded = c.getLong(dateColumn) * 1000L
                                            val displayName = c.getString(nameColumn)
                                            val width = c.getInt(widthColumn)
                                            val height = c.getInt(heightColumn)
                                            var thumbnailPath: String? = null
                                            // The suffix test is case-sensitive: "a.jpg" gets a
                                            // thumbnail path, while "a.JPG" or "a.jpeg" keeps it
                                            // null.
                                            if (!TextUtils.isEmpty(filePath) && (filePath.endsWith(".png") || filePath.endsWith(
                                                    ".jpg"
                                                ))
                                            ) {
                                                // The thumbnail path is the same _data value read
                                                // again by name, so it equals filePath whenever it
                                                // is set.
                                                thumbnailPath =
                                                    c.getString(c.getColumnIndexOrThrow("_data"))
                                            }
                                            val photo = PhotoImage(
                                                mediaId,
                                                filePath,
                                                fileSize,
                                                displayName,
                                                dateAdded,
                                                thumbnailPath,
                                                width,
                                                height
                                            )
                                            // Rows without a thumbnail path are dropped, so the
                                            // result only ever holds .png and .jpg files.
                                            if (!TextUtils.isEmpty(thumbnailPath)) {
                                                result.add(photo)
                                            }
                                        } while (c.moveToNext())
                                    } else {
                                        // Exits run directly, so neither the later batches nor the
                                        // final ListResultRunnable post happen on this path.
                                        return
                                    }
                                } else if (c == null) {
                                    // A null cursor for any batch posts the partial result and
                                    // stops, so later batches are not queried. An empty cursor
                                    // moves on to the next batch.
                                    handler.post(
                                        TaskRunnable(
                                            8,
                                            consumer,
                                            result
                                        )
                                    )
                                    return
                                }
                            }
                        }
                        // Reached only after every batch finishes without an early return; it
                        // posts the accumulated photos through ListResultRunnable kind 1.
                        handler.post(ListResultRunnable(1, consumer, result))
                    }
                }
            }
        }
    }
}
