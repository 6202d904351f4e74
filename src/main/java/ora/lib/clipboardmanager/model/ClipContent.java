/*
 * Plain clip record holding an id, a capture timestamp and the clip text. It is Parcelable so a
 * clip can travel in intent extras and bundles between the clipboard screens.
 */
package ora.lib.clipboardmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipContent implements Parcelable {
    public static final Creator<ClipContent> CREATOR = new Creator<ClipContent>() {
        @Override
        public final ClipContent createFromParcel(Parcel source) {
            // Fields are read in the same order that writeToParcel writes them (id, timestamp,
            // text). Changing either side alone would corrupt every clip read back from a Parcel.
            ClipContent content = new ClipContent();
            content.id = source.readLong();
            content.timestamp = source.readLong();
            content.text = source.readString();
            return content;
        }

        @Override
        public final ClipContent[] newArray(int size) {
            return new ClipContent[size];
        }
    };

    public long id;
    public long timestamp;
    public String text;

    public ClipContent(long id, String text, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
        this.text = text;
    }

    /**
     * Sets id to 0, with the timestamp and text taken from the arguments.
     */
    public ClipContent(long timestamp, String text) {
        this(0, text, timestamp);
    }

    public ClipContent() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Timestamp: " + timestamp + ", text: " + text;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(timestamp);
        dest.writeString(text);
    }
}
