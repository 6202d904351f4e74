/*
 * Reads a system property through reflection on android.os.SystemProperties, a hidden class that
 * apps cannot reference directly.
 */
package device;

import java.lang.reflect.Method;

/**
 * Whether the device shows no software navigation bar although the framework's
 * config_showNavigationBar says it does: the system property qemu.hw.mainkeys set to 1 marks a
 * device with hardware keys.
 */
public final class SchedulerConfigBase {
    public static boolean hidesNavigationBar() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return "1".equals(get.invoke(null, "qemu.hw.mainkeys"));
        } catch (Exception e) {
            // Any failure, such as the class or method not being found, is treated as a device
            // that shows a navigation bar.
            return false;
        }
    }
}
