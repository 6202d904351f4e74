/*
 * A Key that maps a Resource to a new Resource for a target width and height, given a
 * com.bumptech.glide.i_2 instance.
 */
package imageengine;

import androidx.annotation.NonNull;

import engine.Resource;

public interface Transformation<T> extends Key {

  @NonNull
  Resource transform(@NonNull com.bumptech.glide.i_2 glide, @NonNull Resource resource,
      int outWidth, int outHeight);
}
