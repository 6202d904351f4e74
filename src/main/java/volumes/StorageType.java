/*
 * StorageVolume.type holds one of these two values.
 */
package volumes;

/** Where a storage volume lives: the device's own shared storage or a removable SD card. */
public enum StorageType {
    Primary,
    SdCard
}
