/*
 * Chains Transformation objects so each one's output is the next one's input, recycling
 * intermediate resources along the way. Equality, hash and digest are all built from the same
 * ordered list, so two chains match as Keys only when they hold equal transformations in the same
 * order.
 */
package imageengine;

import androidx.annotation.NonNull;

import engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * A transformation that applies multiple {@link Transformation}s in order.
 */
public final class MultiTransformation<T> implements Transformation<T> {

  public final List<Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(@NonNull Transformation<T>... transformationArray) {
    // An empty chain is rejected, so transform always runs at least one transformation and never
    // just hands back its input.
    if (transformationArray.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<Transformation<T>> transformations = (List) Arrays.asList(transformationArray);
    this.transformations = transformations;
  }

  @NonNull
  @Override
  public Resource transform(@NonNull com.bumptech.glide.i_2 glide,
      @NonNull Resource resource, int outWidth, int outHeight) {
    Resource previous = resource;

    for (Transformation<T> transformation : transformations) {
      Resource transformed = transformation.transform(glide, previous, outWidth, outHeight);
      // An intermediate is recycled only when it is neither the caller's input nor the new output;
      // e.g. with A then B, A's output is recycled after B returns a different resource, but kept
      // if B returns it unchanged.
      if (previous != null && !previous.equals(resource)
          && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    // The last transformation's output is returned; the original input is never recycled here and
    // stays with the caller.
    return previous;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Each transformation writes into the same digest in list order, so reordering the chain
    // changes the bytes fed to the digest.
    for (Transformation<T> transformation : transformations) {
      transformation.updateDigest(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      // List.equals compares element by element, so the same transformations in another order are
      // not equal.
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // List.hashCode depends on element order too, which keeps hashCode consistent with equals.
    return transformations.hashCode();
  }
}
