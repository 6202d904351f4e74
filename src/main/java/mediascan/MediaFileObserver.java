package mediascan;

/**
 * Named only by the app's log-tag table: ora.clean.MainApplication registers its tag; no other
 * file of this program uses it, so it has no members.
 */
public final class MediaFileObserver {
}
