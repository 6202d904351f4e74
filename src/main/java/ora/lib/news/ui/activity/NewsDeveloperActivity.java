/*
 * Developer screen for news state, with a row showing whether a delayed news item is cached and a
 * row to show news. onCreate builds the title bar, creates the two list rows with ids 0 and 1, and
 * binds them to the ThinkList through an ItemAdapter. The "Show News" row uses
 * newsItemClickListener, a field that is initialised during construction, so it is set before
 * onCreate reads it. OpenUrlDialogFragment builds an AlertDialog with a single-line URL field. It
 * hands that dialog and field to DeveloperDialogShowListener for when the dialog is shown.
 */
package ora.lib.news.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.offline.g_2;

import clean.master.antivirus.battery.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.main.ButtonClickListener;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import presenter.DeveloperPresenter;

import news.PushNewsCache;
import news.webview.DeveloperDialogShowListener;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer screen for news.
 */
public class NewsDeveloperActivity extends BaseActivity<DeveloperPresenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("News");

        configure.setLeftButton(new ButtonClickListener(this, 6));
        configure.refresh();

        List<ListItemView> listItemViews = new ArrayList<>();

        TextOperationItemView hasNewsTextItem = new TextOperationItemView(this,
                0, "Has Delayed News");
        // The Yes/No value is computed once, when the screen is created, from whether
        // PushNewsCache.loadLastNews returns an item. It does not update if the cache changes
        // while the screen stays open.
        hasNewsTextItem.setValue(PushNewsCache.loadLastNews(this) != null ? "Yes" : "No");
        listItemViews.add(hasNewsTextItem);

        TextOperationItemView refreshTextItem = new TextOperationItemView(this,
                1, "Show News");

        refreshTextItem.setThinkItemClickListener(newsItemClickListener);
        listItemViews.add(refreshTextItem);

        ItemAdapter adapter = new ItemAdapter(listItemViews);
        ThinkList thinkList = findViewById(R.id.tl_main);
        thinkList.setAdapter(adapter);
    }

    /**
     * Field initialisers run while the activity object is constructed, before onCreate, so this
     * listener is non-null when it is attached to the "Show News" row.
     */
    public final g_2 newsItemClickListener = new g_2(this, 26);

    public static class OpenUrlDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<NewsDeveloperActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText metUrl = new MaterialEditText(getActivity());
            metUrl.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));

            metUrl.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            metUrl.setHint("Url");
            metUrl.setFloatingLabelText(null);
            metUrl.setSingleLine(true);

            LinearLayout.LayoutParams limitEditTextParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The field uses the dialog's content padding dimensions as margins: horizontal on
            // left and right, vertical on top and bottom. This lines it up with the rest of the
            // dialog content.
            limitEditTextParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));

            metUrl.setLayoutParams(limitEditTextParams);
            metUrl.setInputType(InputType.TYPE_TEXT_VARIATION_URI);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Open News with URL";
            builder.customView = metUrl;
            // The positive button gets no click listener here. The dialog and the URL field are
            // passed to DeveloperDialogShowListener, which is attached once the dialog shows.
            builder.setPositiveButton(R.string.view, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(
                    new DeveloperDialogShowListener(this, alertDialog, metUrl));
            return alertDialog;
        }
    }
}
