/*
 * Unpacks a bundled rule list into an SQLite database on first use and serves rows of table jp by
 * type. openDatabase builds the file under filesDir through prepareDatabase when it is missing,
 * then opens it once and caches the handle. queryByType goes through openDatabase and turns
 * matching rows into RuleRecord objects. prepareDatabase parses the archive's lines inside one
 * transaction and gives the built file its final name only after the build finishes.
 */
package app.prebuilt

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import clean.master.antivirus.battery.ora.R
import app.core.Switches
import app.core.FileUtils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import java.util.zip.ZipInputStream
import logging.Logger2
import app.storage4.RuleRecord
import app.core2.TextHelper

class PrebuiltDatabase(context: Context) {
    /**
     * Only the application context is kept, which lives as long as the process, so the static
     * instance can hold it.
     */
    val context: Context = context.applicationContext

    @Volatile
    var database: SQLiteDatabase? = null

    fun queryByType(type: Int): ArrayList<RuleRecord>? {
        val context = context
        // Null here means the file could neither be found nor built.
        val database = openDatabase()
        if (database == null) {
            LOG.d("Fail to get jpdb!", null)
            return null
        }
        Switches.mark(if (Switches.isActive()) 1 else 0)
        val selection = "c1 = ? "
        val selectionArgs = arrayOf(type.toString())
        val sortOrder = "_id ASC"
        val limit = "2000"
        // Rows whose c1 equals the type, in ascending _id order, at most 2000 of them; for example
        // type 3 returns rows built from lines starting with "3".
        val cursor = database.query("jp", null, selection, selectionArgs, null, null, sortOrder, limit)
        return cursor.use { c ->
            if (!c.moveToFirst()) {
                null
            } else {
                val idxId = c.getColumnIndex("_id")
                val idxType = c.getColumnIndex("c1")
                val idxKey = c.getColumnIndex("c2")
                val idxValue = c.getColumnIndex("c3")
                val idxExtra = c.getColumnIndex("c4")
                val idxEnabled = c.getColumnIndex("c5")
                val result = ArrayList<RuleRecord>(c.count)
                do {
                    val record = RuleRecord()
                    record.id = c.getInt(idxId)
                    record.type = c.getInt(idxType)
                    // Columns c2, c3 and c4 become path, name and packageName, each passed through
                    // decryptText with the context.
                    record.path = TextHelper.decryptText(context, c.getString(idxKey))
                    record.name = TextHelper.decryptText(context, c.getString(idxValue))
                    record.packageName = TextHelper.decryptText(context, c.getString(idxExtra))
                    c.getInt(idxEnabled)
                    result.add(record)
                } while (c.moveToNext())
                result
            }
        }
    }

    // Builds the database from the bundled archive into a temporary file, then moves it into place.
    fun prepareDatabase(file: File): Boolean {
        // The database is built at the target path plus ".temp", so the target name appears only
        // through the rename below.
        val tempFileName = File("${file.absolutePath}.temp")
        var db: SQLiteDatabase? = null
        var reader: BufferedReader? = null
        try {
            val zipReader = ZipInputStream(ResourceInputStream(context.resources.openRawResource(R.raw.jp_20180921185809)))
            // One Row is reused for every line; each branch sets all five fields, nulling the ones
            // its format lacks, so no value carries over from the previous line.
            val row = Row()
            reader = BufferedReader(InputStreamReader(zipReader))
            db = SQLiteDatabase.openOrCreateDatabase(tempFileName, null)
            db.execSQL("CREATE TABLE IF NOT EXISTS `jp` (_id INTEGER PRIMARY KEY AUTOINCREMENT, c1 INTEGER NOT NULL, c2 TEXT NOT NULl, c3 TEXT, c4 TEXT, c5 INTEGER NOT NULL DEFAULT 1)")
            db.execSQL("CREATE INDEX IF NOT EXISTS jppnIndex ON jp (c4);")
            // Only the archive's first entry is read, so it must hold the rule lines.
            zipReader.getNextEntry()
            Switches.mark(if (Switches.isActive()) 1 else 0)
            // All inserts share one transaction; if anything throws before
            // setTransactionSuccessful, endTransaction rolls them all back.
            db.beginTransaction()
            try {
                while (true) {
                    val line = reader.readLine()
                    if (line == null) break
                    // Fields are separated by single spaces. For example "1 a b c 1" gives type 1,
                    // key a, value b, extra c, enabled true. Type 3 lines carry four fields with
                    // no extra, and type 4 lines carry three with only a key. Lines with a wrong
                    // field count or another type are skipped.
                    val tokens = Pattern.compile(" ").split(line)
                    if (tokens.size < 1) {
                        continue
                    }
                    // A non-numeric first field throws NumberFormatException, which the outer
                    // catch rethrows after closing db and reader, without any rename.
                    val type = tokens[0].toInt()
                    if (type == 1 || type == 2) {
                        if (tokens.size != 5) {
                            continue
                        }
                        row.type = type
                        row.key = tokens[1]
                        row.value = tokens[2]
                        row.extra = tokens[3]
                        row.enabled = tokens[4] == "1"
                        if (insertRow(db, row) <= 0) {
                            LOG.d("Fail to parse, line: $line", null)
                        }
                    } else if (type == 3) {
                        if (tokens.size != 4) {
                            continue
                        }
                        row.type = type
                        row.key = tokens[1]
                        row.value = tokens[2]
                        row.extra = null
                        row.enabled = tokens[3] == "1"
                        if (insertRow(db, row) <= 0) {
                            LOG.d("Fail to parse, line: $line", null)
                        }
                    } else if (type == 4) {
                        if (tokens.size != 3) {
                            continue
                        }
                        row.type = type
                        row.key = tokens[1]
                        row.value = null
                        row.extra = null
                        row.enabled = tokens[2] == "1"
                        if (insertRow(db, row) <= 0) {
                            LOG.d("Fail to parse, line: $line", null)
                        }
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            db.close()
            runCatching { reader?.close() }
            // If the move fails, the method logs both paths and returns false, and openDatabase
            // then finds no file.
            val ret = tempFileName.renameTo(file)
            if (!ret) {
                val logger2 = LOG
                val sb = StringBuilder()
                sb.append("Failed to rename file, ")
                sb.append(tempFileName.absolutePath)
                sb.append(" -> ")
                sb.append(file.absolutePath)
                logger2.d(sb.toString(), null)
            }
            return ret
        } catch (e: Throwable) {
            // An IOException or SQLException is logged and reported as false; any other throwable
            // is rethrown after the same cleanup.
            if (e is IOException || e is SQLException) {
                LOG.d(null, e)
                db?.close()
                runCatching { reader?.close() }
                return false
            }
            db?.close()
            runCatching { reader?.close() }
            throw e
        }
    }

    fun openDatabase(): SQLiteDatabase? {
        val dbFile = File(context.filesDir, "jp/jp_20180921185809")
        if (!dbFile.exists()) {
            // Double-checked under the class lock so only one thread builds the file while the
            // others wait and then see it exist.
            synchronized(PrebuiltDatabase::class.java) {
                if (!dbFile.exists()) {
                    val dbDir = dbFile.parentFile
                    // The whole directory is deleted first, which also removes a leftover .temp
                    // file from an earlier build.
                    if (dbDir.exists()) {
                        FileUtils.deleteRecursively(dbDir)
                    }
                    if (!dbDir.mkdirs()) {
                        LOG.d("Fail to make dir, path: " + dbDir.absolutePath, null)
                    }
                    // A failed build is only logged; the exists check below decides the outcome.
                    if (!prepareDatabase(dbFile)) {
                        LOG.d("Fail to prepare jp", null)
                    }
                }
            }
        }
        if (!dbFile.exists()) {
            LOG.d("Fail to get pdb!", null)
            return null
        }
        if (database == null) {
            synchronized(PrebuiltDatabase::class.java) {
                if (database == null) {
                    // Flag 1 is SQLiteDatabase.OPEN_READONLY, so the shared handle only serves
                    // reads.
                    database = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, 1)
                }
            }
        }
        return database
    }

    /**
     * Mutable holder for one parsed line, passed to insertRow.
     */
    class Row {
        var type: Int = 0
        var key: String? = null
        var value: String? = null
        var extra: String? = null
        var enabled: Boolean = false
    }

    companion object {
        @JvmField
        val LOG = Logger2.forClass(PrebuiltDatabase::class.java)

        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: PrebuiltDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): PrebuiltDatabase? {
            if (instance == null) {
                synchronized(PrebuiltDatabase::class.java) {
                    if (instance == null) {
                        instance = PrebuiltDatabase(context)
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun insertRow(db: SQLiteDatabase, row: Row): Long {
            Switches.mark(if (Switches.isActive()) 1 else 0)
            val values = ContentValues()
            values.put("c1", row.type)
            values.put("c2", row.key)
            if (!TextUtils.isEmpty(row.value)) {
                values.put("c3", row.value)
            }
            if (!TextUtils.isEmpty(row.extra)) {
                values.put("c4", row.extra)
            }
            values.put("c5", if (row.enabled) 1 else 0)
            return db.insertOrThrow("jp", null, values)
        }
    }
}
