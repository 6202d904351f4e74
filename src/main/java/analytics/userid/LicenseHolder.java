/*
 * Holds one static Listener slot and reports whether it is set.
 */
package analytics.userid;

public final class LicenseHolder {
    public static Listener instance;

    public static boolean hasInstance() {
        return instance != null;
    }

    public interface Listener {}
}
