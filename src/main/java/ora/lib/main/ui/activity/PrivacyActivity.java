/*
 * Shows the privacy screen: a privacy policy row, a privacy options row only when the consent SDK
 * requires it, and a switch for allowing user data collection. loadItems builds the whole list and
 * is called from onCreate and again after every toggle, so the list reflects the current consent
 * status and stored choice. The choice is kept as is_collect_user_data_allowed in the "main"
 * preferences.
 */
package ora.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import analytics.Analytics;


import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

public class PrivacyActivity extends BaseActivity<DeveloperPresenter> {
    public static final int NONE = 0;
    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public boolean interceptToggle(int id, boolean isOn) {
            return true;
        }

        @Override
        public void onToggleChanged(int id, boolean isOn) {
            SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
            SharedPreferences.Editor editorEdit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editorEdit != null) {
                editorEdit.putBoolean("is_collect_user_data_allowed", isOn);
                editorEdit.apply();
            }
            // Rebuilding after the write lets the new toggle row read the value just stored, since
            // apply() updates the in-memory preferences immediately.
            loadItems();
            if (!isOn) {
                Analytics.getInstance().sendEvent("disable_allow_collect_data", null);
            }
        }
    };
    /**
     * Attached as the click listener of the text rows with ids 1 and 2; built with this activity
     * and the constant 19.
     */
    public final androidx.media3.exoplayer.video.a_2 itemClickListener = new androidx.media3.exoplayer.video.a_2(this, 19);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.privacy);
        configure.setLeftButton(new j_2(this, 24));
        configure.refresh();
        loadItems();
    }

    /**
     * Each call creates a fresh list and adapter and replaces the adapter on tl_list, so repeated
     * calls never duplicate rows.
     */
    public final void loadItems() {
        List<ListItemView> arrayList = new ArrayList<>();
        ListItemView textOperationItemView = new TextOperationItemView(this, 1, getString(R.string.privacy_policy));
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        // Row 2 is added only when UserMessagingPlatform reports the privacy options requirement
        // status as REQUIRED; for NOT_REQUIRED or UNKNOWN it is left out.
        if (UserMessagingPlatform.getConsentInformation(this).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            TextOperationItemView _item = new TextOperationItemView(this, 2, getString(R.string.privacy_options));
            _item.setThinkItemClickListener(this.itemClickListener);
            arrayList.add(_item);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        // Defaults to true when no preferences object is returned or the key has never been
        // written, so collection counts as allowed until the user turns it off.
        ToggleListItemView collectDataItem = new ToggleListItemView(getString(R.string.desc_allow_collect_user_data), this, sharedPreferences == null ? true : sharedPreferences.getBoolean("is_collect_user_data_allowed", true), 3);
        collectDataItem.setComment(getString(R.string.desc_allow_collect_user_data_details));
        collectDataItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(collectDataItem);
        ItemAdapter itemAdapter = new ItemAdapter(arrayList);
        ((ThinkList) findViewById(R.id.tl_list)).setAdapter(itemAdapter);
    }
}
