/*
 * List of the permission categories shown to the user, each a UidKey pairing a fixed number from 0
 * to 10 with a localized title, filled once at construction.
 */
package ora.permission.list;

import android.content.Context;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;

import permission.UidKey;

public final class PermissionInfoList extends ArrayList<UidKey> {
    public final Context context;

    public PermissionInfoList(Context context) {
        super();

        this.context = context;

        // Keys run 0 to 10 in the same order as their positions, so the entry at index i has key
        // i; adding or reordering entries must keep that if they are looked up by position.
        add(new UidKey(0, context.getString(R.string.title_permission_activity)));
        // Titles are resolved from the context when the list is built, so a later locale change is
        // not reflected in it.
        add(new UidKey(1, context.getString(R.string.title_permission_body_sensors)));
        add(new UidKey(2, context.getString(R.string.title_permission_calendar)));
        add(new UidKey(3, context.getString(R.string.title_permission_camera)));
        add(new UidKey(4, context.getString(R.string.title_permission_contacts)));
        add(new UidKey(5, context.getString(R.string.title_permission_locate)));
        add(new UidKey(6, context.getString(R.string.title_permission_phone_call)));
        add(new UidKey(7, context.getString(R.string.title_permission_query_apps)));
        add(new UidKey(8, context.getString(R.string.title_permission_reboot)));
        add(new UidKey(9, context.getString(R.string.title_permission_record_audio)));
        add(new UidKey(10, context.getString(R.string.title_permission_sms)));
    }
}
