/*
 * Detail screen for one clip passed in the "clip_board_content" intent extra; it shows the clip's
 * time and text with copy and delete buttons. copyTask and deleteTask are held so that onDestroy
 * can detach and cancel them. A completed delete closes the screen, while copy callbacks are
 * ignored.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.ads.helper.RecyclerViewHelper;
import app.base.BaseActivity;
import app.clipboard.listeners.CloseContentActivityListener;
import app.clipboard.listeners.ClipContentAltTaskListener;
import app.clipboard.listeners.ClipContentTaskListener;
import app.clipboard.listeners.OpenSettingsListener;
import scan.ScanProgressListener;

import clean.master.antivirus.battery.ora.R;

import clipboard.task.ClipSetTask;
import clipboard.task.DeleteClipTask;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import ora.lib.clipboardmanager.model.ClipContent;

public class ClipboardManagerContentActivity extends BaseActivity implements ScanProgressListener {

    public static final int defaultCode = 0;
    public ClipSetTask copyTask;
    public DeleteClipTask deleteTask;
    public ClipContent clipContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the clip text out of screenshots and non-secure displays, as on the list screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_clipboard_manager_content);
        Intent intent = getIntent();
        if (intent != null) {
            clipContent = intent.getParcelableExtra("clip_board_content");
            // A missing clip ends the screen at once. The return skips all of the view setup
            // below, which reads clipContent's fields.
            if (clipContent == null) {
                finish();
                return;
            }
        }

        ArrayList<TitleBar.ButtonItem> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_setting),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings),
                new OpenSettingsListener(this)));

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleRes(R.string.title_clipboard_manager);
        titleBarConfigure.setLeftButton(new CloseContentActivityListener(this));
        titleBar.mTitleButtonInfos = titleButtons;
        // Only the settings button is added here, so one button stays always visible.
        titleBarConfigure.setAlwaysVisibleCount(1);
        titleBarConfigure.setButtonHidden(false);
        titleBarConfigure.refresh();

        TextView timeTextView = (TextView) findViewById(R.id.tv_time);
        TextView contentTextView = (TextView) findViewById(R.id.tv_content);
        Button copyButton = (Button) findViewById(R.id.btn_copy);
        Button deleteButton = (Button) findViewById(R.id.btn_delete);

        // The stored timestamp is formatted for display by RecyclerViewHelper.
        timeTextView.setText(RecyclerViewHelper.formatRelativeDateTime(this, clipContent.timestamp));
        contentTextView.setText(clipContent.text);
        copyButton.setOnClickListener(new ClipContentTaskListener(this));
        deleteButton.setOnClickListener(new ClipContentAltTaskListener(this));
    }

    /**
     * The copy callbacks do nothing, so a copy leaves the screen open.
     */
    public final ClipSetTask.SetListener contentListener = new EmptyCallback();

    public final DeleteClipTask.DeleteListener actionListener = new DeleteClipTask.DeleteListener() {
        @Override
        public final void onResult(boolean result) {
            // Closes the screen whether the result is true or false.
            finish();
        }

        @Override
        public final void onCleared() {

        }
    };

    @Override
    public final void onDestroy() {
        // Each listener is cleared before cancel(true), so a late result from the task has no
        // listener through which to reach this activity. The field is then set to null.
        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
        if (copyTask != null) {
            copyTask.listener = null;
            copyTask.cancel(true);
            copyTask = null;
        }
        super.onDestroy();
    }

}
