/*
 * Holds one app's package name, label and permission record so they can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: two strings, then the nested AppPermission. CREATOR hands each incoming parcel to that
 * constructor and builds arrays of the matching type.
 */
package ora.lib.permissionmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import permission.AppPermission;

public class AppPermissionViewModel implements Parcelable {

    public static final Parcelable.Creator<AppPermissionViewModel> CREATOR = new Parcelable
            .Creator<AppPermissionViewModel>() {

        @Override
        public final AppPermissionViewModel createFromParcel(Parcel source) {
            return new AppPermissionViewModel(source);
        }

        @Override
        public final AppPermissionViewModel[] newArray(int size) {
            return new AppPermissionViewModel[size];
        }
    };

    public final String packageName;
    public final String appLabel;
    public final AppPermission permissionInfo;

    public AppPermissionViewModel(String packageName, String appLabel, AppPermission
            permissionInfo) {
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.permissionInfo = permissionInfo;
    }

    public boolean isGranted() {
        // True only when a permission record exists and its sensitive flag is set; a null record
        // counts as not granted.
        return permissionInfo != null && permissionInfo.sensitive;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int hashCode() {

        // The hash depends on the permission code alone, so two entries for different apps that
        // share a code hash alike; with no record a fixed constant is returned instead.
        if (permissionInfo != null) {
            return permissionInfo.permissionCode.hashCode();
        }

        return 67081517;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The two strings are written, then the permission that the parcel constructor reads.
        dest.writeString(packageName);
        dest.writeString(appLabel);
        dest.writeParcelable(permissionInfo, flags);
    }

    public AppPermissionViewModel(Parcel in) {
        this.packageName = in.readString();
        this.appLabel = in.readString();

        // AppPermission's own class loader is passed so the nested parcelable's class can be
        // resolved while unparcelling.
        ClassLoader classLoader = AppPermission.class.getClassLoader();
        this.permissionInfo = (AppPermission) (Object) in.readParcelable(classLoader);
    }
}
