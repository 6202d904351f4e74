/*
 * Holds fixed sets of Android permission names. permissionGroups is the table the scanner uses.
 * Each PackageSelection in it pairs a set of permissions with an id from 0 to 10, and that id
 * becomes a bit position in an app's group mask. The two flat sets list single permissions. Every
 * set is filled once by an initializer block in an anonymous HashSet subclass.
 */
package app.permission3;

import java.util.HashSet;

import permission.PackageSelection;

public final class PermissionGroups {
    /**
     * Takes single permissions that also belong to the camera, all-packages, location and boot
     * groups below; it has none from the microphone, contacts, phone, SMS or calendar groups.
     */
    public static final HashSet<String> sensitivePermissions = new HashSet<String>() {
        {

            add("android.permission.CAMERA");
            add("android.permission.QUERY_ALL_PACKAGES");
            add("android.permission.ACCESS_COARSE_LOCATION");
            add("android.permission.ACCESS_FINE_LOCATION");
            add("android.permission.ACCESS_BACKGROUND_LOCATION");
            add("android.permission.RECEIVE_BOOT_COMPLETED");

        }
    };
    /**
     * None of these three is in any group of permissionGroups, so getAppPermissions files them as
     * normal permissions.
     */
    public static final HashSet<String> storagePermissions = new HashSet<String>() {
        {
            add("android.permission.READ_EXTERNAL_STORAGE");
            add("android.permission.WRITE_EXTERNAL_STORAGE");
            add("android.permission.MANAGE_EXTERNAL_STORAGE");

        }
    };

    /**
     * Ids must stay distinct and below 31 because they are shifted into an int mask as 1 << id; a
     * repeated id would merge two groups into one bit. As a HashSet, it does not iterate in the
     * order of the add calls.
     */
    public static final HashSet<PackageSelection> permissionGroups = new HashSet<PackageSelection>() {
        {
            //位置信息
            HashSet<String> locationPermissions = new HashSet<String>() {
                {

                    add("android.permission.ACCESS_COARSE_LOCATION");
                    add("android.permission.ACCESS_FINE_LOCATION");
                    add("android.permission.ACCESS_BACKGROUND_LOCATION");
                    // Media location belongs to this group even though sensitivePermissions does
                    // not list it.
                    add("android.permission.ACCESS_MEDIA_LOCATION");

                }
            };
            //摄像头
            HashSet<String> cameraPermissions = new HashSet<String>() {
                {
                    add("android.permission.CAMERA");

                }
            };
            //麦克风
            HashSet<String> recordPermissions = new HashSet<String>() {
                {

                    add("android.permission.RECORD_AUDIO");

                }
            };
            //启动
            HashSet<String> bootPermissions = new HashSet<String>() {
                {

                    add("android.permission.RECEIVE_BOOT_COMPLETED");

                }
            };
            //联系人信息
            HashSet<String> contactsPermissions = new HashSet<String>() {
                {

                    add("android.permission.READ_CONTACTS");
                    add("android.permission.WRITE_CONTACTS");
                    add("android.permission.GET_ACCOUNTS");

                }
            };
            //通话记录
            HashSet<String> phonePermissions = new HashSet<String>() {
                {
                    add("android.permission.READ_PHONE_STATE");
                    add("android.permission.READ_PHONE_NUMBERS");
                    add("android.permission.CALL_PHONE");
                    add("android.permission.READ_CALL_LOG");
                    add("android.permission.WRITE_CALL_LOG");
                    add("android.permission.ANSWER_PHONE_CALLS");

                }
            };
            HashSet<String> sensorPermissions = new HashSet<String>() {
                {

                    add("android.permission.BODY_SENSORS");

                }
            };
            //运动健身
            HashSet<String> activityRecognitionPermissions = new HashSet<String>() {
                {

                    add("android.permission.ACTIVITY_RECOGNITION");

                }
            };
            //短信
            HashSet<String> smsPermissions = new HashSet<String>() {
                {
                    add("android.permission.SEND_SMS");
                    add("android.permission.RECEIVE_SMS");
                    add("android.permission.READ_SMS");

                }
            };
            //日历
            HashSet<String> calendarPermissions = new HashSet<String>() {
                {
                    add("android.permission.READ_CALENDAR");
                    add("android.permission.WRITE_CALENDAR");

                }
            };
            //所有app
            HashSet<String> allPackagesPermissions = new HashSet<String>() {
                {
                    // Seeing all installed packages forms a group of its own, with id 7.
                    add("android.permission.QUERY_ALL_PACKAGES");

                }
            };
            // Ids are set by hand and do not follow the order of these calls: 0 through 10 are
            // each used once, and the sensor group takes 1 near the end.
            add(new PackageSelection(activityRecognitionPermissions, 0));
            add(new PackageSelection(calendarPermissions, 2));
            add(new PackageSelection(cameraPermissions, 3));
            add(new PackageSelection(contactsPermissions, 4));
            add(new PackageSelection(locationPermissions, 5));
            add(new PackageSelection(phonePermissions, 6));
            add(new PackageSelection(allPackagesPermissions, 7));
            add(new PackageSelection(bootPermissions, 8));
            add(new PackageSelection(recordPermissions, 9));
            add(new PackageSelection(sensorPermissions, 1));
            add(new PackageSelection(smsPermissions, 10));


        }
    };
}
