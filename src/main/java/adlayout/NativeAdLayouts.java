/*
 * Builds the NativeAdLayout descriptions for native ads: two layouts that share one set of asset
 * view ids.
 */
package adlayout;

import ads.NativeAdLayout;
import clean.master.antivirus.battery.ora.R;

/**
 * The layouts native ads are rendered into: the card of the tabs and the smaller one of the exit
 * dialog. Both carry the same asset view ids.
 */
public final class NativeAdLayouts {
    /**
     * Only static factories exist, so there are no instances.
     */
    private NativeAdLayouts() {
    }

    public static NativeAdLayout defaultLayout() {
        return of(R.layout.view_native_ad_default);
    }

    public static NativeAdLayout exitDialog() {
        return of(R.layout.view_native_ad_exit_dialog);
    }

    /**
     * The ids are passed as media, icon, title, advertiser, body, options and call-to-action.
     */
    private static NativeAdLayout of(int layoutResId) {
        return new NativeAdLayout(layoutResId, R.id.v_ad_media, R.id.iv_ad_icon, R.id.tv_ad_title,
                R.id.tv_ad_advertiser, R.id.tv_ad_body, R.id.v_ad_options, R.id.btn_ad_cta);
    }
}
