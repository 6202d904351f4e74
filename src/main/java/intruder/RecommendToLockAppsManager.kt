/*
 * Supplies the package names recommended for locking, read from a raw JSON resource into a cached
 * list. It falls back to a fixed list of five packages when the file yields nothing or cannot be
 * read. One instance is created lazily through getInstance with double-checked locking and holds
 * only the application context.
 */
package intruder

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.packageinfo.PackageKey
import clean.master.antivirus.battery.ora.R
import util.CollectionUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.internal.g0_2
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

class RecommendToLockAppsManager(context: Context) {

    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val lockApps = ArrayList<PackageKey>()

    fun loadRecommendedLockApps(): ArrayList<PackageKey> {
        // A non-empty cache is returned as is, so the resource is parsed at most once after a
        // successful load; an empty cache triggers a fresh read.
        if (!CollectionUtils.isEmpty(lockApps)) {
            return lockApps
        }

        var br: BufferedReader? = null
        try {
            val inputStream = appContext.resources.openRawResource(R.raw.recomend_to_lock)
            br = BufferedReader(InputStreamReader(inputStream))

            val stringBuilder = StringBuilder()
            var line: String? = br.readLine()

            while (null != line) {
                stringBuilder.append(line)
                stringBuilder.append("\n")
                line = br.readLine()
            }

            val json = stringBuilder.toString()
            val jsonObject = JSONObject(json)
            // The resource must be an object with an "apps" array; a missing key throws
            // JSONException, which leads to the default list.
            val jsonArray = jsonObject.getJSONArray("apps")
            val length = jsonArray.length()

            for (i in 0 until length) {
                val appName = jsonArray.getString(i)

                // Empty or null names are skipped, so an array holding only blanks leaves the
                // cache empty.
                if (!TextUtils.isEmpty(appName)) {
                    lockApps.add(PackageKey(appName))
                }
            }

            if (CollectionUtils.isEmpty(lockApps)) {
                logger.error("Get empty lock apps from json file", null)
                // The default list is returned but not stored in lockApps, so the next call reads
                // the resource again.
                return getDefaultLockApps()
            }

            return lockApps
        } catch (e: JSONException) {
            logger.error("Get recommend to lock apps from json file failed", e)
            // Entries added before the failure are dropped, so a partly parsed array is never
            // cached.
            lockApps.clear()
            return getDefaultLockApps()
        } catch (e: IOException) {
            logger.error("Get recommend to lock apps from json file failed", e)
            lockApps.clear()
            return getDefaultLockApps()
        } finally {
            g0_2.f(br)
        }
    }

    companion object {
        @JvmField
        val logger = Logger2.forClass(RecommendToLockAppsManager::class.java)

        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var instance: RecommendToLockAppsManager? = null

        @JvmStatic
        fun getInstance(context: Context): RecommendToLockAppsManager? {
            // The unlocked check skips synchronization once the instance exists, and @Volatile
            // makes the instance written inside the lock visible to other threads.
            if (instance == null) {
                synchronized(RecommendToLockAppsManager::class.java) {
                    if (instance == null) {
                        instance = RecommendToLockAppsManager(context)
                    }
                }
            }

            return instance
        }

        @JvmStatic
        fun getDefaultLockApps(): ArrayList<PackageKey> {
            // A new list is built on each call, so callers can change it without touching
            // lockApps.
            val defaultLockApps = ArrayList<PackageKey>()
            defaultLockApps.add(PackageKey("com.facebook.katana"))
            defaultLockApps.add(PackageKey("com.tencent.mm"))
            defaultLockApps.add(PackageKey("com.whatsapp"))
            defaultLockApps.add(PackageKey("com.facebook.orca"))
            defaultLockApps.add(PackageKey("com.tencent.mobileqq"))
            return defaultLockApps
        }
    }
}
