/*
 * Holds one static reference of its own type; nothing in this class sets it, so it stays null
 * until other code assigns it.
 */
package app.browser.util;

public final class Defaults {
    public static Defaults instance;

}
