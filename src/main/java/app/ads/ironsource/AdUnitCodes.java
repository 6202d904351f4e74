/*
 * Maps an IronSource ad unit to three integer codes: an ad-unit id code, a load code and a show
 * code. Each method compares the unit with the four supported constants one by one. Any other
 * value, including null, logs an internal warning and returns 510.
 */
package app.ads.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronLog;

public final class AdUnitCodes {
    /**
     * The checks compare enum constants by identity, so their order does not change the result;
     * for example, BANNER returns 1019.
     */
    public static int getAdUnitIdCode(IronSource.AD_UNIT ad_unit) {
        if (ad_unit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1021;
        }
        if (ad_unit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1020;
        }
        if (ad_unit == IronSource.AD_UNIT.BANNER) {
            return 1019;
        }
        if (ad_unit == IronSource.AD_UNIT.NATIVE_AD) {
            return 1018;
        }
        IronLog.INTERNAL.warning("ad unit not supported - " + ad_unit);
        return 510;
    }

    public static int getLoadCode(IronSource.AD_UNIT ad_unit) {
        if (ad_unit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1040;
        }
        if (ad_unit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1041;
        }
        if (ad_unit == IronSource.AD_UNIT.BANNER) {
            return 612;
        }
        if (ad_unit == IronSource.AD_UNIT.NATIVE_AD) {
            return 712;
        }
        IronLog.INTERNAL.warning("ad unit not supported - " + ad_unit);
        return 510;
    }

    public static int getShowCode(IronSource.AD_UNIT ad_unit) {
        // Interstitial and rewarded video share the show code 524, unlike the other two methods,
        // which give each unit its own code.
        if (ad_unit == IronSource.AD_UNIT.INTERSTITIAL || ad_unit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 524;
        }
        if (ad_unit == IronSource.AD_UNIT.BANNER) {
            return 604;
        }
        if (ad_unit == IronSource.AD_UNIT.NATIVE_AD) {
            return 704;
        }
        IronLog.INTERNAL.warning("ad unit not supported - " + ad_unit);
        return 510;
    }
}
