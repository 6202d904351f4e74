/*
 * getPath names the APK file to read, and Key supplies the cache digest contract.
 */
package icon;

import com.bumptech.glide.load.Key;

/**
 * An APK file on disk whose launcher icon Glide loads through ApkIconModelLoader. The model is
 * also the cache key, so implementations put the path into the digest.
 */
public interface ApkIconModel extends Key {
    String getPath();
}
