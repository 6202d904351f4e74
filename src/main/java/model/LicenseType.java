/*
 * Licence kinds with their stored codes. isPro counts lifetime, subscription and trial as pro, and
 * Free and Unknown as not.
 */
package model;

/**
 * Kind of licence a user holds; {@code code} is the value stored in the licence profile.
 */
public enum LicenseType {
    Unknown(-1),
    Free(0),
    ProLifetime(1),
    ProSubs(2),
    Trial(3);

    public final int code;

    LicenseType(int code) {
        this.code = code;
    }

    public static boolean isPro(LicenseType type) {
        return type == ProLifetime || type == ProSubs || type == Trial;
    }
}
