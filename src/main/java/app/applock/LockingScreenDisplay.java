/*
 * Contract for a lock screen shown over one package, with disguise mode.
 */
package app.applock;

public interface LockingScreenDisplay {
    void showForPackage(String packageName);
    void dismiss();
    void setDisguiseLockMode(boolean enable);
    void destroy();
    boolean isShowing();
}
