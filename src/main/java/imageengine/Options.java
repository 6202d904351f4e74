/*
 * Holds option values keyed by Option and acts as a Key. updateDigest hashes each entry through
 * its option's updater, get falls back to the option's default, and equality and hash come from
 * the stored map, so two Options with equal entries are interchangeable as keys.
 */
package imageengine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import util.CachedArrayMap;

public final class Options implements Key{
	public final CachedArrayMap<Option<?>, Object> values = new CachedArrayMap<>();

	@Override
	public void updateDigest(@NonNull final MessageDigest messageDigest){
		for(int i = 0; i < values.size(); i++){
			Option<?> key = values.keyAt(i);
			Object value = values.valueAt(i);

			Option.Updater updater = key.updater;
			// The encoded key is cached on the Option and reused by later digests; if two threads
			// race here, both compute the same bytes.
			if(key.cachedKeyBytes == null){
				key.cachedKeyBytes = key.key.getBytes(Key.CHARSET);
			}
			updater.update(key.cachedKeyBytes,value,messageDigest);
		}
	}

	@Nullable
	public <T> T get(@NonNull final Option<T> option){
		// containsKey is checked first, so a value stored as null comes back as null instead of
		// being replaced by the default.
		return values.containsKey(option)?(T)values.get(option):option.defaultValue;
	}

	@Override
	public boolean equals(final Object o){
		if(o instanceof Options){
			Options other = (Options)o;
			// Equal maps of option-to-value mean equal Options; defaults that were never stored
			// play no part.
			return values.equals(other.values);
		}
		return false;
	}

	@Override
	public int hashCode(){
		return values.hashCode();
	}

	@Override
	public String toString(){
		return "Options{" +
						"values=" + values +
						'}';
	}
}
