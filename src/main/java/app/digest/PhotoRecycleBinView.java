/*
 * Adds, to the shared delete and restore progress callbacks, the recycled photo groups to show.
 */
package app.digest;

import java.util.List;

import app.alvavel.model.RecycledPhotoGroup;

/** The photo recycle-bin screen as its presenter and tasks drive it. */
public interface PhotoRecycleBinView extends RecycleBinProgressView {
    void setPhotos(List<RecycledPhotoGroup> groups);
}
