/*
 * Developer helper that fills external storage with sample junk and then cleans empty folders.
 * When started, a background thread reads prebuilt rules of types 2, 1 and 3, creates each rule's
 * folder when it is missing, and places a 10 MB test.log in it. It stops early at a per-type cap
 * or when the view is dropped. When stopped, it runs an EmptyFolderDeleteTask. The main-thread
 * handler created in onTakeView carries the thread's final message-hiding step, and onDropView
 * cancels both the thread's loop and the task.
 */
package ora.lib.mireria.ui.presenter

import android.os.Environment
import android.os.Handler
import util.CollectionUtils
import logging.Logger2
import common.TaskRunner
import app.ui2.ActionView
import app.ui2.MessageView
import app.mireria.EmptyFolderDeleteTask
import app.prebuilt.PrebuiltDatabase
import mvp.BasePresenter
import app.storage4.RuleRecord
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class MireRiaDeveloperPresenter : ActionView, BasePresenter<MessageView>() {

    companion object {
        @JvmField
        val log: Logger2 = Logger2.forClass(MireRiaDeveloperPresenter::class.java)

        /**
         * Creates the rule's folder when it does not exist yet and puts a 10 MB "test.log" in it.
         * Returns whether the file was written.
         */
        @JvmStatic
        fun preallocateTestLog(presenter: MireRiaDeveloperPresenter, ruleRecord: RuleRecord): Boolean {
            val path = ruleRecord.path
            // Paths containing ">_<" are skipped without touching the disk.
            if (path.contains(">_<")) {
                return false
            }
            val parent = File(Environment.getExternalStorageDirectory(), path)
            // Writes only into folders that this call creates itself; an existing folder or a
            // failed mkdirs returns false.
            if (parent.exists() || !parent.mkdirs()) {
                return false
            }
            val file = File(parent, "test.log")
            // 10 × 1024 × 1024 bytes; setLength sets the file to this size without writing
            // content.
            val length: Long = 10485760

            var randomAccessFile: RandomAccessFile? = null
            return try {
                randomAccessFile = RandomAccessFile(file, "rw")
                randomAccessFile.setLength(length)
                true
            } catch (e: IOException) {
                log.error(null as String?, e)
                false
            } finally {
                if (randomAccessFile != null) {
                    // A failure while closing is ignored, so it cannot replace the result already
                    // being returned.
                    runCatching { randomAccessFile.close() }
                }
            }
        }
    }

    @Volatile
    @JvmField
    var stopped = false

    @JvmField
    var handler: Handler? = null

    @JvmField
    var task: EmptyFolderDeleteTask? = null

    @JvmField
    val taskListener: EmptyFolderDeleteTask.EmptyFolderCallback = EmptyFolderListener(this)

    /** Hands the empty-folder task's result to this presenter's view. */
    class EmptyFolderListener(@JvmField val outer: MireRiaDeveloperPresenter) : EmptyFolderDeleteTask.EmptyFolderCallback

    override fun onTakeView(view: MessageView) {
        // Binds to the looper of the thread that calls onTakeView, so the worker's final post runs
        // there.
        this.handler = Handler()
    }

    override fun onStart() {
        val mView = view ?: return
        val prebuiltDB = PrebuiltDatabase.getInstance(mView.getContext())!!
        val thread = Thread {
            // Counts only successful writes. Because the check is "> 1000", the loop breaks only
            // after 1001 files, e.g. once checked reaches 1001.
            var checked = 0
            val junkCaches = prebuiltDB.queryByType(2)
            if (!CollectionUtils.isEmpty(junkCaches)) {
                for (junkCache in junkCaches!!) {
                    if (checked > 1000 || stopped) {
                        break
                    }
                    if (preallocateTestLog(this@MireRiaDeveloperPresenter, junkCache)) {
                        checked += 1
                    }
                }
            }
            // Each type gets its own cap, so one run can write up to 3003 files.
            checked = 0
            val normalRecords = prebuiltDB.queryByType(1)
            if (!CollectionUtils.isEmpty(normalRecords)) {
                for (normalRecord in normalRecords!!) {
                    if (checked > 1000 || stopped) {
                        break
                    }
                    if (preallocateTestLog(this@MireRiaDeveloperPresenter, normalRecord)) {
                        checked += 1
                    }
                }
            }
            checked = 0
            val greedyRecords = prebuiltDB.queryByType(3)
            if (!CollectionUtils.isEmpty(greedyRecords)) {
                for (greedyRecord in greedyRecords!!) {
                    if (checked > 1000 || stopped) {
                        break
                    }
                    if (preallocateTestLog(this@MireRiaDeveloperPresenter, greedyRecord)) {
                        checked += 1
                    }
                }
            }
            handler!!.post(
                {
                    // Reads the view again on the handler thread, because it may have been dropped
                    // while the worker ran.
                    val messageView = view ?: return@post
                    messageView.hideMessage()
                }
            )
        }
        thread.start()
    }

    override fun onStop() {
        if (view == null) {
            return
        }
        // Keeps a reference to the task so onDropView can detach its callback and cancel it.
        val newTask = EmptyFolderDeleteTask()
        task = newTask
        newTask.callback = taskListener
        // Passes an empty vararg array because the task takes no parameters.
        TaskRunner.execute(newTask, *arrayOfNulls<Void>(0))
    }

    override fun onDropView() {
        // Makes the worker exit before its next record; the record it is currently writing still
        // completes.
        stopped = true
        handler!!.removeCallbacksAndMessages(null)
        val mTask = task
        if (mTask != null) {
            // Detaches the listener before cancelling, so a task that is already finishing cannot
            // call back into a dropped presenter.
            mTask.callback = null
            mTask.cancel(true)
            task = null
        }
    }
}
