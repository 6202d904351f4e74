/*
 * Both fields are final and set once by the constructor; neither is checked for null.
 */
package volumes;

/** A mounted storage volume: the path of its root and its kind. */
public final class StorageVolume {
    public final String path;
    public final StorageType type;

    public StorageVolume(String path, StorageType type) {
        this.path = path;
        this.type = type;
    }
}
