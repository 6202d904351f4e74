/*
 * Immutable permission record that can travel in a Bundle or Intent; CREATOR rebuilds it with the
 * Parcel constructor, which reads the fields in the same order writeToParcel writes them.
 */
package permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission an app requests: its name, whether it is a sensitive one and whether it is
 * granted.
 */
public final class AppPermission implements Parcelable {
    public static final Parcelable.Creator<AppPermission> CREATOR = new Parcelable.Creator<AppPermission>() {
        @Override
        public AppPermission createFromParcel(Parcel source) {
            return new AppPermission(source);
        }

        @Override
        public AppPermission[] newArray(int size) {
            return new AppPermission[size];
        }
    };

    public final String permissionCode;
    public final boolean sensitive;
    public final boolean granted;

    public AppPermission(String permissionCode, boolean sensitive, boolean granted) {
        this.permissionCode = permissionCode;
        this.sensitive = sensitive;
        this.granted = granted;
    }

    /**
     * Must read string, int, int in writeToParcel's order, or every field shifts.
     */
    public AppPermission(Parcel in) {
        this.permissionCode = in.readString();
        // Booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads back
        // as true.
        this.sensitive = in.readInt() != 0;
        this.granted = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionCode);
        dest.writeInt(sensitive ? 1 : 0);
        dest.writeInt(granted ? 1 : 0);
    }
}
