/*
 * Builds a one-row settings list whose toggle mirrors a stored boolean and writes the new value
 * back when it is flipped. onCreate reads the current value to set the toggle's starting state and
 * attaches toggleListener. The listener's id check ties the write to the row created with id 1.
 */
package ora.lib.alvavel.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import alvavel.ui.listener.DeveloperBackListener;

import app.base.BaseActivity;

import app.ui.listitem.ItemAdapter;

/**
 * Debug screen with a single toggle stored in the "similar_photo" preferences under
 * "show_debug_info". AlvaVelImageViewActivity reads the same key to show per-photo debug
 * text.
 */
public class AlvaVelDeveloperActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_similar_photo_developer);
        // The title bar is looked up by an id from another library's R class, so the layout must
        // declare a view with that id.
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.title_similar_photos);
        configure.setLeftButton(new DeveloperBackListener(this));
        configure.refresh();

        ArrayList arrayList = new ArrayList<>();
        // Mode 0 is private mode; if no preferences object is returned, the toggle starts off.
        SharedPreferences sharedPreferences = getSharedPreferences("similar_photo", 0);
        ToggleListItemView toggleListItemView = new ToggleListItemView("Show Debug Info", this, sharedPreferences != null ? sharedPreferences.getBoolean("show_debug_info", false) : false, 1);
        toggleListItemView.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(toggleListItemView);
        ThinkList thinkList = (ThinkList) findViewById(R.id.tl_main);
        thinkList.setAdapter(new ItemAdapter(arrayList));
    }

    public final ToggleListItemView.OnToggleItemListener toggleListener = new ToggleListItemView.OnToggleItemListener() {
        @Override
        public final boolean interceptToggle(int id, boolean checked) {
            return true;
        }

        @Override
        public final void onToggleChanged(int id, boolean checked) {
            // Only the row built with id 1 is handled; any other id is ignored.
            if (id == 1) {
                SharedPreferences sharedPreferences = getSharedPreferences("similar_photo", 0);
                SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("show_debug_info", checked);
                    // apply updates the in-memory value at once and writes to disk in the
                    // background, so the image viewer sees the new value the next time its
                    // onCreate reads the key.
                    editor.apply();
                }
            }
        }
    };
}
