/*
 * Models one launchable app, identified by package plus activity name, whose label is looked up
 * lazily from the package manager. It is passed between screens through a Parcel, ordered by sort
 * key, label or package name, and feeds only its package name into a message digest when used as a
 * key. Equality and hashing use the package and activity names, so both must be set before a
 * GameApp goes into a set or map.
 */
package ora.lib.selmemex.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import util.SetUtils;

import selmemex.data.GameAppStore;

import imageengine.Key;

import keys.SignableKey;

import java.security.MessageDigest;

public class GameApp implements SignableKey, Parcelable, Comparable {
    /**
     * Fields are read back in the order writeToParcel writes them; isNew and sortKey are not
     * carried, so they come back as false and null.
     */
    public static final Creator<GameApp> CREATOR = new Creator() {
        @Override
        public final GameApp createFromParcel(Parcel parcel) {
            GameApp gameApp = new GameApp();
            gameApp.labelLoaded = false;
            gameApp.packageName = parcel.readString();
            gameApp.activityName = parcel.readString();
            gameApp.label = parcel.readString();
            return gameApp;
        }

        @Override
        public final GameApp[] newArray(int i) {
            return new GameApp[i];
        }
    };
    public String activityName;
    /** Set for a game added since the list was last opened (is_new column). */
    public boolean isNew;
    /**
     * Null until getLabel has run a successful lookup, or until it is restored from a Parcel.
     */
    public String label;
    /**
     * Every constructor and the parcel path leave this false.
     */
    public boolean labelLoaded;
    public String packageName;
    /**
     * Only set by getLabel when the label is non-empty; compareTo falls back to other fields while
     * it is null.
     */
    public String sortKey;

    public GameApp() {
        this.labelLoaded = false;
    }

    public GameApp(String packageName, String activityName) {
        this.labelLoaded = false;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public final int hashCode() {
        // Both names must be non-null or this throws; equal apps give equal products, as equals
        // requires.
        return this.packageName.hashCode() * this.activityName.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GameApp) {
            GameApp gameApp = (GameApp) obj;
            if (gameApp.packageName.equals(this.packageName) && gameApp.activityName.equals(this.activityName)) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order here must match createFromParcel exactly, or fields are read into the wrong
        // slots.
        parcel.writeString(this.packageName);
        parcel.writeString(this.activityName);
        parcel.writeString(this.label);
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Only the package name is digested, so two activities of the same package give the same
        // digest; a null package adds nothing.
        if (this.packageName != null) {
            messageDigest.update(this.packageName.getBytes(Key.CHARSET));
        }
    }

    public final String getLabel(Context context) {
        // A failed lookup leaves label null, so the next call tries again instead of caching the
        // failure.
        if (this.label == null) {
            String str;
            PackageManager packageManager = GameAppStore.getInstance(context).packageManager;
            ComponentName componentName = new ComponentName(this.packageName, this.activityName);
            try {
                str = packageManager.getActivityInfo(componentName, 0).loadLabel(packageManager).toString();
            } catch (Exception e) {
                GameAppStore.logger.error(null, e);
                str = null;
            }
            this.label = str;
            if (!TextUtils.isEmpty(this.label)) {
                this.sortKey = SetUtils.toSortKey(this.label);
            }
        }
        return this.label;
    }

    @Override
    public final int compareTo(@NonNull Object obj) {
        // The cast throws for any object that is not a GameApp.
        GameApp gameApp = (GameApp) obj;
        String str = this.sortKey;
        // Each side falls back from sortKey to label to packageName; an app with sortKey "a"
        // compared to one with only packageName "com.x" compares "a" with "com.x".
        if (str == null) {
            str = this.label;
            if (str == null) {
                str = this.packageName;
            }
        }
        String str2 = gameApp.sortKey;
        if (str2 == null) {
            str2 = gameApp.label;
            if (str2 == null) {
                str2 = gameApp.packageName;
            }
        }
        return str.compareTo(str2);
    }
}
