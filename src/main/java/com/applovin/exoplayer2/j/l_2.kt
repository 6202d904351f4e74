package com.applovin.exoplayer2.j

import app.digest.CacheKey
import app.image.key.PackageCacheKey
import app.tallatra.RecentAppFragment
import app.permission3.InstalledAppScanner
import app.storage3.AppTrafficUsage
import app.traffic.NetworkTrafficAdapter
import backup.BackupManager
import java.io.File
import java.util.Comparator
import ora.lib.appmanager.model.BackupApk
import permission.PackageKey

/**
 * The value of a picks the ordering. Each branch casts both arguments to its own type, so
 * arguments of any other type throw ClassCastException.
 * Callers pass 5, 7 and 8; 3, 4 and 6 have no caller.
 */
class l_2(@JvmField val a: Int) : Comparator<Any>
{
	override fun compare(obj1: Any, obj2: Any): Int
	{
		return when (a)
		{
			3 -> {
				val f1 = obj1 as File
				val f2 = obj2 as File
				// Descending by name, because f2 is compared against f1.
				f2.name.compareTo(f1.name)
			}
			
			// The larger size sorts first.
			4 -> {
				val key1 = obj1 as CacheKey
				val key2 = obj2 as CacheKey
				(key2.fileSize - key1.fileSize).toInt()
			}
			
			5 -> {
				val ba1 = obj1 as BackupApk
				val ba2 = obj2 as BackupApk
				val logger = BackupManager.logger
				ba1.indexKey.compareTo(ba2.indexKey)
			}
			
			6 -> {
				val usage1 = obj1 as AppTrafficUsage
				val usage2 = obj2 as AppTrafficUsage
				val logger = NetworkTrafficAdapter.LOG
				// The entry with the largest code size comes first.
				usage2.codeSize.compareTo(usage1.codeSize)
			}
			
			7 -> {
				val key1 = obj1 as PackageKey
				val key2 = obj2 as PackageKey
				val logger = InstalledAppScanner.LOGGER
				key1.name.compareTo(key2.name)
			}
			
			else -> {
				val key1 = obj1 as PackageCacheKey
				val key2 = obj2 as PackageCacheKey
				val defaultIndex = RecentAppFragment.DEFAULT_INDEX
				// The entry used longest comes first.
				key2.size.compareTo(key1.size)
			}
		}
	}
}
