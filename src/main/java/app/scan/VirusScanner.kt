/*
 * Scans installed apps and APK files for malware by file hash. scanPackages first loads up to 2000
 * recent rows from the scan_result table into a map keyed by md5. It hands that map, and the lists
 * it fills, to a DbRecordScanCallback run through ParallelTaskRunner. Apps still unresolved then
 * go to the cloud server in batches of 50 hashes, and whatever is left goes to the third-party
 * scanner, whose findings are reported back to the cloud. The order is cache, server, third party;
 * each step removes resolved apps from the shared needToScan list. The nested task classes are the
 * units of work the parallel runner calls: hashing one app, querying one batch and uploading one
 * batch.
 */
package app.scan

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.WorkerThread
import cloud.CloudManager
import ralvorio.CloudScanner
import ralvorio.ScanCallback
import codec.ByteEncoder
import common.AppContext
import common.ParallelTaskRunner
import logging.Logger2
import app.remoteconfig.AppConfig
import app.remoteconfig.ConfigKey as ConfigQuery
import database.DatabaseHelper
import entity.AppInfo
import entity.ServerResult
import entity.UploadItem
import app.antivirus2.HistoryStore
import ora.lib.common.avengine.model.ScanResult
import store.ResultStore
import util.AppUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the application context and the stores, scanners and cloud client shared by the scan steps
 * and the inner task classes.
 */
class VirusScanner(context: Context) {
    @JvmField
    val context: Context
    val resultStore: ResultStore
    val cloudClient: HistoryStore
    val thirdPartyScanner: CloudScanner
    val cloudManager: CloudManager
    val handler: Handler

    init {
        // Keeping the application context means a long scan does not hold on to an activity passed
        // in by the caller.
        this.context = context.getApplicationContext()
        resultStore = ResultStore(context)
        cloudClient = HistoryStore(context, 0)
        thirdPartyScanner = CloudScanner(context)
        // Double-checked creation of the shared CloudManager: the outer check skips the lock once
        // it exists, and the inner check keeps two threads that both saw null from each creating
        // one.
        if (CloudManager.instance == null) {
            synchronized(CloudManager::class.java) {
                if (CloudManager.instance == null) {
                    CloudManager.instance = CloudManager(context)
                }
            }
        }
        cloudManager = CloudManager.instance
        // A no-argument Handler binds to the constructing thread's Looper, so the scanner must be
        // built on a thread that has one; the toast runnables posted later run on that thread.
        handler = Handler()
    }

    // The deep scan's file step: the APK files under the given folders, through the cloud scan.
    @JvmField
    val fileScanner = FileScanner()

    /**
     * Bound to the outer scanner so it can reach thirdPartyScanner.
     */
    inner class FileScanner {
        @WorkerThread
        fun scanFiles(paths: List<String>, callback: ScanCallback): ArrayList<*> {
            val files = ArrayList<File>()
            for (path in paths) {
                // walkTopDown visits every file below each path, or the path itself if it is a
                // file, and the suffix match ignores case, so "Game.APK" is included.
                File(path).walkTopDown().filter { it.isFile && it.name.endsWith(".apk", true) }.forEach { files.add(it) }
            }
            // With no APKs found, an empty list is returned and the cloud scanner is never called.
            if (files.isEmpty()) {
                return ArrayList<ScanResult>()
            }
            // The anonymous object satisfies the engine's FileScanCallback type while delegating
            // every ScanCallback method to the caller's callback.
            return thirdPartyScanner.scanFiles(files, object : antivirus.AntivirusEngine.FileScanCallback, ScanCallback by callback {})
        }
    }

    /**
     * Must run off the main thread. It blocks on database, hashing and network work, and returns
     * every result found, from cache, server and third party alike.
     */
    @WorkerThread
    fun scanPackages(
        packageInfos: List<PackageInfo>,
        callback: ScanCallback
    ): ArrayList<ScanResult> {
        // The limit is passed as a string, as SQLiteDatabase.query expects; newest rows come first
        // because of "_id DESC".
        val dbRecordsCursor: Cursor = (resultStore.dbHelper as DatabaseHelper).getReadableDatabase().query(
            "scan_result", null, null, null, null, null,
            "_id DESC",
            2000.toString()
        )
        val packageNameIndex: Int = dbRecordsCursor.getColumnIndex("package_name")
        val md5Index: Int = dbRecordsCursor.getColumnIndex("md5")
        val scoreIndex: Int = dbRecordsCursor.getColumnIndex("scan_score")
        val virusIndex: Int = dbRecordsCursor.getColumnIndex("virus_name")
        // Keyed by md5, so when two rows share a hash, put keeps the last one read, which is the
        // older row under the descending order.
        val dbRecords: HashMap<String?, ScanResult> = HashMap<String?, ScanResult>()
        if (dbRecordsCursor.moveToFirst()) {
            do {
                val md5 = dbRecordsCursor.getString(md5Index)
                dbRecords.put(
                    md5,
                    ScanResult.create(
                        dbRecordsCursor.getString(packageNameIndex),
                        md5,
                        dbRecordsCursor.getInt(scoreIndex),
                        dbRecordsCursor.getString(virusIndex)
                    )
                )
            } while (dbRecordsCursor.moveToNext())
        }
        // Closed before the parallel step, which only needs the map built from it.
        dbRecordsCursor.close()
        // Wrappers of the apps that still need a scan, keyed by md5
        val wrappersByMd5: HashMap<String?, AppInfo> = HashMap<String?, AppInfo>()
        val needToScan: ArrayList<AppInfo> = ArrayList<AppInfo>()
        val resultList: ArrayList<ScanResult> = ArrayList<ScanResult>()
        val size: Int = packageInfos.size
        // A one-element array so the callback can increment the count in place; it is read back
        // for the log below.
        val dbRecordCount = intArrayOf(0)
        val timeOfBeginCalculate: Long = SystemClock.elapsedRealtime()
        logger.debug("Begin calculate packageInfoWrappers")
        // Workers are capped by both the package count and twice the cores plus one; for example 3
        // packages on 4 cores gives min(3, 9) = 3.
        val maxParallelCountOfMd5Caculation: Int = Math.min(
            size,
            Runtime.getRuntime().availableProcessors() * 2 + 1
        )
        // needToScan, wrappersByMd5, resultList and dbRecordCount are read right after this call,
        // so the code relies on the callback having filled them by the time execute returns.
        ParallelTaskRunner<Any>(
            maxParallelCountOfMd5Caculation,
            DbRecordScanCallback(
                size,
                packageInfos,
                dbRecords,
                needToScan,
                wrappersByMd5,
                callback,
                dbRecordCount,
                resultList
            )
        ).execute()
        logger.debug(
            "End calculate packageInfoWrappers, duration: " + (
                SystemClock.elapsedRealtime() -
                    timeOfBeginCalculate
                )
        )
        logger.debug("==> find from db " + dbRecordCount[0] + " apps")
        // The debug toast is shown only when the "virus_scan" preference flag is set; the runnable
        // is posted to the handler's thread, not run here.
        if (context.getSharedPreferences(
                "virus_scan",
                Context.MODE_PRIVATE
            )?.getBoolean("should_show_procedure_toast", false) ?: false
        ) {
            handler.post(
                DbResultToastRunnable(
                    this,
                    resultList,
                    size
                )
            )
        }
        logger.debug("==> need to scan " + needToScan.size.toString() + " apps")
        // Everything was resolved from the cache: progress is reported as 100 with a null result,
        // and only cached results are returned.
        if (needToScan.isEmpty()) {
            callback.onResultFound(null, 100)
            return resultList
        }
        // Each switch is read per region with true passed as the fallback; if both are off,
        // control falls to the final onResultFound(null, 100).
        if (AppConfig.getInstance().getBoolean(
                ConfigQuery(
                    "app",
                    AppUtils.getRegion(context), "ShouldScanFromVSServer"
                ), true
            )
            || AppConfig.getInstance().getBoolean(
                ConfigQuery(
                    "app",
                    AppUtils.getRegion(context), "ShouldScanFromThirdParty"
                ),
                true
            )
        ) {
            if (AppConfig.getInstance().getBoolean(
                    ConfigQuery(
                        "app",
                        AppUtils.getRegion(context), "ShouldScanFromVSServer"
                    ), true
                )
            ) {
                logger.debug("============ VSServer Start =============")
                val myServerToScan: ArrayList<String> = ArrayList<String>()
                for (wrapper: AppInfo in needToScan) {
                    myServerToScan.add(wrapper.md5)
                }
                // The server is queried in batches of 50 hashes
                val batchCount: Int = myServerToScan.size / 50
                // The batches are subList views of myServerToScan, so that list must not change
                // while the tasks use them.
                val serverToScanPackages: ArrayList<MutableList<String>> =
                    ArrayList<MutableList<String>>(batchCount + 1)
                for (n: Int in 0..batchCount) {
                    serverToScanPackages.add(
                        if (n != batchCount) myServerToScan.subList(
                            n * 50,
                            n * 50 + 50
                        ) else myServerToScan.subList(
                            n * 50,
                            myServerToScan.size
                        )
                    )
                }
                // Shared with the parallel batch callback, so it is a concurrent map; the loop
                // below looks entries up by md5.
                val resultFromCloud: ConcurrentHashMap<String, ServerResult> = ConcurrentHashMap<String, ServerResult>()
                val maxParallelCount: Int = Math.min(
                    batchCount + 1,
                    Runtime.getRuntime().availableProcessors() * 2 + 1
                )
                ParallelTaskRunner<Any>(
                    maxParallelCount,
                    ScanResultCallback(
                        this,
                        batchCount + 1,
                        serverToScanPackages,
                        resultFromCloud,
                        callback
                    )
                ).execute()
                var netFound = resultFromCloud.size
                var progress: Int = 1
                val numOfNeedToScan: Int = needToScan.size
                // An explicit iterator lets resolved apps be removed from needToScan during the
                // walk without a ConcurrentModificationException.
                val iterator: MutableIterator<AppInfo> = needToScan.iterator()
                while (iterator.hasNext()) {
                    val packageInfoWrapper: AppInfo = iterator.next()
                    val md5: String = packageInfoWrapper.md5
                    val serverResult: ServerResult? = resultFromCloud.get(md5)
                    if (serverResult != null) {
                        val packageName: String? = packageInfoWrapper.packageName
                        android.support.v4.media.d_2.k(
                            StringBuilder("Scan result from VSServer, pkg: ")
                                .append(packageName).append(", score: ")
                                .append(serverResult.score).append(", virusName: "),
                            serverResult.virusName,
                            logger
                        )
                        val scanResult: ScanResult = ScanResult.create(
                            packageName, md5,
                            serverResult.score, serverResult.virusName
                        )
                        // The summary replaces the description only when it is non-empty, so a
                        // virus name with no summary keeps whatever create set.
                        val threatSummary = ThreatSummaryUtils.getThreatSummary(
                            AppContext.context,
                            scanResult.virusName
                        )
                        if (!TextUtils.isEmpty(threatSummary)) {
                            scanResult.description = threatSummary
                        }
                        resultStore.saveResult(scanResult, packageInfoWrapper.versionCode)
                        resultList.add(scanResult)
                        // Maps server progress into 80 to 90 with integer division; with 20 apps,
                        // the fifth gives 5*10/20+80 = 82, and the last gives 90.
                        callback.onResultFound(
                            scanResult,
                            progress * 10 / numOfNeedToScan + 80
                        )
                        AppUtils.sleepQuietly(50)
                        // Removing the app from both collections means the third-party step scans
                        // only unresolved apps and the upload step skips hashes the server already
                        // knew.
                        iterator.remove()
                        wrappersByMd5.remove(packageInfoWrapper.md5)
                    }
                    progress++
                }
                logger.debug("===== VSServer found $netFound app results")
                if (context.getSharedPreferences(
                        "virus_scan",
                        Context.MODE_PRIVATE
                    )?.getBoolean("should_show_procedure_toast", false) == true
                ) {
                    handler.post(
                        ServerResultToastRunnable(
                            this,
                            netFound,
                            size
                        )
                    )
                }
                logger.debug("============ VSServer End =============")
                // The server resolved every app, so the third-party step is skipped.
                if (needToScan.isEmpty()) {
                    callback.onResultFound(null, 100)
                    return resultList
                }
            }
            var thirdPartyResultCount: Int = 0
            if (AppConfig.getInstance().getBoolean(
                    ConfigQuery(
                        "app",
                        AppUtils.getRegion(context), "ShouldScanFromThirdParty"
                    ), true
                )
            ) {
                logger.debug("============ Third Party Start =============")
                logger.debug(
                    "===== Third party needs to scan " + needToScan.size.toString() + " apps"
                )
                // Only the apps the cache and server left unresolved reach the third-party
                // scanner.
                val thirdPartyResult: MutableList<ScanResult> = thirdPartyScanner.scanApps(
                    needToScan,
                    callback
                )
                logger.debug("============ Third Party End =============")
                if (!thirdPartyResult.isEmpty()) {
                    thirdPartyResultCount = thirdPartyResult.size
                    val resultToUpload: ArrayList<UploadItem> = ArrayList<UploadItem>(
                        thirdPartyResultCount
                    )
                    for (result: ScanResult in thirdPartyResult) {
                        // An upload item needs the wrapper's versionCode and signature, so results
                        // whose md5 has no wrapper are left out of the report.
                        val wrapper: AppInfo? = wrappersByMd5.get(result.md5)
                        if (wrapper != null) {
                            val item = UploadItem()
                            item.packageName = result.packageName
                            item.md5 = result.md5
                            item.score = result.score
                            item.versionCode = wrapper.versionCode
                            item.signature = wrapper.signature
                            item.virusName = result.virusName
                            resultToUpload.add(item)
                        }
                    }
                    // Results are reported in batches of 50
                    val batchCount: Int = resultToUpload.size / 50
                    val itemToUpload: ArrayList<MutableList<UploadItem>> =
                        ArrayList<MutableList<UploadItem>>(batchCount + 1)
                    for (n: Int in 0..batchCount) {
                        itemToUpload.add(
                            if (n != batchCount) resultToUpload.subList(n * 50, n * 50 + 50)
                            else resultToUpload.subList(n * 50, resultToUpload.size)
                        )
                    }
                    val maxParallelCount: Int = Math.min(
                        batchCount + 1,
                        Runtime.getRuntime().availableProcessors() * 2 + 1
                    )
                    // Uses start rather than execute; the uploads' return values are not read
                    // here.
                    ParallelTaskRunner<Any?>(
                        maxParallelCount,
                        ReportTaskCallback(
                            this, batchCount + 1,
                            itemToUpload, callback
                        )
                    ).start()
                    for (result: ScanResult in thirdPartyResult) {
                        val wrapper: AppInfo? = wrappersByMd5.get(result.md5)
                        // Results without a wrapper are stored with version code "0".
                        resultStore.saveResult(
                            result,
                            if (wrapper != null) wrapper.versionCode else "0"
                        )
                    }
                    resultList.addAll(thirdPartyResult)
                }
                if (context.getSharedPreferences(
                        "virus_scan",
                        Context.MODE_PRIVATE
                    )?.getBoolean("should_show_procedure_toast", false) == true
                ) {
                    handler.post(
                        androidx.media3.common.util.b_2(
                            this,
                            thirdPartyResult,
                            size
                        )
                    )
                }
            }
            // Reports the third-party result count, which stays 0 when that step is off or found
            // nothing.
            callback.onProgress(thirdPartyResultCount)
            return resultList
        }
        callback.onResultFound(null, 100)
        return resultList
    }

    /**
     * Queries one batch of hashes; any exception is logged and turned into a null result, so
     * whoever consumes it must accept null.
     */
    inner class QueryResultsTask(val md5s: List<String>) : ParallelTaskRunner.Task() {
        override fun call(): Any? {
            var results: Any?
            try {
                results = cloudManager.client.queryResults(md5s)
            } catch (e: Exception) {
                CloudManager.logger.error(null, e)
                results = null
            }
            return results
        }
    }

    /**
     * Builds the AppInfo for one package. packageInfo and its applicationInfo must be non-null, or
     * the !! checks throw.
     */
    class PackageInfoTask(val packageInfo: PackageInfo?) : ParallelTaskRunner.Task() {
        override fun call(): Any? {
            val packageName: String? = packageInfo!!.packageName
            val apkPath: String? = packageInfo.applicationInfo!!.publicSourceDir
            val apkFile = File(apkPath)
            var md5: String?
            try {
                // computeMd5 returns an empty string when it cannot open the file and throws on
                // read errors; this catch turns the latter into an empty md5 as well.
                md5 = computeMd5(apkFile)
            } catch (e: Exception) {
                logger.error(
                    android.support.v4.media.b_2.k(apkFile, StringBuilder("Failed to calculate md5 for ")),
                    null
                )
                md5 = ""
            }
            val versionCode: String? = packageInfo.versionCode.toString()
            var signature: String? = null
            try {
                // signatures is null unless the PackageInfo was fetched with signature flags; then
                // the stream construction fails, the generic catch below takes it, and signature
                // stays null.
                val signatures: Array<Signature?>? = packageInfo.signatures

                val cf = CertificateFactory.getInstance("X509")
                val c =
                    cf.generateCertificate(ByteArrayInputStream(signatures?.get(0)?.toByteArray())) as X509Certificate
                val issuerDN = c.issuerDN.toString()
                val notBefore = c.notBefore.time / 1000
                val notAfter = c.notAfter.time / 1000
                val serialNumber = c.serialNumber.toString(16)
                // The signature string is the SHA-1 of the first signer's DER-encoded certificate,
                // run through ByteEncoder.
                val sha1Digest = MessageDigest.getInstance("SHA1")
                val rawSig = c.encoded
                sha1Digest.update(rawSig)
                signature = ByteEncoder.encode(sha1Digest.digest())


            } catch (e: CertificateException) {
                logger.error(null, e)
            } catch (e: NoSuchAlgorithmException) {
                logger.error(null, e)
            } catch (e: Exception) {
            }

            // The AppInfo is returned even when md5 is empty or signature is null, so the callers
            // receive those values as they are.
            val appInfo: AppInfo = AppInfo()

            appInfo.packageName = packageName
            appInfo.md5 = md5
            appInfo.path = apkPath

            appInfo.versionCode = versionCode
            appInfo.signature = signature


            return appInfo
        }
    }

    /**
     * Uploads one batch of items and returns whether the client reported success; an exception is
     * logged and gives false.
     */
    inner class UploadResultsTask(val items: List<UploadItem>) : ParallelTaskRunner.Task() {
        override fun call(): Any? {
            var uploaded: Boolean
            try {
                uploaded = cloudManager.client.uploadResults(items)
            } catch (e: Exception) {
                CloudManager.logger.error(null, e)
                uploaded = false
            }
            return uploaded
        }
    }

    companion object {
        /**
         * Kept in the companion so the non-inner PackageInfoTask and computeMd5 can log without an
         * outer instance.
         */
        @JvmField
        val logger: Logger2 =
            Logger2.forClass(VirusScanner::class.java)

        /**
         * Streams the file through MD5 in 8 KB chunks and returns 32 uppercase hex characters.
         */
        @JvmStatic
        fun computeMd5(file: File): String {
            val digest: MessageDigest = try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                logger.error("Exception while getting Digest", e)
                // A missing algorithm or file yields an empty string instead of an exception.
                return ""
            }

            val fileInputStream: FileInputStream = try {
                FileInputStream(file)
            } catch (e: FileNotFoundException) {
                logger.error("Exception while getting FileInputStream", e)
                return ""
            }

            val buffer: ByteArray = ByteArray(8192)
            var len = 0

            try {
                // read returns -1 at the end of the stream, which ends the loop.
                while (fileInputStream.read(buffer).also({ len = it }) > 0) {
                    digest.update(buffer, 0, len)
                }
                // BigInteger drops leading zero digits, so "%32s" pads on the left and the spaces
                // become zeros; a digest whose first byte is 0x0A gives 31 digits, which are
                // padded back to "0A...".
                return String.format(
                    "%32s",
                    BigInteger(1, digest.digest()).toString(16) as Object
                )
                    .replace(
                        ' ',
                        '0'
                    ).uppercase(Locale.US)
            } catch (e: IOException) {
                // Read failures escape as an unchecked exception, which PackageInfoTask catches.
                throw RuntimeException("Unable to process file for MD5", e)
            } finally {
                kotlin.jvm.internal.g0_2.f(fileInputStream)
            }
        }

        /**
         * Volatile, so a write from one thread is seen by others that read the field.
         */
        @Volatile
        @JvmField
        var instance: VirusScanner? = null
    }
}
