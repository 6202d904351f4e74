// Stand-in for the InMobi SDK, com.inmobi.media.v7_2: the view binder of an InMobi native ad; a() is
// the click on one of its asset views, which opens the asset's landing URL.
package com.inmobi.media;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class v7_2 {
    public static void a(v7_2 binder, j7_2 asset, View view) {
        if (asset == null || asset.clickUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(asset.clickUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser: the click opens nothing.
        }
    }
}
