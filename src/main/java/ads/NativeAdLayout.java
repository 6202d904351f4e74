package ads;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * The layout a native ad is rendered into and the ids of its asset views.
 */
public final class NativeAdLayout {
    @LayoutRes
    public final int layoutResId;
    @IdRes
    public final int mediaViewId;
    @IdRes
    public final int iconViewId;
    @IdRes
    public final int titleViewId;
    @IdRes
    public final int advertiserViewId;
    @IdRes
    public final int bodyViewId;
    @IdRes
    public final int optionsViewId;
    @IdRes
    public final int callToActionViewId;

    public NativeAdLayout(int layoutResId, int mediaViewId, int iconViewId, int titleViewId, int advertiserViewId,
                          int bodyViewId, int optionsViewId, int callToActionViewId) {
        this.layoutResId = layoutResId;
        this.mediaViewId = mediaViewId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.advertiserViewId = advertiserViewId;
        this.bodyViewId = bodyViewId;
        this.optionsViewId = optionsViewId;
        this.callToActionViewId = callToActionViewId;
    }
}
