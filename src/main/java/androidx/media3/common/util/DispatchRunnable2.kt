/*
 * Runs one of many unrelated jobs, chosen by the integer type, so that any three arguments can be
 * handed to another thread or handler as a single Runnable. Most branches cast the three fields
 * and pass them to a static method. The other branches do their work inline: a cached-settings
 * refresh with automatic event logging (11), running every registered check (17), deleting junk
 * items and adding the freed size to a shared counter (18), and grouping apps under permission
 * labels and posting the result (else). The caller must pass arguments whose runtime types match
 * the branch, or the casts throw when run() executes.
 */
package androidx.media3.common.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.i_2
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import autolog.ActivityLifecycle
import autolog.AutoLogger
import util.CollectionUtils
import com.applovin.exoplayer2.c.h_2
import com.applovin.exoplayer2.v_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.l0_2
import com.applovin.impl.sdk.t_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinUserService
import com.facebook.appevents.u_2
import com.facebook.internal.e0_2
import com.facebook.internal.o_2
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.gc_2
import com.inmobi.media.r5_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import fileutil.FileUtils
import junkcleaner.MireRiaWorker
import junkmodel.AdJunkItem
import junkmodel.ApkJunkItem
import app.cache.entry.AppCacheJunkItem
import junkmodel.JunkItem
import junkmodel.PhotoJunkItem
import junkmodel.ResidualFileJunkItem
import junktask.MireRiaTask
import license.LicenseCallback
import license.LicenseHandler
import license.LicenseRequest
import mediastore.MediaStoreHelper
import app.events.PurchaseLogGate
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter
import org.json.JSONException
import org.json.JSONObject
import permissionentity.PlaceholderAppInfo
import permissionlabel.PermissionLabelList
import permissionsource.AppPermissionSource
import permissionview.PermissionLabelView
import registry.CheckRegistry
import safety.ErrorReporter
import sdk.ContextHolder
import sdk.FeatureFlags
import sdk.SdkException
import app.core.TaskRunnable
import analytics.userid.GoogleIdHelper
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong

/**
 * 按 type 分派到对应实现的 Runnable，三个参数的含义依 type 而定。
 */
class DispatchRunnable2(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val type: Int
) : Runnable {
	/**
	 * Values 0 to 18 have their own branches. Any other value, including a negative one, falls
	 * through to the permission-label branch.
	 */
	override fun run() {
		when (this.type) {
			// These casts are to nullable types, so a null argument reaches the callee unchanged,
			// while an argument of the wrong type throws ClassCastException here.
			0 -> Util.d(this.first as LicenseHandler?, this.second as LicenseRequest?, this.third as LicenseCallback?)

			1 -> AudioRendererEventListener.EventDispatcher.h(
				this.first as AudioRendererEventListener.EventDispatcher?,
				this.second as Format?,
				this.third as DecoderReuseEvaluation?
			)

			2 -> MediaSourceEventListener.EventDispatcher.e(
				this.first as MediaSourceEventListener.EventDispatcher?,
				this.second as MediaSourceEventListener?,
				this.third as MediaLoadData?
			)

			3 -> com.applovin.exoplayer2.b.g_2.a_2.h(
				this.first as com.applovin.exoplayer2.b.g_2.a_2?,
				this.second as v_2?,
				this.third as h_2?
			)

			4 -> com.applovin.exoplayer2.m.n_2.a_2.i(
				this.first as com.applovin.exoplayer2.m.n_2.a_2?,
				this.second as v_2?,
				this.third as h_2?
			)

			5 -> MaxAdViewImpl.k(
				this.first as MaxAdViewImpl?,
				this.second as com.applovin.impl.mediation.ads.a_2.a_3?,
				this.third as com.applovin.impl.mediation.d_2.a_2?
			)

			6 -> com.applovin.impl.mediation.d.b_2.a(
				this.first as com.applovin.impl.mediation.d.b_2?,
				this.second as com.applovin.impl.mediation.b.h_2?,
				this.third as com.applovin.impl.mediation.b.g_2.a_2?
			)

			7 -> com.applovin.impl.sdk.a.b_2.a(
				this.first as com.applovin.impl.sdk.a.b_2?,
				this.second as String?,
				this.third as Runnable?
			)

			8 -> com.applovin.impl.sdk.m_2.d(
				this.first as com.applovin.impl.sdk.m_2?,
				this.second as AppLovinUserService.OnConsentDialogDismissListener?,
				this.third as Activity?
			)

			9 -> t_2.b(this.first as t_2?, this.second as com.applovin.impl.sdk.ad.e_2?, this.third as Context?)

			10 -> com.applovin.impl.sdk.utils.m_2.n(
				this.first as AppLovinAdRewardListener?,
				this.second as AppLovinAd?,
				this.third as Map<*, *>?
			)

			// Facebook：读取并刷新缓存的应用设置与 GateKeeper，随后按需开启自动事件记录
			11 -> {
				// These casts are non-nullable, so a null argument throws before any preference is
				// read.
				val context = this.first as Context
				val settingsKey = this.second as String
				val applicationId = this.third as String
				val sharedPreferences = context.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0)
				var appSettings: o_2? = null
				val settingsJson = sharedPreferences.getString(settingsKey, null)
				// The cached string is parsed only when e0_2.y returns false for it. A missing key
				// gives null.
				if (!e0_2.y(settingsJson)) {
					val cachedJson = checkNotNull(settingsJson)
					// Malformed cached JSON becomes null, so appSettings stays null and the
					// refresh continues instead of failing.
					val json = try {
						JSONObject(cachedJson)
					} catch (e: JSONException) {
						null
					}
					if (json != null) {
						// appSettings comes only from the cached copy, so the update-message check
						// further down uses the previous settings, not the fresh response.
						appSettings = com.facebook.internal.p_2.d(applicationId, json)
					}
				}
				// The cache is parsed before this point, and only then is the key overwritten with
				// the fresh response, so the next run reads what is fetched here.
				val settingsResponse = com.facebook.internal.p_2.a()
				com.facebook.internal.p_2.d(applicationId, settingsResponse)
				sharedPreferences.edit().putString(settingsKey, settingsResponse.toString()).apply()
				if (appSettings != null) {
					val sdkUpdateMessage = appSettings.j
					// The flag is set before logging, so the message is written at most once while
					// p_2.g stays true. A null or empty message is skipped.
					if (!com.facebook.internal.p_2.g && sdkUpdateMessage != null && sdkUpdateMessage.length > 0) {
						com.facebook.internal.p_2.g = true
						Log.w(com.facebook.internal.p_2.b, sdkUpdateMessage)
					}
				}
				val gateKeepers = com.facebook.internal.n_2.a()
				val appContext = ContextHolder.getContext()
				// Each application id gets its own entry; for example, id "abc" gives the key
				// ending in ".abc".
				val gateKeepersKey = String.format("com.facebook.internal.APP_GATEKEEPERS.%s", applicationId)
				appContext.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit()
					.putString(gateKeepersKey, gateKeepers.toString()).apply()
				com.facebook.internal.n_2.d(applicationId, gateKeepers)
				val loggerContext = ContextHolder.getContext()
				val sdkApplicationId = ContextHolder.getApplicationId()
				// If the context is not an Application, only a warning is logged and none of the
				// logging setup below runs.
				if (FeatureFlags.isAutoLoggingEnabled()) {
					if (loggerContext is Application) {
						// This exception leaves run(), so the status update and the p_2.a.e() call
						// at the end are skipped as well.
						if (!ContextHolder.initialized.get()) {
							throw SdkException("The Facebook sdk must be initialized before calling activateApp")
						}
						if (!com.facebook.appevents.b_2.e) {
							// The executor is created first when it is missing, because
							// checkNotNull throws IllegalStateException if it is still null.
							if (com.facebook.appevents.l_2.b() == null) {
								com.facebook.appevents.l_2.a_2.d()
							}
							val executor = checkNotNull(com.facebook.appevents.l_2.b())
							executor.execute(l0_2(1))
						}
						// Each guarded block is skipped once ErrorReporter reports its class as
						// crashing. A caught Throwable is handed to ErrorReporter, so one failure
						// does not stop the later steps.
						if (!ErrorReporter.isCrashing(u_2::class.java)) {
							try {
								if (!u_2.d.get()) {
									u_2.a.b()
								}
							} catch (e: Throwable) {
								ErrorReporter.handleThrowable(u_2::class.java, e)
							}
						}
						if (!ErrorReporter.isCrashing(ContextHolder::class.java)) {
							try {
								val applicationContext = loggerContext.applicationContext
								// These tasks run asynchronously on the shared executor and may
								// not have finished when run() returns.
								ContextHolder.getExecutor()
									.execute(androidx.constraintlayout.motion.widget.a_2(14, applicationContext, sdkApplicationId))
								// The nested try makes a failure here count against
								// PurchaseLogGate rather than against ContextHolder.
								if (com.facebook.internal.l_2.b(com.facebook.internal.l_2.b_2.OnDeviceEventProcessing)
									&& PurchaseLogGate.isEnabled() && !ErrorReporter.isCrashing(PurchaseLogGate::class.java)
								) {
									try {
										val processingContext = ContextHolder.getContext()
										ContextHolder.getExecutor().execute(
											androidx.media3.exoplayer.drm.m_2(
												processingContext,
												"com.facebook.sdk.attributionTracking",
												sdkApplicationId,
												7
											)
										)
									} catch (e: Throwable) {
										ErrorReporter.handleThrowable(PurchaseLogGate::class.java, e)
									}
								}
							} catch (e: Throwable) {
								ErrorReporter.handleThrowable(ContextHolder::class.java, e)
							}
						}
						// Tracking starts even when the guarded blocks above failed, because their
						// throwables were caught.
						ActivityLifecycle.startTracking(loggerContext, sdkApplicationId)
					} else {
						Log.w(
							AutoLogger.TAG,
							"Automatic logging of basic events will not happen, because FacebookSdk.getApplicationContext() returns object that is not instance of android.app.Application. Make sure you call FacebookSdk.sdkInitialize() from Application class and pass application context."
						)
					}
				}
				// The status is SUCCESS only if p_2.d holds an entry for this id after the
				// refresh, and ERROR otherwise.
				com.facebook.internal.p_2.e.set(
					if (com.facebook.internal.p_2.d.containsKey(applicationId)) com.facebook.internal.p_2.a_2.SUCCESS
					else com.facebook.internal.p_2.a_2.ERROR
				)
				com.facebook.internal.p_2.a.e()
			}

			12 -> com.inmobi.ads.controllers.e_2.x(
				this.first as com.inmobi.ads.controllers.a_2?,
				this.second as com.inmobi.ads.controllers.e_2?,
				this.third as InMobiAdRequestStatus?
			)

			13 -> gc_2.b(this.first as InMobiUnifiedIdInterface?, this.second as JSONObject?, this.third as Error?)

			14 -> r5_2.e(this.first as r5_2?, this.second as String?, this.third as String?)

			15 -> {
				// The listener must be non-null. The id and source may be null and are forwarded
				// as they are.
				val userIdListener = this.first as GoogleIdHelper.UserIdListener
				val userId = this.second as String?
				val source = this.third as String?
				userIdListener.onUserIdSource(userId, source)
			}

			16 -> AssetDownloader.a(
				this.first as AssetDownloader?,
				this.second as DownloadRequest?,
				this.third as AssetDownloadListener?
			)

			// 依次执行所有检查项，不因某一项的结果而中断
			17 -> {
				val registry = this.first as CheckRegistry
				val context = this.second as Context?
				val value = this.third as String?
				for (check in registry.checks) {
					check.handle(context, value)
				}
			}

			// 清理垃圾文件并累计已清理的大小
			18 -> {
				val mireRiaTask = this.first as MireRiaTask
				@Suppress("UNCHECKED_CAST")
				val junkItems = this.second as Set<JunkItem?>?
				val totalSize = this.third as AtomicLong
				val mireRiaWorker = MireRiaWorker(mireRiaTask.context, junkItems)
				// The worker shares the task's token, so the cancellation test below sees the
				// task's state.
				mireRiaWorker.cancelToken = mireRiaTask.cancelToken
				var cleanedSize: Long = 0
				// A null or empty set skips deletion and scanning, and the counter then gains 0.
				if (junkItems != null && !junkItems.isEmpty()) {
					for (junkItem in junkItems) {
						// 任务已取消时停止清理
						val cancelToken = mireRiaWorker.cancelToken
						// Cancellation is checked before each item, so an item already started is
						// finished. A token of another shape throws ClassCastException.
						if (cancelToken != null && ((cancelToken as i_2).b as MireRiaTask).isCancelled())
							break

						if (junkItem is ResidualFileJunkItem) {
							if (!CollectionUtils.isEmpty(junkItem.paths)) {
								for (path in junkItem.paths) FileUtils.delete(File(path))
							}
							// The size is counted even when paths is empty or a delete fails.
							// Residual paths are never queued for a media scan.
							cleanedSize += junkItem.size.get()
						} else if (junkItem is AppCacheJunkItem) {
							for (path in junkItem.paths) {
								val uri = Uri.parse(path)
								if ("content" == uri.scheme) {
									val file = DocumentFile.fromSingleUri(mireRiaWorker.context, uri)
									file?.delete()
								} else {
									FileUtils.delete(File(path))
								}
								mireRiaWorker.pendingPaths.add(path)
							}
							cleanedSize += junkItem.size.get()
						} else if (junkItem is AdJunkItem) {
							if (CollectionUtils.isEmpty(junkItem.paths)) {
								// An ad item with no paths is logged as an error and adds no size.
								MireRiaWorker.LOG.error("AdJunkItem paths is empty", null)
							} else {
								for (path in junkItem.paths) {
									FileUtils.delete(File(path))
									mireRiaWorker.pendingPaths.add(path)
								}
								cleanedSize += junkItem.size.get()
							}
						} else if (junkItem is ApkJunkItem) {
							val apkFile = File(junkItem.path)
							// Size is counted when the file existed, even if the delete failed,
							// but only a deleted path is queued. A missing file adds nothing.
							if (apkFile.exists()) {
								if (apkFile.delete()) {
									mireRiaWorker.pendingPaths.add(junkItem.path)
								} else {
									MireRiaWorker.LOG.error("Fail to delete apk file, path: " + junkItem.path, null)
								}
								cleanedSize += junkItem.size.get()
							} else {
								MireRiaWorker.LOG.error("Apk file does not exist, name: " + junkItem.name, null)
							}
						} else if (junkItem is PhotoJunkItem) {
							if (CollectionUtils.isEmpty(junkItem.paths)) {
								// This is the same as the ad case, except that an empty list is
								// logged at info level.
								MireRiaWorker.LOG.i("galleryThumbnailJunkItem.paths is empty")
							} else {
								for (path in junkItem.paths) {
									FileUtils.delete(File(path))
									mireRiaWorker.pendingPaths.add(path)
								}
								cleanedSize += junkItem.size.get()
							}
						}

						// 每累积 100 个路径通知一次媒体库扫描
						if (mireRiaWorker.pendingPaths.size >= 100) {
							// The count is checked after each whole item, so a batch can pass 100:
							// 95 queued plus a 10-path item gives a scan of 105 paths.
							MediaStoreHelper.scan(mireRiaWorker.context, mireRiaWorker.pendingPaths.toTypedArray())
							mireRiaWorker.pendingPaths.clear()
							MireRiaWorker.LOG.i("MediaStoreHelper scan")
						}
					}

					// The leftovers are also flushed after a cancellation break, so files already
					// deleted still get scanned.
					if (!mireRiaWorker.pendingPaths.isEmpty()) {
						MediaStoreHelper.scan(mireRiaWorker.context, mireRiaWorker.pendingPaths.toTypedArray())
						mireRiaWorker.pendingPaths.clear()
						MireRiaWorker.LOG.i("MediaStoreHelper scan")
					}
				}

				// The total is added once at the end, so other runners sharing the AtomicLong sum
				// correctly. After a cancel, only the partial size is added.
				totalSize.addAndGet(cleanedSize)
			}

			// 按权限位把应用归入各权限标签，排序后回到 presenter 的 handler 上处理
			else -> {
				// All three arguments must be non-null, and the view supplies the context for the
				// labels.
				val presenter = this.first as PermissionManagerLabelPresenter
				val labelView = this.second as PermissionLabelView
				val appSource = this.third as AppPermissionSource
				val context = labelView.context
				val labels = PermissionLabelList(context)
				val apps = appSource.loadApps()
				for (label in labels) {
					for (app in apps) {
						// For example, bit 3 gives mask 8; flags 10 (binary 1010) AND 8 is 8, so
						// the app is added, while flags 2 give 0 and it is skipped.
						if (((1 shl label.bit) and app.permissionFlags) != 0) {
							label.apps.add(app)
						}
					}
					if (label.apps.size <= 0) {
						// A label with no matching app gets one placeholder, so no label's list is
						// empty when it is sorted.
						val placeholder = PlaceholderAppInfo("null", "null")
						label.apps.add(placeholder)
					}
				}
				// Sorting happens after every label is filled, so the comparator sees the final
				// lists, placeholders included.
				Collections.sort(labels, com.applovin.exoplayer2.j.m_2(3))
				// All the work above runs on whatever thread runs this Runnable. Only the delivery
				// of the labels runs on the presenter's handler.
				presenter.handler.post(TaskRunnable(7, presenter, labels))
			}
		}
	}
}
