/*
 * Threat entry for one app, whose package name is the inherited title field. Only the title feeds
 * the digest, so two entries for the same package give the same digest whatever their extra info.
 */
package ora.lib.antivirus.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import keys.SignableKey;

import imageengine.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class AppVirusRiskThreatData extends VirusRiskThreatData implements SignableKey {
    public final String extraInfo;
    public AppVirusRiskThreatData(String str, String da, String extraInfo) {
        super(str, da, extraInfo, 0, 2);
        this.extraInfo = extraInfo;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        Charset charset = Key.CHARSET;
        messageDigest.update(this.title.getBytes(charset));
    }

    @Override
    public final String getPackageName() {
        return this.title;
    }

    @Override // ora.lib.antivirus.model.VirusRiskThreatData, ora.lib.antivirus.model.ThreatData, android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel parcel, int i2) {
        super.writeToParcel(parcel, i2);
        // Written after all of the parent's fields, so any reader must take it last.
        parcel.writeString(this.extraInfo);
    }
}
