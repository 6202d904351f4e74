/*
 * Contract for decoders: handles reports whether a source can be decoded under the given options,
 * and decode turns it into a Resource at the requested width and height, possibly null; both may
 * throw IOException.
 */
package imageengine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T,Z>{
	boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

	@Nullable
	Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
					throws IOException;
}
