package androidx.media3.exoplayer.video;

import android.content.Intent;

import com.google.android.ump.UserMessagingPlatform;

import app.ui.listitem.ListItemView;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;

// Dispatches a callback to the target object b according to the action id a.
public final class a_2 implements ListItemView.ItemClickListener {
    public final int a;
    public final Object b;

    public a_2(Object target, int actionId) {
        this.a = actionId;
        this.b = target;
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (a) {
            case 19: {
                // The privacy screen's rows: 1 the policy page, 2 the consent SDK's privacy options.
                PrivacyActivity activity = (PrivacyActivity) b;
                if (id == 1) {
                    activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                } else if (id == 2) {
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> activity.loadItems());
                }
                break;
            }
            default:
                break;
        }
    }
}
