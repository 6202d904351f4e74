/*
 * Single-method callback, so an implementer can be given as a lambda.
 */
package f9;

/** Told how far a long piece of work has got, as a fraction from 0 to 1. */
public interface ProgressListener {
    void onProgress(float progress);
}
