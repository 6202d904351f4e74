/*
 * An immutable value object that pairs one native-ad layout resource with the view ids its assets
 * are bound to. Every value is set once in the constructor and read directly through the public
 * final fields.
 */
package ads;


/**
 * The layout a native ad is rendered into and the ids of its asset views.
 */
public final class NativeAdLayout {
    public final int layoutResId;
    public final int mediaViewId;
    public final int iconViewId;
    public final int titleViewId;
    public final int advertiserViewId;
    public final int bodyViewId;
    public final int optionsViewId;
    public final int callToActionViewId;

    /**
     * Stores the eight ints exactly as given, in parameter order, and checks none of them, so
     * swapped arguments go unnoticed here.
     */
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
