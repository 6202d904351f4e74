/*
 * Integer codes for the billing client's states, numbered 1 to 5, with a lookup that turns a code
 * into a short name.
 */
package state;

/**
 * States of the billing client held by billing.IabHelper.
 */
public final class IabClientStates {
    public static final int INITED = 1;
    public static final int SETTING_UP = 2;
    public static final int SETUP_FAILED = 3;
    public static final int SETUP_SUCCEEDED = 4;
    public static final int DISPOSED = 5;

    private IabClientStates() {
    }

    /**
     * A code outside 1 to 5, such as 0 or 9, yields a name like "Unknown(9)" instead of throwing.
     */
    public static String toName(int state) {
        switch (state) {
            case INITED:
                return "Inited";
            case SETTING_UP:
                return "SettingUp";
            case SETUP_FAILED:
                return "SetupFailed";
            case SETUP_SUCCEEDED:
                return "SetupSucceeded";
            case DISPOSED:
                return "Disposed";
            default:
                return "Unknown(" + state + ")";
        }
    }
}
