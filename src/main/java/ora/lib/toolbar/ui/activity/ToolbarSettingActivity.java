/*
 * Shows a settings screen with one toggle that reflects the toolbar preference. The toggle list is
 * rebuilt in onCreate and again on each onStart, so it follows changes made while the screen was
 * hidden. The toggle's interceptor opens a confirmation dialog about turning the toolbar off when
 * called with isOn true. Its change callback enables the context holder and sets the starter's
 * service class to the toolbar service when on, and clears that class when off.
 */
package ora.lib.toolbar.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import permissionguide.AdManager;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.core.ForegroundServiceStarter;

import app.ui.listitem.ItemAdapter;

import contract.SettingPresenter;

import clicklistener.TurnOffClickListener;

import app.toolbar2.ToolbarPreferences;

import app.toolbar2.AppContextHolder;

import app.base.BaseActivity;

import toolbarsetting.TitleBarClickListener;

import java.util.ArrayList;

import ora.lib.toolbar.service.ToolbarService;

public class ToolbarSettingActivity extends BaseActivity<SettingPresenter> {
    /**
     * Passed to the title bar's click listener and reused as the dialog fragment's requestCode.
     */
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_setting);


        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_toolbar);
        configure.setLeftButton(new TitleBarClickListener(this, defaultValue));
        configure.refresh();

        setupEnableItem();
    }

    /**
     * Re-reads the preference each time the screen becomes visible, so the toggle shows the stored
     * state even if it changed elsewhere.
     */
    @Override
    public final void onStart() {
        super.onStart();
        AdManager.hide(this);
        setupEnableItem();
    }

    /**
     * Builds a one-item list on each call and replaces the list's adapter, so repeated calls from
     * onCreate and onStart never stack duplicate items; the item starts in the state read from the
     * preference.
     */
    public final void setupEnableItem() {
        ArrayList list = new ArrayList<>();


        boolean enable = ToolbarPreferences.isToolbarEnabled(this);
        // Position 1 is the id the toggle listener checks in onToggleChanged.
        ToggleListItemView item = new ToggleListItemView(getString(R.string.enable), this, enable, 1);
        item.setToggleButtonClickListener(toggleListener);
        list.add(item);

        ItemAdapter adapter = new ItemAdapter(list);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tl_enable);
        thinkList.setAdapter(adapter);
    }

    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public final boolean interceptToggle(int position, boolean isOn) {
            if (isOn) {
                ToolbarSettingActivity activity = ToolbarSettingActivity.this;
                new ConfirmDisableDialogFragment().showSafely(activity, "ConfirmDisableNotificationToolbarDialogFragment");
                return false;
            } else
                return true;
        }

        @Override
        public final void onToggleChanged(int position, boolean isOn) {
            // Only the item created with id 1 in setupEnableItem is handled; any other position is
            // ignored.
            if (position == 1) {
                Context context = ToolbarSettingActivity.this;
                if (isOn) {
                    AppContextHolder.getInstance(context).enable();
                    ForegroundServiceStarter.getInstance(context).serviceClass = ToolbarService.class;
                } else {
                    ForegroundServiceStarter.getInstance(context).serviceClass = null;
                }
            }
        }
    };

    /**
     * Builds a titleless dialog around a custom layout whose description names the app. The "still
     * use" button gets no listener, and the "turn off" button gets a TurnOffClickListener.
     */
    public static class ConfirmDisableDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ToolbarSettingActivity> {
        public static final int requestCode = defaultValue;

        public ConfirmDisableDialogFragment() {

        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View v = View.inflate(getActivity(), R.layout.dialog_suggest_grant_permission_toolbar, null);

            final String app_name = getString(com.bytedance.R.string.app_name);
            final String message = getString(R.string.dialog_msg_confirm_turn_off_notification, app_name);
            TextView txtMessage = (TextView) v.findViewById(R.id.tv_desc);
            txtMessage.setText(message);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // 8 is View.GONE, which hides the title area so only the custom view shows.
            builder.titleVisibility = 8;
            builder.customView = v;
            builder.setPositiveButton(R.string.still_use, null);
            // Both buttons use custom colors: the primary color for keeping the toolbar and a
            // light gray for turning it off.
            int positiveColor = ContextCompat.getColor(getContext(), com.ironsource.sdk.mediation.R.color.colorPrimary);
            builder.useCustomPositiveColor = true;
            builder.positiveButtonColor = positiveColor;
            builder.setNegativeButton(R.string.turn_off, new TurnOffClickListener(this, 4));
            int negativeColor = ContextCompat.getColor(getContext(), R.color.th_text_light_light_light_gray);
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = negativeColor;

            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Activity activity = getActivity();
            if (activity == null)
                return;
            Window dialogWindow = getDialog().getWindow();
            WindowManager windowManager = activity.getWindowManager();
            if (dialogWindow != null) {
                final int width = windowManager.getDefaultDisplay().getWidth();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = width - 96;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
        }
    }
}
