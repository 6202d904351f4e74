package ora.lib.common.avengine.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ScanResult implements Parcelable {

    public final boolean safe;
    public final String packageName;
    public final String md5;
    public final int score;
    public final int scanState;
    public final String virusName;
    public final String extra;
    public String summary;

    /**
     * Always marks the result safe and leaves both extra and summary null.
     */
    public static ScanResult create(String packageName, String md5, int score, String virusName) {
        return new ScanResult(packageName, md5, virusName, null, score, true);
    }

    /**
     * The summary argument is stored in extra, not in the summary field, which stays null.
     * scanState is always 2 here.
     */
    public ScanResult(String packageName, String md5, String virusName, String summary, int score, boolean safe) {
        this.safe = safe;
        this.packageName = packageName;
        this.md5 = md5;
        this.score = score;
        scanState = 2;
        this.virusName = virusName;
        this.extra = summary;
    }

    @NonNull
    @Override
    public final String toString() {
        // Prints the summary field, not extra, and leaves out safe and extra.
        return "ScanResult{" +
                "mPackageName='" + packageName + '\'' +
                ", mMd5='" + md5 + '\'' +
                ", mScore=" + score +
                ", mScanState=" + scanState +
                ", mVirusName='" + virusName + '\'' +
                ", mSummary='" + summary + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. safe is written as 1 or 0.
        dest.writeInt(safe ? 1 : 0);
        dest.writeString(packageName);
        dest.writeString(md5);
        dest.writeInt(score);
        dest.writeInt(scanState);
        dest.writeString(virusName);
        dest.writeString(extra);
        dest.writeString(summary);
    }

    public static final Parcelable.Creator<ScanResult> CREATOR = new Parcelable.Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    public ScanResult(Parcel in) {
        // Only exactly 1 reads back as true; any other int gives false.
        safe = in.readInt() == 1;
        packageName = in.readString();
        md5 = in.readString();
        score = in.readInt();
        scanState = in.readInt();
        virusName = in.readString();
        extra = in.readString();
        summary = in.readString();
    }
}
