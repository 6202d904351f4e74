/*
 * Backs up the installed APKs of a set of packages on a background thread and reports start,
 * per-package progress and completion to an optional callback. onPreRun records the start time and
 * announces the total. runInBackground then walks packageNames, publishes a 1-based progress value
 * before each package and copies each APK through backupApk and copyApk. At the end it asks the
 * media scanner to index every file it produced. copyApk checks the source and destination, copies
 * in chunks, syncs the file and verifies it with compareFiles, and the success count returned from
 * runInBackground reaches onPostRun.
 */
package app.backup

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import backup.BackupManager
import app.core.FileUtils
import app.core.AppInfoUtil
import kotlin.jvm.internal.g0_2
import logging.Logger2
import media.MediaUtils
import app.core2.MediaScanHelper
import task.BackgroundTask
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.FileChannel

/**
 * Takes no input parameters, publishes Int progress values and returns the number of APKs copied;
 * context and packageNames are lateinit and must be set before the task runs.
 */
class ApkBackupTask : BackgroundTask<Void, Int, Int>() {
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context
    /**
     * As a HashSet it drops duplicate names, and its iteration order, not insertion order, decides
     * which package gets which progress number.
     */
    lateinit var packageNames: HashSet<String>
    /**
     * Each callback returns early when this is null, so the backup still runs without a listener.
     */
    var listener: Callback2? = null

    var startTime: Long = 0

    override fun runInBackground(vararg params: Void?): Int {
        val backupManager = BackupManager.getInstance(context)
        val apkFiles = ArrayList<String>()
        var backupCount = 0
        // Progress is published before the copy, so with 3 packages the listener sees 1, 2, 3 even
        // when some copies fail.
        for ((i, packageName) in packageNames.withIndex()) {
            val progress = i + 1
            publishProgress(progress)

            // A null path means the package lookup or the copy failed; such packages are not
            // counted, so backupCount can end up below packageNames.size.
            val apkFilePath = backupApk(backupManager, packageName)
            if (apkFilePath != null) {
                apkFiles.add(apkFilePath)
                backupCount++
            }

            // startTime is set in onPreRun. While less than 3 s have passed since then,
            // each package adds a pause: 500 ms when there are more than 3 packages, else 1000 ms.
            val elapsedTime = SystemClock.elapsedRealtime() - startTime
            // For example, with two quick packages the loop sleeps 1000 ms after each, so the task
            // takes about 2 s; with ten quick packages the 500 ms pauses stop once 3 s have
            // passed.
            if (elapsedTime < 3 * 1000L) {
                try {
                    Thread.sleep(if (packageNames.size > 3) 500L else 1000L)
                } catch (e: InterruptedException) {
                    // Ignore
                }
            }
        }

        // Only files that were actually copied are passed, in one batch, in addition to the
        // per-file scan already done in backupApk.
        if (apkFiles.size > 0) {
            logger.debug("ask media store to scan new backup apk files, file count:" + apkFiles.size)
            MediaScanHelper.scanFiles(context, *apkFiles.toTypedArray())
        }

        return backupCount
    }

    override fun onPreRun() {
        // startTime is set before any background work and before the listener check, so the pacing
        // in runInBackground is measured from here even when no listener is attached.
        startTime = SystemClock.elapsedRealtime()

        val listener = listener ?: return
        val totalCount = packageNames.size

        listener.onBackupStart(totalCount, taskId)
    }

    override fun onProgressUpdate(vararg values: Int?) {
        val listener = listener ?: return
        val totalCount = packageNames.size
        // Each loop iteration publishes exactly one value, so only the first element is read; the
        // cast assumes that value is non-null.
        val progress = values[0] as Int

        listener.onBackupProgress(progress, totalCount)
    }

    override fun onPostRun(result: Int?) {
        val listener = listener ?: return
        val backupCount = result as Int
        // Success means every package was copied; an empty set gives 0 == 0, which counts as
        // success.
        val success = backupCount == packageNames.size
        val totalCount = packageNames.size

        listener.onBackupComplete(backupCount, totalCount, success)
    }

    /**
     * Called in order: onBackupStart once, onBackupProgress once per package, and onBackupComplete
     * once with the final count.
     */
    interface Callback2 {
        fun onBackupStart(total: Int, taskId: String)
        fun onBackupProgress(current: Int, total: Int)
        fun onBackupComplete(successCount: Int, total: Int, success: Boolean)
    }

    companion object {
        val logger: Logger2 = Logger2.forClass(ApkBackupTask::class.java)

        /**
         * Copies the installed APK of the given package into the backup directory.
         * Returns the path of the backup file, or null when the backup failed.
         */
        private fun backupApk(backupManager: BackupManager, packageName: String): String? {
            val backupLogger = BackupManager.logger
            val backupDir = BackupManager.getBackupDirPath()
            // The directory is ensured on every call, before the package lookup, so it exists even
            // when the lookup fails.
            FileUtils.ensureDirectory(File(backupDir))
            val backupContext = backupManager.context
            val packageManager = backupContext.packageManager
            // An unknown package is logged and yields null, and the Elvis operator also turns a
            // null return into null.
            val packageInfo = try {
                packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                backupLogger.error(null, e)
                return null
            } ?: return null

            // The !! throws if applicationInfo is absent, and nothing here catches that exception.
            val applicationInfo = packageInfo.applicationInfo!!
            val sourceDir = applicationInfo.sourceDir
            // Path separators are replaced so that the label cannot create subdirectories; for
            // example, "A/B" becomes "A_B".
            val label = applicationInfo.loadLabel(packageManager).toString()
                .replace('/', '_').replace('\\', '_')
            // For example, label "Notes" and versionName "2.1" give backupDir/Notes_2.1.apk, so
            // backing up the same label and version again reuses that name.
            val apkFilePath = backupDir + File.separator + label + "_" + packageInfo.versionName + ".apk"

            if (!copyApk(sourceDir, apkFilePath, backupLogger)) {
                return null
            }
            MediaUtils.scanMediaFile(backupContext, File(apkFilePath).absolutePath)
            return apkFilePath
        }

        /**
         * Returns true only after the copy and its verification succeed; every IOException is
         * logged through the given logger and becomes false, while other exception types
         * propagate.
         */
        private fun copyApk(fromPath: String, toPath: String, logger: Logger2): Boolean {
            return try {
                val outFile = File(toPath)
                // An earlier backup with the same name is removed first so that the later exists
                // checks do not reject it; if the delete fails, the check further down throws.
                if (outFile.exists()) {
                    outFile.delete()
                }
                val inFile = File(fromPath)

                FileUtils.LOG.info("event: ==> Copy : $inFile -> $outFile")

                if (!inFile.exists()) {
                    throw FileNotFoundException(inFile.absolutePath + " doesn't exist")
                }
                if (inFile.isDirectory) {
                    throw IOException("Source '$inFile' exists but is a directory")
                }
                // Canonical paths resolve relative parts and symbolic links, so two spellings of
                // the same file are caught.
                if (inFile.canonicalPath == outFile.canonicalPath) {
                    throw IOException("Source '$inFile' and destination '$outFile' are the same")
                }

                val dir = outFile.parentFile
                if (dir != null) {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw IOException("Destination '$outFile' directory cannot be created")
                    }
                }
                val space = FileUtils.getStorageSpace(outFile.parent)
                // The whole source length must fit into the usable bytes of the destination's
                // volume before any byte is written.
                if (space.usableBytes < inFile.length()) {
                    throw IOException(
                        "No enough space for " + outFile.parent + ", " +
                                "its available size is: " + AppInfoUtil.formatSize(space.usableBytes)
                    )
                }
                if (outFile.exists()) {
                    if (!outFile.isDirectory) {
                        throw IOException("Destination '$outFile' exists.")
                    }
                    throw IOException("Destination '$outFile' exists and is a directory.")
                }
                val parentDir = outFile.parentFile
                if (parentDir == null ||
                    !(parentDir.exists() && parentDir.isDirectory || FileUtils.ensureDirectory(parentDir))
                ) {
                    throw IOException("Failed to ensure the parent directory of the file:$outFile")
                }
                // FileUtils.listeners get onCopyStart only after every check passes, and onCopied
                // only after verification, so a failed copy sends a start without a matching
                // onCopied.
                for (listener in FileUtils.listeners) {
                    listener.onCopyStart()
                }

                FileUtils.LOG.debug("Copy, " + inFile.absolutePath + " -> " + outFile.absolutePath)
                if (outFile.exists()) {
                    throw IOException("Destination '$outFile' exists.")
                }

                // The buffer is used only on the branch for positions beyond Int.MAX_VALUE.
                val mappedBuffer = ByteBuffer.allocate(262144)
                var inputStream: FileInputStream? = null
                var outputStream: FileOutputStream? = null
                var inChannel: FileChannel? = null
                var outChannel: FileChannel? = null
                // The first zero-byte transfer is logged inside the loop; the flag is reported
                // once more after the streams are closed.
                var hasByteCountZeroIssue = false
                try {
                    inputStream = FileInputStream(inFile)
                    outputStream = FileOutputStream(outFile)
                    inChannel = inputStream.channel
                    outChannel = outputStream.channel
                    val inputSize = inChannel.size()
                    var pos = 0L
                    var forced = false
                    while (pos < inputSize) {
                        // Each step copies 4096 bytes or the remainder; a 10000-byte file goes as
                        // 4096, 4096 and 1808.
                        val count = if (inputSize - pos > 4096L) {
                            4096L
                        } else {
                            inputSize - pos
                        }

                        val transferred = try {
                            if (pos <= Int.MAX_VALUE.toLong()) {
                                // Writes at position pos of the output and reads from the input
                                // channel's current position, which advances with each transfer,
                                // so both files stay aligned.
                                outChannel.transferFrom(inChannel, pos, count)
                            } else {
                                // Positions beyond Int.MAX_VALUE are copied through the buffer
                                if (!forced) {
                                    outChannel.force(true)
                                    forced = true
                                }
                                inChannel.read(mappedBuffer, pos)
                                mappedBuffer.flip()
                                val written = outChannel.write(mappedBuffer, pos).toLong()
                                outChannel.force(true)
                                mappedBuffer.compact()
                                written
                            }
                        } catch (e: ClosedByInterruptException) {
                            FileUtils.LOG.debug("Cancel copy by interrupt")
                            if (outFile.exists()) {
                                FileUtils.deleteFile(outFile)
                            }
                            break
                        } catch (e: IllegalArgumentException) {
                            if (outFile.exists()) {
                                FileUtils.deleteFile(outFile)
                            }
                            throw IOException(e)
                        }

                        if (transferred <= 0L && !hasByteCountZeroIssue) {
                            FileUtils.LOG.error("hasByteCountZeroIssue", null)
                            hasByteCountZeroIssue = true
                        }
                        // Advancing by the bytes actually moved, which may be fewer than count,
                        // lets the next step resume where this one stopped.
                        pos += transferred
                    }
                    // The data is flushed and synced to storage before the copy is compared with
                    // the source.
                    outputStream.flush()
                    outputStream.fd.sync()
                } catch (e: Exception) {
                    // Any failure during the copy removes the partial destination before the
                    // exception is rethrown.
                    if (outFile.exists()) {
                        FileUtils.deleteFile(outFile)
                    }
                    throw e
                } finally {
                    // Each channel and stream is passed to g0_2.f on every path, whether the copy
                    // succeeded or failed.
                    g0_2.f(outChannel)
                    g0_2.f(outputStream)
                    g0_2.f(inChannel)
                    g0_2.f(inputStream)
                }
                if (hasByteCountZeroIssue) {
                    FileUtils.LOG.error("hasByteCountZeroIssue", null)
                }

                // A mismatch deletes the new file, and the resulting IOException makes copyApk
                // return false.
                if (!compareFiles(inFile, outFile)) {
                    FileUtils.deleteFile(outFile)
                    throw IOException("targetFile is not content equal with srcFile")
                }
                for (listener in FileUtils.listeners) {
                    listener.onCopied()
                }

                true
            } catch (e: IOException) {
                logger.error(null, e)
                false
            }
        }

        /**
         * Tries FileUtils.compareFiles first, then checks the lengths, then either samples large
         * files at three offsets or compares small files byte by byte.
         */
        private fun compareFiles(file1: File, file2: File): Boolean {
            FileUtils.LOG.debug("contentEqualsRoughly, file 1: $file1, file2:$file2")
            // Negative: undecided, zero: different, positive: equal
            val quickResult = FileUtils.compareFiles(file1, file2)
            if (quickResult >= 0) {
                return quickResult != 0
            }
            if (file1.length() != file2.length()) {
                FileUtils.LOG.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length())
                return false
            }
            // For files of 50 bytes or more, only three offsets are checked: 0, length - 10 and
            // length / 2 - 5; a 1000-byte file is checked at 0, 990 and 495.
            if (file1.length() >= 50L) {
                // Compare only the head, the tail and the middle of large files
                return FileUtils.isContentEqualAtOffset(file1, file2, 0L) &&
                        FileUtils.isContentEqualAtOffset(file1, file2, file1.length() - 10L) &&
                        FileUtils.isContentEqualAtOffset(file1, file2, file1.length() / 2L - 5L)
            }
            // Files under 50 bytes get the quick comparison a second time before the full byte
            // scan.
            val secondResult = FileUtils.compareFiles(file1, file2)
            if (secondResult >= 0) {
                return secondResult != 0
            }

            var stream1: InputStream? = null
            var stream2: InputStream? = null
            try {
                stream1 = FileInputStream(file1)
                stream2 = FileInputStream(file2)
                val input1 = BufferedInputStream(stream1)
                val input2 = BufferedInputStream(stream2)
                var read = input1.read()
                // The files are equal only if every byte matches and the second stream ends at the
                // same point as the first.
                while (read != -1) {
                    if (read != input2.read()) {
                        return false
                    }
                    read = input1.read()
                }
                return input2.read() == -1
            } finally {
                // Both streams are passed to g0_2.f even when the loop returns false early.
                g0_2.f(stream1)
                g0_2.f(stream2)
            }
        }
    }
}
