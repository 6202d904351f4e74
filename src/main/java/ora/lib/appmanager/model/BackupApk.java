/*
 * Describes one backed-up APK. It can be passed between components as a Parcelable, and it serves
 * as a Glide image model whose path and disk cache key both come from apkPath. The name-based
 * constructor builds indexKey, the sort and grouping key, from the app name. The Parcel
 * constructor restores every field exactly as writeToParcel stored it.
 */
package ora.lib.appmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ora.lib.common.glide.FileModelLoader;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Locale;

import util.SetUtils;

public class BackupApk implements FileModelLoader.FilePathModel, Parcelable {

    public final String indexKey;
    public final String appName;
    public final String apkPath;
    public String appVersion;
    public long backupTime;
    public String apkSize;
    public int versionCode;

    public BackupApk(String appName, String apkPath) {
        this.appName = appName;
        this.apkPath = apkPath;
        // indexKey is SetUtils.toSortKey of the upper-cased name. A key starting with a non-letter
        // gets a "#" prefix: if the key were "7ZIP", indexKey would be "#7ZIP". A null key falls
        // back to the raw appName. appName must not be null, because toUpperCase is called on it.
        String letter = SetUtils.toSortKey(appName.toUpperCase(Locale.getDefault()));
        if (letter != null && letter.length() > 0 && !Character.isLetter(letter.charAt(0))) {
            letter = "#" + letter;
        }
        if (letter != null) {
            indexKey = letter;
        } else {
            indexKey = appName;
        }
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The path bytes alone feed the cache key, so two entries with the same apkPath hit the
        // same cached image. A null path adds nothing to the digest.
        if (apkPath != null) {
            messageDigest.update(apkPath.getBytes(Key.CHARSET));
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; changing one side alone makes every later field read wrong data.
        dest.writeString(appName);
        dest.writeString(apkPath);
        dest.writeLong(backupTime);
        dest.writeString(appVersion);
        dest.writeString(apkSize);
        dest.writeInt(versionCode);
        dest.writeString(indexKey);
    }

    public BackupApk(Parcel in) {
        appName = in.readString();
        apkPath = in.readString();
        backupTime = in.readLong();
        appVersion = in.readString();
        apkSize = in.readString();
        versionCode = in.readInt();
        indexKey = in.readString();
    }

    /**
     * Parcelable requires this CREATOR; it rebuilds each entry through the Parcel constructor.
     */
    public static final Creator<BackupApk> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel in) {
            return new BackupApk(in);
        }

        public final Object[] newArray(int size) {
            return new BackupApk[size];
        }
    };

    @Override
    public final String getPath() {
        return apkPath;
    }

    @Override
    public final int hashCode() {
        // Hashes by apkPath only. apkPath must be non-null here. equals is not overridden, so two
        // instances with the same path still compare unequal.
        return apkPath.hashCode();
    }
}
