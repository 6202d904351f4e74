// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.nativead.MediaView: the
// frame a native ad's main image or video is shown in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class MediaView extends FrameLayout {
    public MediaView(@NonNull Context context) {
        super(context);
    }
}
