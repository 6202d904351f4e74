/*
 * Builds a two-row settings list from the "app_lock" preferences. The first row is a toggle whose
 * changes go to AppLockManager; the second shows the current wrong-attempt count and opens a
 * picker dialog. The count text is found by matching the stored count against
 * BreakInAlertManager's wrongPasswordCounts and taking the string-array entry at the same index.
 * The picker lists that same string array, so both arrays must give the same choices in the same
 * order for a picked position to match a count.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.listener.BreakInAlertSettingCloseListener;
import app.lock.AppLockManager;
import app.ui.listitem.ItemAdapter;
import app.ui.listitem.TextOperationItemView;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.sdk.b_2.g_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import lockcore.BreakInAlertManager;

/**
 * Break-in alert settings: the on/off switch (pref "break_in_alert_enabled") and after how many wrong
 * attempts the photo is taken (pref "wrong_password_entries_count", chosen in
 * WrongPasswordCountDialogFragment; g_2 case 5 saves it and updates wrongPasswordCountItem).
 */
public class BreakInAlertSettingActivity extends BaseLockActivity {
    /**
     * onToggleChanged compares its first argument with this value, the one passed to the toggle
     * row's constructor.
     */
    public static final int ITEM_ID_ENABLE = 1;
    public static final int ITEM_ID_WRONG_PASSWORD_COUNT = 2;

    public TextOperationItemView wrongPasswordCountItem;

    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public boolean interceptToggle(int position, boolean onState) {
            return true;
        }

        @Override
        public void onToggleChanged(int position, boolean onState) {
            if (position == ITEM_ID_ENABLE) {
                // Only the enable row is wired to this listener; the new state goes to
                // AppLockManager and is not written to the preference here.
                AppLockManager.getInstance(BreakInAlertSettingActivity.this).setBreakInAlertEnabled(onState);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alert_setting);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_break_in_alerts);
        configure.setLeftButton(new BreakInAlertSettingCloseListener(this));
        configure.refresh();

        // Mode 0 is private; when a key is absent, the toggle reads off and the count reads 1.
        SharedPreferences prefs = getSharedPreferences("app_lock", 0);
        ArrayList items = new ArrayList();
        ToggleListItemView enableItem = new ToggleListItemView(getString(R.string.item_text_applock_break_in_alert), this,
                prefs != null && prefs.getBoolean("break_in_alert_enabled", false), ITEM_ID_ENABLE);
        enableItem.setComment(getString(R.string.item_comment_applock_break_in_alert));
        enableItem.setToggleButtonClickListener(toggleListener);
        items.add(enableItem);

        wrongPasswordCountItem = new TextOperationItemView(this, ITEM_ID_WRONG_PASSWORD_COUNT, getString(R.string.item_text_wrong_password_count));
        // The stored count, or 1 when absent, is shown as its entry text from currentCountEntry.
        wrongPasswordCountItem.setValue(currentCountEntry(prefs == null ? 1 : prefs.getInt("wrong_password_entries_count", 1)));
        // Each click creates a new picker fragment, shown under the tag
        // "WrongPasswordCountDialogFragment".
        wrongPasswordCountItem.setThinkItemClickListener((position, id) ->
                new WrongPasswordCountDialogFragment().showSafely(this, "WrongPasswordCountDialogFragment"));
        items.add(wrongPasswordCountItem);

        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ItemAdapter(items));
    }

    /** The entry text of a count; the first entry when the count is not one of the choices. */
    public final String currentCountEntry(int count) {
        // Both arrays are walked together up to the shorter length. Example: counts {1, 2, 3, 5}
        // and count 3 return the entry at index 2, while count 7 matches nothing and returns
        // entries[0]; an empty entries array would make that last line throw.
        String[] entries = getResources().getStringArray(R.array.wrong_password_entries_count);
        int[] counts = BreakInAlertManager.getInstance(this).wrongPasswordCounts;
        for (int i = 0; i < counts.length && i < entries.length; i++) {
            if (counts[i] == count) {
                return entries[i];
            }
        }
        return entries[0];
    }

    /**
     * Lists the wrong-attempt counts; a pick goes to g_2 case 5.
     */
    public static class WrongPasswordCountDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<BreakInAlertSettingActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog is built each time the fragment asks for it, from the activity it is
            // attached to.
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.item_text_wrong_password_count);
            // The same array that currentCountEntry reads, so a picked position lines up with the
            // same index in wrongPasswordCounts.
            builder.setItems(getResources().getStringArray(R.array.wrong_password_entries_count), new g_2(this, 5));
            return builder.create();
        }
    }
}
