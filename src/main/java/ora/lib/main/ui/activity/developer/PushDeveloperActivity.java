/*
 * Shows a developer screen with one toggle that subscribes this install to the push topic "test"
 * or unsubscribes it. onCreate sets the toggle from the stored subscribe_to_push_topic_test
 * preference, and falls back to the premium flag when nothing is stored. When the toggle changes,
 * SubscribeToggleListener stores the new state and then calls PushManager to subscribe or
 * unsubscribe.
 */
package ora.lib.main.ui.activity.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.shell.ClickAction;
import app.base.BaseActivity;
import app.ui.listitem.ItemAdapter;
import presenter.DeveloperPresenter;
import push.PushManager;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PushDeveloperActivity extends BaseActivity<DeveloperPresenter> {
    public static final int DEFAULT_CODE= 0;

    /**
     * One instance serves the toggle; it reacts only to id 100.
     */
    public final SubscribeToggleListener toggleListener = new SubscribeToggleListener();

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Push");
        configure.setLeftButton(new ClickAction(this, 20));
        configure.refresh();

        List items = new ArrayList<>();
        // When no choice has been stored, premium builds start with the toggle on; a stored value
        // always overrides this.
        boolean isPremium = AppUtils.isPremium();
        boolean subscribeTestOn = isPremium;
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            subscribeTestOn = prefs.getBoolean("subscribe_to_push_topic_test", isPremium);
        }
        // Id 100 is the value SubscribeToggleListener checks for.
        ToggleListItemView subscribeTestTopicToggle = new ToggleListItemView("Subscribe to Topic Test", this,
                subscribeTestOn, 100);
        subscribeTestTopicToggle.setToggleButtonClickListener(toggleListener);
        items.add(subscribeTestTopicToggle);

        ThinkList thinkList = findViewById(R.id.tl_main);
        ItemAdapter adapter = new ItemAdapter(items);
        thinkList.setAdapter(adapter);
    }

    /**
     * An inner, non-static class, so it can use the enclosing activity as the Context for
     * preferences and PushManager.
     */
    class SubscribeToggleListener implements ToggleListItemView.OnToggleItemListener {
        @Override
        public boolean interceptToggle(int id, boolean isOn) {
            return true;
        }

        @Override
        public void onToggleChanged(int id, boolean isOn) {
            if (id == 100) {
                Context context = PushDeveloperActivity.this;
                SharedPreferences sharedPref = context.getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = null;
                if (sharedPref == null) {
                    prefEditor = null;
                } else {
                    prefEditor = sharedPref.edit();
                }
                if (prefEditor != null) {
                    // Stored under the key onCreate reads, so the screen reopens showing the last
                    // choice.
                    prefEditor.putBoolean("subscribe_to_push_topic_test", isOn);
                    prefEditor.apply();
                }

                // The topic name "test" is used for both subscribing and unsubscribing, so the two
                // branches act on the same topic.
                if (isOn) {
                    PushManager.getInstance(context).subscribeTopic("test");
                } else {
                    PushManager.getInstance(context).unsubscribeTopic("test");

                }
            }
        }
    }

}
