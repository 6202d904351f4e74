/*
 * Adds the engine's virus name to a risk finding and writes it to a Parcel after the parent's
 * fields.
 */
package ora.lib.antivirus.model;

import android.os.Parcel;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * A virus found in an app or a file. The title holds the package name (or, for type 8, the file
 * path), subDetails the virus name the engine gave.
 */
public class VirusRiskThreatData extends RiskThreatData {
    public final String subDetails;

    public VirusRiskThreatData(String title, String subDetails, String description, @DrawableRes int iconRes, int type) {
        super(title, description, iconRes, type);
        this.subDetails = subDetails;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Any code reading this parcel must take the parent's fields first and subDetails last.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.subDetails);
    }
}
