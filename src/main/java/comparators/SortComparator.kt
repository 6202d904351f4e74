/*
 * A Comparator whose mode picks both the element type and the order. Mode 0 sorts MediaItem2 items
 * with missing timestamps first, then by newest timestamp. Mode 1 sorts SelectablePackageKey
 * values in descending order of versionCode plus size. Every other mode sorts VideoInfo items by
 * newest dateAdded first.
 */
package comparators

import app.image.key.SelectablePackageKey
import app.tallatra.RecentAppLaunchFragment
import java.util.Comparator
import media.MediaItem2
import ora.lib.videocompress.model.VideoInfo
import ora.lib.videocompress.ui.activity.VideoListActivity

class SortComparator(@JvmField val mode: Int) : Comparator<Any?> {
    override fun compare(item1: Any?, item2: Any?): Int {
        when (mode) {
            0 -> {
                val mediaItem1_1 = item1 as MediaItem2
                val mediaItem2_1 = item2 as MediaItem2
                mediaItem1_1.timestamp?.let {
                    // If item2 has no timestamp, the result is 1, which places item1 after it. The
                    // null timestamps therefore lead.
                    return mediaItem2_1.timestamp?.compareTo(it) ?: 1
                }
                return if (mediaItem2_1.timestamp == null) 0 else -1
            }

            1 -> {
                val selectablePackageKeyA = item1 as SelectablePackageKey
                val selectablePackageKeyB = item2 as SelectablePackageKey
                val sortKey = RecentAppLaunchFragment.defaultMode
                // The operands are swapped, so the larger sum sorts first.
                return (selectablePackageKeyB.versionCode + selectablePackageKeyB.size).compareTo(selectablePackageKeyA.versionCode + selectablePackageKeyA.size)
            }

            else -> {
                val videoInfo1 = item1 as VideoInfo
                val videoInfo2 = item2 as VideoInfo
                val sortType = VideoListActivity.DEFAULT_ID
                return -(videoInfo1.dateAdded.compareTo(videoInfo2.dateAdded))
            }
        }
    }
}
