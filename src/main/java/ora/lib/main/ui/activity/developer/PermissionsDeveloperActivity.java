/*
 * Shows a developer screen listing permission and system setting actions, one row each, whose taps
 * all go to a single click listener. Some rows appear only on newer API levels. onActivityResult
 * reports the outcome of requests 101 and 102 with a toast. onResume and onDestroy call
 * AdManager.hide while pendingPermissionCheck is set.
 */
package ora.lib.main.ui.activity.developer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.trackselection.o_2;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import permissionguide.AdManager;
import permissionguide.PermissionChecks;
import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;
import presenter.DeveloperPresenter;

import java.util.ArrayList;
import java.util.List;

public class PermissionsDeveloperActivity extends BaseActivity<DeveloperPresenter> {
    /**
     * Built from this activity and 19; every row below hands its taps to this one instance.
     */
    public final o_2 itemClickListener = new o_2(this, 19);
    public static final int DEFAULT_CODE= 0;

    /**
     * When set, AdManager.hide runs on every resume and again on destroy, so a permission
     * granted in system settings is picked up when the user returns.
     */
    public boolean pendingPermissionCheck = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Permissions");
        configure.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 27));
        configure.refresh();

        // Each action has a fixed id from 105 to 112, so a row left out on an older system leaves
        // a gap in the ids rather than shifting later ones.
        List<ListItemView> items = new ArrayList<>();
        ListItemView item = new TextOperationItemView(this, 105, "Floating Window");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new TextOperationItemView(this, 106, "All Usage Access");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new TextOperationItemView(this, 107, "Usage Access");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new TextOperationItemView(this, 108, "Notification Access");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        // API 30 and above only: the Manage All Files Access and Clear App Cache rows are left out
        // on older systems.
        if (Build.VERSION.SDK_INT >= 30) {
            item = new TextOperationItemView(this, 109, "Manage All Files Access");
            item.setThinkItemClickListener(this.itemClickListener);
            items.add(item);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            item = new TextOperationItemView(this, 110, "Clear App Cache");
            item.setThinkItemClickListener(this.itemClickListener);
            items.add(item);
        }
        item = new TextOperationItemView(this, 111, "Ignore Battery Optimization");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        // The Exact Alarm row is added only on API 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            item = new TextOperationItemView(this, 112, "Exact Alarm");
            item.setThinkItemClickListener(this.itemClickListener);
            items.add(item);
        }
        ThinkList thinkList = findViewById(R.id.tl_main);
        ItemAdapter adapter = new ItemAdapter(items);
        thinkList.setAdapter(adapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == -1) {
                Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 102) {
            if (PermissionChecks.isGranted(this)) {
                Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (pendingPermissionCheck) {
            AdManager.hide(this);
        }
    }

    @Override
    public final void onDestroy() {
        // Called before super.onDestroy, while the activity has not yet been torn down.
        if (pendingPermissionCheck) {
            AdManager.hide(this);
        }
        super.onDestroy();
    }

}
