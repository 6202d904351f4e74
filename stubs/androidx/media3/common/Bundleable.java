// Stand-in for media3's androidx.media3.common.Bundleable (removed in media3 1.4.0; 1.4.1 is served):
// an object that writes itself into a Bundle, and Creator, which rebuilds one from such a Bundle.
// Creator's type is not bounded by Bundleable: the served 1.4.1 media types (MediaItem, Tracks,
// HeartRating...) keep toBundle()/fromBundle(Bundle) but no longer implement this interface.
package androidx.media3.common;

import android.os.Bundle;

public interface Bundleable {

    Bundle toBundle();

    interface Creator<T> {
        T fromBundle(Bundle bundle);
    }
}
