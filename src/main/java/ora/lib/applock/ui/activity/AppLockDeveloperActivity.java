/*
 * Developer screen with the app-lock title bar and a one-entry list whose only item, "Reset",
 * triggers resetClickListener when tapped. onCreate configures the title bar, builds the item, and
 * hands it to the ThinkList through an ItemAdapter.
 */
package ora.lib.applock.ui.activity;

import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.a_2.a.b.a.d_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import java.util.ArrayList;

public class AppLockDeveloperActivity extends BaseLockActivity {
    /**
     * Built once with this activity and reused as the click listener of the Reset item.
     */
    public final androidx.core.view.inputmethod.a_2 resetClickListener =
            new androidx.core.view.inputmethod.a_2(this, 18);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_developer);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        configure.setLeftButton(new d_2(this, 12));
        configure.refresh();

        // The item list holds a single entry, so the adapter shows exactly one row.
        ArrayList<ListItemView> list = new ArrayList<>();
        TextOperationItemView itemView = new TextOperationItemView(this, 1, "Reset");
        itemView.setThinkItemClickListener(resetClickListener);
        list.add(itemView);

        ThinkList thinkList = findViewById(R.id.tl_main);
        ItemAdapter adapter = new ItemAdapter(list);
        thinkList.setAdapter(adapter);
    }
}
