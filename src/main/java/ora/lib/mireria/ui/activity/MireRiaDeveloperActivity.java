/*
 * Developer screen for junk clean, built as a list of one toggle and two operation items. The
 * toggle, id 1, writes "show_junk_paths_enabled" to the "junk_clean" preferences, while the
 * operation items, ids 2 and 3, share one click listener that tells them apart by id. The
 * MessageView callbacks give feedback: showMessage opens a progress dialog under a fixed tag,
 * showCount closes it by that tag and shows the count, and hideMessage shows a toast that junk
 * creation finished.
 */
package ora.lib.mireria.ui.activity;

import com.welvelix.common.ui.thinklist.ToggleListItemView;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.media3.exoplayer.trackselection.o_2;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import util.AppUtils;

import app.base.BaseActivity;

import app.ui2.ActionView;
import app.ui2.MessageView;

import java.util.ArrayList;

import ora.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;

@PresenterBinding(MireRiaDeveloperPresenter.class)
public class MireRiaDeveloperActivity extends BaseActivity<ActionView>
        implements MessageView
{
    public static final int DEFAULT_TYPE = 0;

    public final ToggleListItemView.OnToggleItemListener showJunkPathsToggleListener =
            new ToggleListItemView.OnToggleItemListener()
    {
        @Override
        public final boolean interceptToggle(int id, boolean isOn)
        {
            return true;
        }

        @Override
        public final void onToggleChanged(int id, boolean isOn)
        {
            // Only id 1, the show-junk-paths item, is saved; the id must match the one given to
            // its ToggleListItemView in onCreate.
            if (id == 1)
            {
                SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null)
                {
                    editor.putBoolean("show_junk_paths_enabled", isOn);
                    editor.apply();
                }
            }
        }
    };

    public final o_2 itemClickListener = new o_2(this, 18);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Junk Clean");
        configure.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 20));
        configure.refresh();

        // A raw list, because it holds both toggle and text items for the adapter.
        ArrayList itemList = new ArrayList<>();

        // The toggle starts from the stored preference, and falls back to AppUtils.isPremium when
        // the key is unset; a non-premium user with nothing stored sees it off.
        int defaultShowJunkPathsEnabled = 1;
        final boolean defaultShowEnabled = AppUtils.isPremium();
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
        if (sharedPreferences != null)
        {
            defaultShowJunkPathsEnabled = sharedPreferences.getBoolean("show_junk_paths_enabled", defaultShowEnabled) ? 1 : 0;
        }
        else
        {
            defaultShowJunkPathsEnabled = defaultShowEnabled ? 1 : 0;
        }
        // Id 1 links this item to the branch in onToggleChanged.
        ToggleListItemView showJunkPathsItem = new ToggleListItemView
                ("Show Junk Paths", this, defaultShowJunkPathsEnabled == 1, 1);
        showJunkPathsItem.setToggleButtonClickListener(showJunkPathsToggleListener);
        itemList.add(showJunkPathsItem);

        // Ids 2 and 3 let the shared itemClickListener tell the two operations apart.
        ListItemView createJunksItem = new TextOperationItemView(this, 2, "Create Junks");
        createJunksItem.setThinkItemClickListener(itemClickListener);
        itemList.add(createJunksItem);

        ListItemView cleanEmptyFoldersOperationItemView = new TextOperationItemView(this, 3, "Clean Empty Folders");
        cleanEmptyFoldersOperationItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(cleanEmptyFoldersOperationItemView);

        final ThinkList thinkList = findViewById(R.id.tl_main);

        ItemAdapter itemAdapter = new ItemAdapter(itemList);
        thinkList.setAdapter(itemAdapter);
    }

    @Override
    public final void hideMessage()
    {
        Toast.makeText(this, "Create junks complete.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showMessage(String title)
    {
        // The returned context is discarded.
        getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = "Cleaning...";
        // The title argument becomes the dialog parameter's id.
        parameter.id = title;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(arguments);
        progressDialogFragment.listener = null;
        // The tag must match the one passed to dismissDialog in showCount, or
        // the progress dialog is never closed.
        progressDialogFragment.show(getSupportFragmentManager(), "cleaning_empty_folders_progress_dialog");
    }

    @Override
    public final void showCount(int count)
    {
        dismissDialog("cleaning_empty_folders_progress_dialog");
        // A count of 0 still shows a toast, reading "0 empty folders cleaned!".
        Toast.makeText(this, count + " empty folders cleaned!", Toast.LENGTH_LONG).show();
    }

    @Override
    public final Context getContext()
    {
        return this;
    }
}
