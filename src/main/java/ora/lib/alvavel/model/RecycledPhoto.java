/*
 * Immutable record of one photo held in the recycle bin: its row id, its source path, the uuid it
 * is stored under, and when it was deleted. It travels between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order (id,
 * sourcePath, uuid, deletedTime), or values land in the wrong fields.
 */
package ora.lib.alvavel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RecycledPhoto implements Parcelable {
    public final long deletedTime;
    public final long id;
    public final String sourcePath;
    public final String uuid;

    public static final Creator<RecycledPhoto> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new RecycledPhoto(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new RecycledPhoto[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public final String toString() {
        return "RecycledPhoto{id=" + this.id + ", sourcePath='" + this.sourcePath + '\'' + ", uuid='" + this.uuid + '\'' + ", deletedTime=" + this.deletedTime + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.sourcePath);
        parcel.writeString(this.uuid);
        parcel.writeLong(this.deletedTime);
    }

    /**
     * Arguments come in a different order from the parcel layout: the two strings first, then id,
     * then deletedTime.
     */
    public RecycledPhoto(String sourcePath, String uuid, long id, long deletedTime) {
        this.id = id;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
    }

    public RecycledPhoto(Parcel parcel) {
        this.id = parcel.readLong();
        this.sourcePath = parcel.readString();
        this.uuid = parcel.readString();
        this.deletedTime = parcel.readLong();
    }
}
