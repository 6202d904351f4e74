// Stand-in for the InMobi SDK, com.inmobi.media.AdActionView: a clickable part of an InMobi ad's layout.
// handleClick is the click handler the SDK sets on it: it runs the view's click action, if one is
// set (an ad that never loaded has none).
package com.inmobi.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdActionView extends FrameLayout {
    public Runnable clickAction;

    public AdActionView(Context context) {
        super(context);
    }

    public static void handleClick(AdActionView target, View view) {
        Runnable action = target.clickAction;
        if (action != null) {
            action.run();
        }
    }
}
