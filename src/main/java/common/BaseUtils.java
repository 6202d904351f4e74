/*
 * The constructor is protected, so only subclasses can create instances.
 */
package common;

/**
 * Base of the static helper classes of the cloud scan.
 */
public class BaseUtils {
    protected BaseUtils() {
    }
}
