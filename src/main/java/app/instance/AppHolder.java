/*
 * Holds one static AppHolder reference, null until something assigns it.
 */
package app.instance;

public final class AppHolder
{
    public static AppHolder instance;
}
