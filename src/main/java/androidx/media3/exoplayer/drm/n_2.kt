/*
 * Defers one of eleven unrelated tasks so it can be posted as a Runnable, carrying three untyped
 * payload fields and a selector. Each branch of run casts b, c and d to the types that branch
 * expects, so the values must be stored in exactly that order and with those types. Most branches
 * either settle a future, forward to a static helper, update a view, or persist results; a
 * mismatched cast throws ClassCastException at run time rather than when the object is built.
 */
package androidx.media3.exoplayer.drm

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.media3.exoplayer.analytics.k0_2
import analytics.userid.BillingManager
import com.applovin.impl.mediation.g_2
import com.applovin.impl.privacy.a.e_2
import com.applovin.impl.privacy.a.i_2
import com.applovin.impl.sdk.utils.m_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.b_2
import com.inmobi.media.d2_2
import com.inmobi.media.f2_2
import app.video.compress.VideoCompressor
import app.video.CompressResult
import configcache.RegexConstants
import database.DatabaseHelper
import app.activity.DialogHostDelegate
import app.ui2.MireRiaView as JunkCleanView
import app.storage4.JunkGroup
import app.cache.entry.JunkItem
import com.google.common.util.concurrent.SettableFuture
import media.MediaUtils
import ora.lib.mireria.ui.presenter.ScanJunkPresenter
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter
import ora.lib.videocompress.model.VideoInfo
import app.core2.StoragePermissionUtil
import com.android.billingclient.api.AcknowledgePurchaseParams
import traffic.TrafficView
import un.TrafficSummary
import un.UidTraffic
import java.io.File

/**
 * The object holds no state beyond these four final fields, so each instance performs a single
 * fixed task and may be run more than once with the same inputs.
 */
class n_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : Runnable {
    // Each value of a selects a different deferred task over b, c and d.
    override fun run() {
        // Any selector outside 0 to 10, including negative values, falls through to the final
        // video-compression branch.
        when (a) {
            0 -> {
                val helper = b as OfflineLicenseHelper
                val callback = c as SettableFuture<ByteArray?>
                val session = d as DrmSession
                // The helper's event dispatcher is private to it, so the session is released without one.
                try {
                    // Reading the key set ID may throw; the catch routes that failure into the
                    // future instead of letting it escape run, so a caller waiting on the future
                    // always gets either a value or an exception.
                    callback.set(session.offlineLicenseKeySetId)
                } catch (e: Throwable) {
                    callback.setException(e)
                } finally {
                    // Release sits in finally so the session is freed on both the success and
                    // failure paths, after the future has already been completed.
                    session.release(null)
                }
            }
            // Branches 1, 2, 3 and 6 only cast the fields and forward them unchanged to a static
            // method; their order in the call matches the order of b, c and d.
            1 -> g_2.a(
                b as g_2,
                c as MaxAdapterResponseParameters,
                d as Activity
            )
            2 -> i_2.c(
                b as i_2,
                c as e_2,
                d as Activity
            )
            3 -> m_2.z(
                b as MaxAdReviewListener,
                c as String,
                d as MaxAd
            )
            4 -> {
                val applicationId = b as String
                val context = c as Context
                val gateKeepersKey = d as String
                val gateKeepers = com.facebook.internal.n_2.a()
                // Results are cached and timestamped only when the fetched object is non-empty; an
                // empty result leaves the stored preferences and the timestamp untouched.
                if (gateKeepers.length() != 0) {
                    com.facebook.internal.n_2.d(applicationId, gateKeepers)
                    context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit()
                        .putString(gateKeepersKey, gateKeepers.toString()).apply()
                    com.facebook.internal.n_2.e = System.currentTimeMillis()
                }
                // These two calls run on both paths, whether or not anything was cached.
                com.facebook.internal.n_2.e()
                com.facebook.internal.n_2.b.set(false)
            }
            5 -> {
                val consumer = b as BiConsumer<String, b_2>
                val key = c as String
                val configContainer = d as b_2
                val pattern = RegexConstants.truePattern
                // The key and container are handed to the consumer as they are, with no filtering
                // applied first.
                consumer.accept(key, configContainer)
            }
            6 -> f2_2.b_2.a(
                b as d2_2,
                c as f2_2.b_2,
                d as Handler?
            )
            7 -> {
                val fragmentShowRequest = b as DialogHostDelegate
                val dialogFragment = c as DialogFragment
                val tag = d as String?
                dialogFragment.show(fragmentShowRequest.fragmentManager, tag)
                // Pending transactions are flushed only while the activity is alive, so show takes
                // effect at once; an IllegalStateException from the manager is logged rather than
                // rethrown.
                if (!fragmentShowRequest.activity.isDestroyed) {
                    try {
                        fragmentShowRequest.fragmentManager.executePendingTransactions()
                    } catch (e: IllegalStateException) {
                        DialogHostDelegate.logger.log(null, e)
                    }
                }
            }
            8 -> {
                val billingManager = b as BillingManager
                val queryToken = c as String?
                val purchaseCallback = d as BillingManager.PurchaseCallback?
                val logger = BillingManager.LOG
                val listener = k0_2(11, queryToken, purchaseCallback)
                // The listener is built before this check, but a null token throws from run on
                // whatever thread executes this task, and no acknowledgement is sent.
                if (queryToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val request = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(queryToken).build()
                // The result arrives asynchronously through the listener, which was given the
                // token and the optional callback.
                billingManager.billingClient.acknowledgePurchase(request, listener)
            }
            9 -> {
                val scanJunkPresenter = b as ScanJunkPresenter
                val junkItemGroupList = c as List<JunkGroup>
                val collection = d as Set<JunkItem>
                val logger = ScanJunkPresenter.log
                var hasAccess = false
                // With no attached view the branch does nothing, not even the permission check.
                val view = scanJunkPresenter.view as JunkCleanView?
                if (view != null) {
                    view.showJunkResult(junkItemGroupList, collection)
                    val sdkInt = Build.VERSION.SDK_INT
                    // On API 31 and above the helper decides access; on API 30 it depends on the
                    // persisted URI grant; below 30 hasAccess stays false.
                    if (sdkInt >= 31) {
                        hasAccess = StoragePermissionUtil.hasDataFolderAccess(view.context)
                    } else if (sdkInt == 30) {
                        // On Android 11 access to Android/data is granted through a persisted tree URI.
                        hasAccess = view.context.contentResolver.persistedUriPermissions.any {
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" ==
                                it.uri.toString()
                        }
                    }
                    // Below API 30 this condition is false, so for example API 29 always reaches
                    // onAccessGranted even though hasAccess was never set.
                    if (Build.VERSION.SDK_INT >= 30 && !hasAccess) {
                        view.onAccessMissing()
                    } else {
                        view.onAccessGranted()
                    }
                }
            }
            10 -> {
                val presenter = b as NetworkTrafficMainPresenter
                val trafficView = c as TrafficView
                val videoAppDataUsagePair = d as Pair<List<UidTraffic>, TrafficSummary>
                trafficView.showScanComplete(videoAppDataUsagePair)
                // Scanning is cleared only after the usage has been handed to the view.
                presenter.isScanning = false
            }
            else -> {
                val compressor = b as VideoCompressor
                val results = c as List<CompressResult>
                val postWork = d as Runnable
                val logger = VideoCompressor.LOG
                // Each result is handled on its own; a missing output file is skipped without
                // affecting the others.
                for (result in results) {
                    val file = File(result.outputPath)
                    if (file.exists()) {
                        // Drop the temporary "compressed-" prefix from the output file name.
                        val renamedFile = File(file.parent, file.name.replace("compressed-", ""))
                        // A record is written only when both the rename and the media scan
                        // succeed; for example "compressed-clip.mp4" becomes "clip.mp4", and if
                        // renameTo returns false nothing is inserted. replace removes every
                        // occurrence of the prefix, not just a leading one.
                        if (renamedFile.let { file.renameTo(it) } &&
                            MediaUtils.scanMediaFile(compressor.context, renamedFile.absolutePath)
                        ) {
                            val absolutePath = renamedFile.absolutePath
                            val compressedSize = result.size
                            val videoInfo: VideoInfo = result.info
                            val data = videoInfo.data
                            val size = videoInfo.size
                            val currentTimeMillis = System.currentTimeMillis()
                            val database = compressor.compressionManager
                            // The row pairs the renamed output path and the compressed size with
                            // the source path and size from VideoInfo, stamped with the current
                            // wall-clock time.
                            val values = ContentValues()
                            values.put("compressed_path", absolutePath)
                            values.put("compressed_size", compressedSize)
                            values.put("original_path", data)
                            values.put("original_size", size)
                            values.put("record_timestamp", currentTimeMillis)
                            (database.dbHelper as DatabaseHelper).writableDatabase
                                .insert("video_compressed_record", null, values)
                        }
                    }
                }
                // The follow-up runnable runs once after the loop, even when results is empty or
                // no record was written.
                postWork.run()
            }
        }
    }
}
