/*
 * Drives the settings screens under Robolectric and checks their effects through started intents,
 * shared preferences and visible text. The recursive views helper collects typed views from an
 * Activity or Dialog window so rows can be clicked by index, and dialog looks up a shown
 * DialogFragment by its tag. The tests depend on the order of rows in the layouts, and each
 * interaction is followed by ProgramStart.idle before its result is read.
 */
package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.thinklist.ToggleListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.listitem.ListItemView;
import clean.master.antivirus.battery.ora.R;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;

/** Settings and the screens it lists: each row opens its screen or changes its setting. */
@RunWith(ProgramRunner.class)
public class SettingsJobsTest {
    /**
     * The application context shares its preference files with the screens, so values they write
     * can be read back here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The views of {@code type} under {@code root} (an Activity's or Dialog's window), in layout order. */
    private static <T extends View> List<T> views(Object root, Class<T> type) {
        // An Activity or Dialog is reduced to its decor view; any other root must already be a
        // View, or the cast throws.
        View view = root instanceof Activity ? ((Activity) root).getWindow().getDecorView()
                : root instanceof android.app.Dialog ? ((android.app.Dialog) root).getWindow().getDecorView() : (View) root;
        List<T> found = new ArrayList<>();
        // A match is returned without searching inside it, so nested matches are skipped; the
        // depth-first walk keeps layout order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns null when no fragment has the tag, and the activity must be a FragmentActivity for
     * the cast to hold.
     */
    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndTheTemperatureUnitIsChosen() {
        List<String> opened = new ArrayList<>();
        // A fresh activity is built for each row because every click starts a screen; rows 1 to 5
        // map in order to the five expected names, and row 0 is tested below.
        for (int row = 1; row < 6; row++) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            views(settings, ListItemView.class).get(row).performClick();
            // Throws NullPointerException if the click started nothing, so a dead row fails here
            // rather than at the list comparison.
            opened.add(Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList("ora.lib.main.ui.activity.ChooseLanguageActivity",
                "ora.lib.main.ui.activity.PrivacyPolicyActivity", "ora.lib.main.ui.activity.AboutActivity",
                "ora.lib.main.ui.activity.NotificationSettingActivity",
                "ora.lib.antivirus.ui.activity.AntivirusSettingsActivity"), opened);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        views(settings, ListItemView.class).get(0).performClick();
        ProgramStart.idle();
        // Fails with NullPointerException if no fragment is tagged TemperatureUnitDialog after the
        // click on row 0.
        ListView units = views(dialog(settings, "TemperatureUnitDialog").requireDialog(), ListView.class).get(0);
        // Choosing list position 1 is expected to store 2 under temperature_unit and put ℉ on the
        // settings screen.
        units.performItemClick(units.getChildAt(1), 1, 1);
        ProgramStart.idle();
        assertEquals(2, context.getSharedPreferences("main", 0).getInt("temperature_unit", 0));
        assertTrue(ProgramStart.visibleTexts(settings.getWindow().getDecorView()).contains("℉"));
    }

    @Test
    public void notificationSettingTogglesTurnRemindersOffAndOn() {
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // Index 3 only holds while exactly three toggle rows come before junk clean.
        ToggleListItemView junkClean = views(screen, ToggleListItemView.class).get(3); // after install, uninstall, battery
        assertEquals(context.getString(R.string.title_junk_clean), junkClean.titleView.getText().toString());
        boolean wasOn = junkClean.getToggleButtonStatus();
        junkClean.toggleButton.performClick();
        ProgramStart.idle();
        // The default is wasOn, so a missing key fails the check instead of passing by chance.
        assertEquals(!wasOn, context.getSharedPreferences("notification_reminder", 0)
                .getBoolean("remind_junk_clean_enabled", wasOn));
        assertEquals(!wasOn, junkClean.getToggleButtonStatus());
    }

    @Test
    public void aboutsDeveloperDoorStaysClosedToAWrongWord() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((android.widget.TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("Version"));
        about.findViewById(R.id.tv_copy_right).performLongClick();
        ProgramStart.idle();
        AlertDialog door = (AlertDialog) dialog(about, "developerPanelConfirmDialog").requireDialog();
        views(door, EditText.class).get(0).setText("open sesame");
        door.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        // With the typed word rejected, no screen starts, the activity is not finishing, and
        // developer_door_opened stays false.
        assertNull(Shadows.shadowOf(about).getNextStartedActivity());
        assertFalse(about.isFinishing());
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("developer_door_opened", false));
    }
}
