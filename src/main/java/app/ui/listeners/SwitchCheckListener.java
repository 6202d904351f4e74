/*
 * Handles a switch toggle on one of two screens, chosen by the type given at construction. On the
 * settings screen it turns the cleaning feature on or off and sets the app list, mask and search
 * button to match. On the photo screen it either selects every photo except each group's best one,
 * or clears every group's selection and resets the totals.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import app.base.BaseActivity;

import com.welvelix.common.ui.view.TitleBar;

import event.CleanDisabledEvent;

import org.greenrobot.eventbus.EventBus;

import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;

import app.photo.adapter.PhotoListAdapter;

import app.alvavel.model.PhotoGroup;

/**
 * Shared switch listener: type 0 expects a TelsaRaSettingActivity, any other type a
 * AlvaVelMainActivity. A mismatched target fails at the cast.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final BaseActivity target;

    public SwitchCheckListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int type = this.type;
        BaseActivity target = this.target;

        switch (type) {
            case 0:
                TelsaRaSettingActivity activity = (TelsaRaSettingActivity) target;

                if (isChecked) {
                    activity.appManager.enableTelsaRa();

                    // The adapter flag is set before notifyDataSetChanged so the rebound rows see
                    // it.
                    activity.appAdapter.selectionEnabled = true;
                    activity.appAdapter.notifyDataSetChanged();

                    activity.maskView.setVisibility(View.GONE);

                    // The search item is made visible before refreshButtons so the title bar
                    // redraws it.
                    activity.searchItem.visible = true;

                    activity.titleBar.refreshButtons();
                } else {
                    // Disabling writes notification_clean_enabled = false to the
                    // notification_clean preferences; apply() saves it in the background, and
                    // nothing is written if no editor is available.
                    SharedPreferences sharedPreferences = activity.appManager.context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("notification_clean_enabled", false);
                        editor.apply();
                    }

                    // Posted on the default bus so subscribers elsewhere learn that cleaning is
                    // off.
                    EventBus.getDefault().post(new CleanDisabledEvent());

                    activity.appAdapter.selectionEnabled = false;
                    activity.appAdapter.notifyDataSetChanged();

                    activity.maskView.setVisibility(View.VISIBLE);

                    // Returning to view mode before the search item is hidden closes any search
                    // that is still open.
                    activity.titleBar.setTitleMode(TitleBar.Mode.View);

                    activity.searchItem.visible = false;

                    activity.titleBar.refreshButtons();
                }
                break;
            default:
                AlvaVelMainActivity activity2 = (AlvaVelMainActivity) target;

                if (isChecked) {
                    activity2.photoAdapter.selectAllExceptBest();
                    activity2.photoAdapter.notifyDataSetChanged();
                } else {
                    PhotoListAdapter photoAdapter = activity2.photoAdapter;
                    // Each group's set is cleared directly, which bypasses the adapter's own
                    // bookkeeping, so selectedCount and selectedSize are zeroed by hand and the
                    // clean button is refreshed.
                    int size = photoAdapter.groups.size();
                    for (int i = 0; i < size; i++) {
                        ((PhotoGroup) photoAdapter.getGroup(i)).selectedPhotos.clear();
                    }
                    photoAdapter.selectedCount = 0;
                    photoAdapter.selectedSize = 0L;
                    photoAdapter.updateCleanButton();
                    activity2.photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
