/*
 * A single callback, a, invoked when an ad fails to show.
 */
package com.velvotra.core.b_2;

/**
 * Told when an ad of a screen could not be shown (no ad loaded, or the show failed).
 */
public interface p_2 {
    void a();
}
