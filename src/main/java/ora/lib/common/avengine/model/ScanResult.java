package ora.lib.common.avengine.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The verdict on one scanned app (packageName set) or file (path set): the APK or file MD5, the
 * risk score (0 to 10, higher is worse; negative when the engine gave no verdict), the virus name
 * and texts to show for it. resultType is 2 when the engine gave a verdict and 1 when it did not;
 * callers count a verdict with a score above 6 as a threat.
 */
public class ScanResult implements Parcelable {
    public static final Parcelable.Creator<ScanResult> CREATOR = new Parcelable.Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel parcel) {
            ScanResult result = new ScanResult(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
            result.threatSummary = parcel.readString();
            result.description = parcel.readString();
            return result;
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    public String packageName;
    public String md5;
    public String virusName;
    public String path;
    public int score;
    public boolean fromCache;
    public int resultType;
    public String threatSummary;
    public String description;

    public ScanResult(String packageName, String md5, String virusName, String path, int score, boolean fromCache) {
        this.packageName = packageName;
        this.md5 = md5;
        this.virusName = virusName;
        this.path = path;
        this.score = score;
        this.fromCache = fromCache;
        this.resultType = score >= 0 ? 2 : 1;
    }

    public static ScanResult create(String packageName, String md5, int score, String virusName) {
        return new ScanResult(packageName, md5, virusName, null, score, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(packageName);
        parcel.writeString(md5);
        parcel.writeString(virusName);
        parcel.writeString(path);
        parcel.writeInt(score);
        parcel.writeInt(fromCache ? 1 : 0);
        parcel.writeString(threatSummary);
        parcel.writeString(description);
    }
}
