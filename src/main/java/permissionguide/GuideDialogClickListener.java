package permissionguide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

// This class implements OnClickListener
public final class GuideDialogClickListener implements View.OnClickListener {
    public final Context context;

    public final AdManager.GuideCallback callback;
    public final AdManager.GuideInfo info;

    /**
     * The callback parameter is stored as an AdManager.GuideCallback, so the given type must be
     * compatible with it.
     */
    public GuideDialogClickListener(Context context, CommonGuideDialogActivity.b_2 callback, AdManager.GuideInfo info) {
        this.context = context;
        this.callback = callback;
        this.info = info;
    }

    // onClick method to handle click events
    @Override
    public final void onClick(View view) {
        Context appContext = this.context;
        // The current guide is dismissed before the next one opens.
        AdManager.dismissGuide(appContext);

        AdManager.GuideInfo adInfo = this.info;

        // This condition is always false, so the guide is always opened by guide type.
        if (!TextUtils.isEmpty(null)) {
            CommonGuideDialogActivity.q3(appContext, null);
        } else {
            CommonGuideDialogActivity.p3(adInfo.guideType, appContext);
        }
    }
}
