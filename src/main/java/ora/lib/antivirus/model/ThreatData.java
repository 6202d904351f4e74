/*
 * Parcelable record of one threat: title, description, drawable resource id and type.
 * writeToParcel and CREATOR use the same order of two strings followed by two ints, so a field
 * added to one must go at the same place in the other.
 */
package ora.lib.antivirus.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ThreatData implements Parcelable {

    public static final Parcelable.Creator<ThreatData> CREATOR = new Parcelable.Creator<ThreatData>() { // from class: ora.lib.antivirus.model.ThreatData.1
        @Override // android.os.Parcelable.Creator
        public final ThreatData createFromParcel(Parcel parcel) {
            // CREATOR always builds a plain ThreatData and reads only these four values, so
            // anything a subclass appends after them is left unread here.
            ThreatData threatData = new ThreatData();
            threatData.title = parcel.readString();
            threatData.description = parcel.readString();
            threatData.iconRes = parcel.readInt();
            threatData.type = parcel.readInt();
            return threatData;
        }

        @Override // android.os.Parcelable.Creator
        public final ThreatData[] newArray(int i2) {
            return new ThreatData[i2];
        }
    };

    public String title;

    public String description;

    @DrawableRes
    public int iconRes;

    public int type;

    /**
     * The no-arg constructor leaves both strings null and both ints 0 until CREATOR fills them.
     */
    public ThreatData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeInt(this.iconRes);
        parcel.writeInt(this.type);
    }

    public ThreatData(String str, String str2, @DrawableRes int i2, int type) {
        this.title = str;
        this.description = str2;
        this.iconRes = i2;
        this.type = type;
    }
}
