/*
 * Holds one package's notification interception setting. appName stays null until something sets
 * it, and the one-argument constructor leaves interceptType at its default of 0.
 */
package app;

/**
 * One app's row of the notification_clean_config table: whether its notifications are
 * intercepted (interceptType 1) or left alone (0), with the label shown in the settings list.
 */
public final class NotificationApp {
    public final String packageName;
    public String appName;
    public int interceptType;

    public NotificationApp(String packageName) {
        this.packageName = packageName;
    }

    public NotificationApp(String packageName, int interceptType) {
        this.packageName = packageName;
        this.interceptType = interceptType;
    }
}
