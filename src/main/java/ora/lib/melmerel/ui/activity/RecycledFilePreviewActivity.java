/*
 * Loads the recycled file named by the recycled_file_uuid extra from the bin folder, shows its
 * formatted size and image, and wires the back button and picture taps to listeners. The top bar
 * view and two flags sit in public fields, reachable by the listeners it hands itself to.
 */
package ora.lib.melmerel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import app.base.BaseActivity;
import app.core.SizeFormatter;
import clean.master.antivirus.battery.ora.R;
import imageloader.ImageLoader;
import melmerel.listener.RecycledPreviewCloseListener;
import melmerel.listener.RecycledPreviewToggleListener;
import util.RecycleBinPaths;

/**
 * Preview of one file in the messaging cleaner's recycle bin, read from the bin folder under the
 * "recycled_file_uuid" extra; a tap on the picture slides the top bar out or back in.
 */
public class RecycledFilePreviewActivity extends BaseActivity {
    public View topBar;
    /**
     * Starts true because the top bar is visible when the screen opens.
     */
    public boolean topBarShown = true;
    public boolean animating = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recycled_photo_preview);
        File file = RecycleBinPaths.getRecycledFile(this, getIntent().getStringExtra("recycled_file_uuid"));
        topBar = findViewById(R.id.title_bar);
        findViewById(R.id.iv_back).setOnClickListener(new RecycledPreviewCloseListener(this));
        ((TextView) findViewById(R.id.tv_size)).setText(SizeFormatter.formatSize(1, file.length()));
        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new RecycledPreviewToggleListener(this));
        ImageLoader.with(this).load(file).into(photoView);
    }
}
