package scan;

/**
 * Marker that a feature screen carries; it declares no members of its own (the screens that
 * implement it override nothing from it).
 */
public interface ScanProgressListener {
}
