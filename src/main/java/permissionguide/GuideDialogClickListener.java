/*
 * Click listener for a guide dialog: on click it first calls AdManager.hide for the stored
 * context, then opens the common guide dialog using the code held in the guide config.
 */
package permissionguide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

// This class implements OnClickListener
public final class GuideDialogClickListener implements View.OnClickListener {
    public final Context context;

    public final AdManager.Listener callback;
    public final AdManager.GuideConfig info;

    public GuideDialogClickListener(Context context, AdManager.Listener callback, AdManager.GuideConfig info) {
        this.context = context;
        this.callback = callback;
        this.info = info;
    }

    // onClick method to handle click events
    @Override
    public final void onClick(View view) {
        Context appContext = this.context;
        AdManager.hide(appContext);

        AdManager.GuideConfig adInfo = this.info;

        if (!TextUtils.isEmpty(null)) {
            CommonGuideDialogActivity.showWithMessage(appContext, null);
        } else {
            // The config's sayWhat value is passed with the context; info must be non-null by this
            // point or the click throws a NullPointerException.
            CommonGuideDialogActivity.showWithCode(adInfo.sayWhat, appContext);
        }
    }
}
