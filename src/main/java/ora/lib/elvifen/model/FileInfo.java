/*
 * Describes one file found by a scan: path, optional display name, size, modification time, MIME
 * type and a mutable type code. Instances sort largest first and travel between components as
 * Parcelables. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package ora.lib.elvifen.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FileInfo implements Comparable, Parcelable {
    public final String path;
    public final String name; // optional
    public final long size;
    public final long lastModified;
    public final String mimeType;

    /**
     * Set neither by the main constructor nor by compareTo; it only gets a value by assignment or
     * from a Parcel.
     */
    public int type;

    public FileInfo(long size, String path, String name, long lastModified, String mimeType){
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
    }

    @Override
    public final int compareTo(Object obj) {
        FileInfo fileInfo = (FileInfo)obj;
       // Sorts by size descending: sizes 100 and 40 give distance 60, so the 100-byte file returns
       // -1 and comes first.
       long distance = size - fileInfo.size;
       // Equal sizes compare as 0 even when paths differ.
       if(distance == 0) {
           return 0;
       }
       return  distance > 0 ? -1 : 1;
    }

    public final String getDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        // Falls back to the last path segment: "/sdcard/a.mp4" gives "a.mp4", and a path without a
        // slash gives index -1 + 1 = 0, the whole path.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order (path, size, name, lastModified, mimeType, type) must stay in step with
        // the Parcel constructor, or fields are read into the wrong slots.
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeLong(lastModified);
        dest.writeString(mimeType);
        dest.writeInt(type);
    }

    public FileInfo(Parcel in) {
        this.path = in.readString();
        this.size = in.readLong();
        this.name = in.readString();
        this.lastModified = in.readLong();
        this.mimeType = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
