/*
 * Describes a named option with a default value and an Updater that writes the option's key bytes
 * and value into a MessageDigest. Identity rests on the key string alone. Options stores values
 * per Option, falls back to defaultValue when a value is absent, and fills cachedKeyBytes lazily
 * the first time it digests an option.
 */
package imageengine;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T>{
	/**
	 * Shared no-op updater: options created through of add nothing to the digest for their value.
	 */
	public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>(){

		@Override
		public void update(@NonNull final byte[] keyBytes, @NonNull final Object value,
									 @NonNull final MessageDigest messageDigest){
			// Do nothing.
		}
	};
	@Nullable
	public final T defaultValue;
	@NonNull
	public final String key;
	@NonNull
	public final Updater<T> updater;
	/**
	 * The key encoded with Key.CHARSET, filled by Options.updateDigest on first use; volatile so a
	 * written array is visible to other threads.
	 */
	public volatile byte[] cachedKeyBytes;

	public Option(@NonNull final String key, @Nullable final T defaultValue,
					   @NonNull final Updater<T> updater){
		// TextUtils.isEmpty is true for both null and "", so every Option has a usable key for
		// equals and hashCode.
		if(TextUtils.isEmpty(key)){
			throw new IllegalArgumentException("Must not be null or empty");
		}
		this.key = key;
		this.defaultValue = defaultValue;
		this.updater = updater;
	}

	@NonNull
	public static <T> Option<T> of(@NonNull final T defaultValue,
										 @NonNull final String key){
		// Argument order differs: of takes the default first and the key second, while the
		// constructor takes the key first.
		return new Option<>(key,defaultValue,Option.<T>emptyUpdater());
	}

	@NonNull
	private static <T> Updater<T> emptyUpdater(){
		// The cast is unchecked; the no-op updater ignores its value, so it serves any T.
		return (Updater<T>)EMPTY_UPDATER;
	}

	@Override
	public boolean equals(final Object o){
		if(o instanceof Option){
			Option<?> other = (Option<?>)o;
			// Options with the same key are equal even with different defaults or updaters, so
			// they take the same slot as map keys.
			return key.equals(other.key);
		}
		return false;
	}

	@Override
	public int hashCode(){
		return key.hashCode();
	}

	@Override
	public String toString(){
		return "Option{" +
						"key='" + key + '\'' +
						'}';
	}

	public interface Updater<T> {
		void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
	}
}
