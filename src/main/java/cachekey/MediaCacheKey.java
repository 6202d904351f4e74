/*
 * Record of media fields whose Glide cache identity rests only on size, which is also returned as
 * the favicon id; two records with equal size share one disk-cache key.
 */
package cachekey;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import ora.lib.common.glide.FavIconModelLoader;

public class MediaCacheKey implements FavIconModelLoader.FavIconInfo {
	public long size;
	public String path;

	public String type;
	public long timestamp;
	public String name;

	public int flags;

	public long offset;
	public String url;

	@Override
	public final long getFavIconId() {
		return size;
	}

	/**
	 * Feeds the identifying value of this object into the cache key digest.
	 */
	@Override
	public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
		digest.update(String.valueOf(size).getBytes(Key.CHARSET));
	}
}
