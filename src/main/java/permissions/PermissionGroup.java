/*
 * The constants overlap, so which ones apply depends on the Android version: Phone_V8 alone covers
 * phone and call log, while Phone_V9 plus CallLog_V9 split the same area.
 */
package permissions;

/**
 * Android's runtime permission groups and the permissions in each, as the permission request
 * screen asks for them. The _V8/_V9 variants follow Android 9, where the call log left the phone
 * group.
 */
public enum PermissionGroup {
    Calendar("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"),
    Camera("android.permission.CAMERA"),
    Contacts("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS"),
    Location("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
    Microphone("android.permission.RECORD_AUDIO"),
    Message("android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
            "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"),
    Storage("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
    /**
     * Holds the call log and outgoing-call permissions that Phone_V9 leaves to CallLog_V9.
     */
    Phone_V8("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
            "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
            "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
            "android.permission.PROCESS_OUTGOING_CALLS"),
    /**
     * Adds READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS, which Phone_V8 lacks, and drops the call-log
     * ones.
     */
    Phone_V9("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS",
            "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS",
            "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP"),
    CallLog_V9("android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
            "android.permission.PROCESS_OUTGOING_CALLS"),
    /**
     * POST_NOTIFICATIONS and the three READ_MEDIA_ permissions are runtime permissions only from
     * Android 13 (API 33).
     */
    Notification("android.permission.POST_NOTIFICATIONS"),
    Media("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO");

    /**
     * The array is stored as passed; its order is the declaration order above.
     */
    public final String[] permissions;

    PermissionGroup(String... permissions) {
        this.permissions = permissions;
    }
}
