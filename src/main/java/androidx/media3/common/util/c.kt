package androidx.media3.common.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.a_2
import androidx.core.util.Consumer
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import actions.ActionChain
import ads.AdLoadRequest
import ads.AdPayload
import app.core.TaskRunnable
import app.main.ListResultRunnable
import app.taskresult.card.RemoveAdsCardView
import analytics.userid.GoogleIdHelper
import async.AppExecutors
import async.BatchIndexFunction
import async.ListCopyRunnable
import async.ListDispatchRunnable
import auth.LoginException
import callback.ConsumerRunnable
import license.LicenseCallback
import com.applovin.impl.mediation.g_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.n_2
import com.applovin.impl.sdk.network.f_2
import com.applovin.impl.sdk.network.h_2
import com.applovin.impl.sdk.network.i_2
import com.applovin.impl.sdk.utils.l_2
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.inmobi.media.la_2
import com.inmobi.media.p5_2
import com.inmobi.media.r5_2
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement
import runnables.RequestRunnable
import logging.Logger2
import media.AdPlaybackStates
import photo.model.PhotoImage
import app.core2.StoragePermissionUtil
import ui.item.TextItem
import work.ScanResult2
import work.TaskExecutor
import java.util.stream.Collectors

// Runnable that performs one of several deferred calls, selected by taskKind.
class c(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val taskKind: Int
) : Runnable {

    /**
     * Arguments are stored in a different order than given: the callback becomes target, the
     * helper firstArg and the session secondArg. Branch 1 reads them back in that order.
     */
    constructor(session: DrmSession, helper: OfflineLicenseHelper, callback: LicenseCallback) : this(
        callback, helper, session, 1
    )

    /**
     * Each branch casts its three fields to the types that branch expects. A mismatch between
     * taskKind and the stored arguments throws ClassCastException here, when run() is called, not
     * when the object is built.
     */
    override fun run() {
        when (taskKind) {
            0 -> Util.a(target as LicenseCallback, firstArg as Runnable, secondArg)
            1 -> {
                val helper = firstArg as OfflineLicenseHelper
                val callback = target as LicenseCallback
                OfflineLicenseHelper.b(secondArg as DrmSession, helper, callback)
            }
            2 -> ServerSideAdInsertionMediaSource.a(
                target as ServerSideAdInsertionMediaSource,
                firstArg as AdPlaybackStates,
                secondArg as Timeline
            )
            3 -> com.applovin.impl.adview.d_2.b(
                target as i_2,
                firstArg as AppLovinPostbackListener,
                secondArg as n_2
            )
            4 -> MaxFullscreenAdImpl.d(
                target as MaxFullscreenAdImpl,
                firstArg as Activity,
                secondArg as com.applovin.impl.mediation.d_2.a_2
            )
            5 -> g_2.d(
                target as g_2,
                firstArg as MaxAdapterResponseParameters,
                secondArg as Activity
            )
            6 -> f_2.a(
                target as f_2,
                firstArg as h_2,
                secondArg as AppLovinPostbackListener
            )
            7 -> l_2.c(target as String, firstArg as n_2, secondArg as ImageView)
            8 -> {
                val handler = target as CustomTabLoginMethodHandler
                val request = firstArg as LoginClient.Request
                val bundle = secondArg as Bundle
                // If j throws LoginException, o is called once with a null bundle and the
                // exception. It is not called twice.
                try {
                    handler.j(bundle, request)
                    handler.o(request, bundle, null)
                } catch (e: LoginException) {
                    handler.o(request, null, e)
                }
            }
            9 -> {
                val taskExecutor: TaskExecutor = target as TaskExecutor
                val runnable: Runnable = firstArg as Runnable
                val listener = secondArg as ScanResult2.Listener
                // The work is wrapped and handed to the executor, so run() returns without waiting
                // for the runnable or the listener.
                val task = a_2(18, runnable, listener)
                taskExecutor.executor.execute(task)
            }
            10 -> SessionManager.b(
                target as SessionManager,
                firstArg as Context,
                secondArg as PerfSession
            )
            11 -> com.inmobi.ads.controllers.a_2.a(
                target as com.inmobi.ads.controllers.a_2,
                firstArg as AdPayload,
                secondArg as AdLoadRequest
            )
            12 -> p5_2.a(
                target as p5_2,
                firstArg as la_2,
                secondArg as Context
            )
            13 -> r5_2.c(
                target as r5_2,
                firstArg as String,
                secondArg as String
            )
            14 -> {
                val idHelper: GoogleIdHelper = target as GoogleIdHelper
                val context = firstArg as Context
                val listener = secondArg as GoogleIdHelper.UserIdListener
                val logger: Logger2 = GoogleIdHelper.LOG
                val gaid = GoogleIdHelper.getAdvertisingId(context)
                val firebaseUserId = idHelper.getFirebaseUserId(context)
                val handler = idHelper.mainHandler
                // A null or empty advertising id takes the fallback branch. Either way the
                // listener is reached through a post to mainHandler, so it is called on that
                // handler's thread.
                if (gaid != null && !gaid.isEmpty()) {
                    handler.post(d_2(listener, gaid, firebaseUserId, 15))
                } else {
                    GoogleIdHelper.LOG.error("IabController failed to get gaid", null)
                    handler.post(RequestRunnable(8, listener, firebaseUserId))
                }
            }
            15 -> SdkProperties.a(
                target as IUnityAdsInitializationListener,
                firstArg as UnityAds.UnityAdsInitializationError,
                secondArg as String
            )
            16 -> `DefaultAdLoader$fetchAdMetadata$1`.b(
                target as DefaultAdLoader,
                firstArg as Throwable,
                secondArg as Placement
            )
            17 -> {
                val chain = target as ActionChain
                val context = firstArg as Context
                val value = secondArg as String
                val iterator = chain.actions.iterator()
                var handled = false
                // Every handler in the chain runs, even after one has handled the value. Once any
                // handler returns true, handled stays true and is passed to all later handlers.
                while (iterator.hasNext()) {
                    val result = (iterator.next() as ActionChain.Handler).handle(context, value, handled)
                    if (handled || result) {
                        handled = true
                    }
                }
            }
            18 -> {
                val card = target as RemoveAdsCardView
                val context = firstArg as Context
                val item = secondArg as TextItem
                val logger: Logger2 = RemoveAdsCardView.LOG
                // Nothing is shown if the Activity is finishing. A context that is not an Activity
                // always reaches showAd.
                if (context is Activity) {
                    val activity: Activity = context
                    if (activity.isFinishing) {
                        return
                    }
                }
                card.showAd(item.text)
            }
            else -> {
                val executors = target as AppExecutors
                val list = firstArg as List<String>?
                val consumer = secondArg as Consumer<*>
                val result = ArrayList<PhotoImage>()
                val handler = executors.mainHandler
                // A null or empty id list posts the empty result at once, without any permission
                // check or query.
                if (list == null || list.isEmpty()) {
                    handler.post(ListDispatchRunnable(consumer, result, 0))
                } else {
                    val sdkInt = android.os.Build.VERSION.SDK_INT
                    val appContext = executors.appContext
                    // From API 30 the check is all-files access; below it the check is
                    // WRITE_EXTERNAL_STORAGE, where 0 means granted. Without permission the
                    // consumer gets an empty list.
                    val hasPermission = if (sdkInt >= 30) {
                        StoragePermissionUtil.hasAllFilesAccess(appContext)
                    } else {
                        androidx.core.content.ContextCompat.checkSelfPermission(
                            appContext,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == 0
                    }
                    if (!hasPermission) {
                        handler.post(ListCopyRunnable(consumer, result, 0))
                    } else {
                        val contentResolver = appContext.contentResolver
                        val projection = arrayOf("_id", "_data", "_size", "date_added", "title", "width", "height")
                        // Split the ids into batches, one query per batch
                        val classifier = BatchIndexFunction()
                        classifier.index = 0
                        // The ids are grouped by BatchIndexFunction, and each group becomes one IN
                        // query. The index is reset to 0 before grouping starts.
                        val idBatches = list.stream().collect(
                            Collectors.groupingBy(classifier)) as Map<*, List<String>>
                        for (batch in idBatches.values) {
                            val idArgs = batch.toTypedArray()
                            // Builds one "?" per id, separated by commas; for 3 ids this gives
                            // "?,?,?". Ids are bound as selection arguments rather than
                            // concatenated into the SQL.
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
                            // use closes the cursor on every path, including the early returns.
                            // Because use is inline, a return inside it leaves run() entirely,
                            // which skips any remaining batches and the final post.
                            cursor.use { c ->
                                if (c != null && c.moveToFirst()) {
                                    // With no columns, the photos collected so far are posted and
                                    // processing stops.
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
                                    // If any projected column is missing, run() returns without
                                    // posting anything, so the consumer is not called.
                                    if (idColumn >= 0 && dataColumn >= 0 && sizeColumn >= 0 && dateColumn >= 0 && nameColumn >= 0 && widthColumn >= 0 && heightColumn >= 0) {
                                        do {
                                            val mediaId = c.getString(idColumn)
                                            val filePath = c.getString(dataColumn)
                                            val fileSize = c.getLong(sizeColumn)
                                            // date_added is stored in seconds and is converted to
                                            // milliseconds, e.g. 1000 becomes 1,000,000.
                                            val dateAdded = c.getLong(dateColumn) * 1000L
                                            val displayName = c.getString(nameColumn)
                                            val width = c.getInt(widthColumn)
                                            val height = c.getInt(heightColumn)
                                            var thumbnailPath: String? = null
                                            // Only paths ending exactly in ".png" or ".jpg" get a
                                            // thumbnail path; the match is case-sensitive. All
                                            // other rows are built but then dropped by the check
                                            // before result.add.
                                            if (!TextUtils.isEmpty(filePath) && (filePath.endsWith(".png") || filePath.endsWith(
                                                    ".jpg"
                                                ))
                                            ) {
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
                                            // A photo is kept only if it has a thumbnail path, so
                                            // the result holds only png/jpg images with a
                                            // non-empty path.
                                            if (!TextUtils.isEmpty(thumbnailPath)) {
                                                result.add(photo)
                                            }
                                        } while (c.moveToNext())
                                    } else {
                                        return
                                    }
                                } else {
                                    // A null or empty cursor for any batch posts the partial
                                    // result and stops, so later batches are not queried.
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
                        // This is reached only when every batch completed without an early return.
                        // The result gathers rows from all batches, and each batch is ordered
                        // newest first only within itself.
                        handler.post(ListResultRunnable(1, consumer, result))
                    }
                }
            }
        }
    }
}
