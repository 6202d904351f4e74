/*
 * Supplies a Glide disk-cache key built from the characters copied into keyBuffer; titleBuffer and
 * urlBuffer travel with it but take no part in the key.
 */
package cachekey;

import android.database.CharArrayBuffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import ora.lib.common.glide.FileModelLoader;

public final class CharBufferCacheKey implements FileModelLoader.FilePathModel {
	public final CharArrayBuffer keyBuffer = new CharArrayBuffer(20);
	public final CharArrayBuffer titleBuffer = new CharArrayBuffer(256);
	public final CharArrayBuffer urlBuffer = new CharArrayBuffer(256);

	/**
	 * Feeds the path held in the key buffer into the cache key digest.
	 */
	@Override
	public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
		digest.update(getPath().getBytes(Key.CHARSET));
	}

	@Override
	public final String getPath() {
		// Only the first sizeCopied chars are read, so old data left past that point in the reused
		// buffer does not enter the path.
		return String.valueOf(keyBuffer.data, 0, keyBuffer.sizeCopied);
	}


}
