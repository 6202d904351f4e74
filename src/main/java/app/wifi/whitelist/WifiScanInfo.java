/*
 * Holds one scanned WiFi network's SSID, scan time, risk flag and risk text, plus whether it is
 * whitelisted; inWhiteList is the only field that can change after construction. Equality and
 * hashing cover every field except lastScanTime. The nested DiffUtil callback builds on that: rows
 * match by SSID alone and count as unchanged when equals holds, so a newer scan time on its own
 * does not mark a row as changed.
 */
package app.wifi.whitelist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import app.utils.AppUtils;

/**
 * WiFi scan information
 */
public final class WifiScanInfo implements Cloneable {

    public final String ssid;
    public final long lastScanTime;
    public final boolean risk;
    public final String riskInfo;
    public boolean inWhiteList;

    public WifiScanInfo(boolean inWhiteList, String ssid, long lastScanTime, boolean risk, String riskInfo) {
        this.inWhiteList = inWhiteList;
        // Remove quotes from SSID
        this.ssid = ssid.replace("\"", "");
        this.lastScanTime = lastScanTime;
        this.risk = risk;
        this.riskInfo = riskInfo;
    }

    @NonNull
    @Override
    public WifiScanInfo clone() {
        // Shallow field copy. The class implements Cloneable, so Object.clone succeeds and the
        // catch only wraps the checked exception. A clone's inWhiteList can be toggled without
        // touching the original.
        try {
            return (WifiScanInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && WifiScanInfo.class == o.getClass()) {
            WifiScanInfo other = (WifiScanInfo) o;
            return this.inWhiteList == other.inWhiteList 
                    && this.risk == other.risk
                    && Objects.equals(this.ssid, other.ssid)
                    && Objects.equals(this.riskInfo, other.riskInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so objects that are equal also have equal hashes.
        return Objects.hash(this.inWhiteList, this.ssid, this.risk, this.riskInfo);
    }

    @NonNull
    @Override
    public String toString() {
        return AppUtils.appendAndBuild(new StringBuilder("WifiScanInfo{isInWhiteList=").append(this.inWhiteList)
                .append(", ssid='").append(this.ssid).append("', lastScanTime=").append(this.lastScanTime)
                .append(", isRisk=").append(this.risk).append(", riskInfo='"), this.riskInfo, "'}");
    }

    /**
     * DiffUtil callback for WifiScanInfo
     */
    public static final class WifiScanInfoDiffCallback extends DiffUtil.ItemCallback<WifiScanInfo> {

        @Override
        public boolean areItemsTheSame(@NonNull WifiScanInfo oldItem, @NonNull WifiScanInfo newItem) {
            return Objects.equals(oldItem.ssid, newItem.ssid);
        }

        @Override
        public boolean areContentsTheSame(@NonNull WifiScanInfo oldItem, @NonNull WifiScanInfo newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}
