/*
 * Full-screen preview of one recycled photo, loaded from the app's recycle directory by the uuid
 * passed in the recycled_photo_uuid extra, with its file size shown. Back and tap handling go to
 * listener classes that receive the activity and use its isAnimating, isBarsVisible and titleBar
 * fields.
 */
package ora.lib.alvavel.ui.activity;

import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import clean.master.antivirus.battery.ora.R;

import com.github.chrisbanes.photoview.PhotoView;

import app.core.SizeFormatter;

import java.io.File;

import alvavel.ui.listener.RecycledPreviewBackListener;

import alvavel.ui.listener.RecycledPreviewToggleListener;

import app.base.BaseActivity;

import app.core2.DbLogTags;

public class RecycledPhotoPreviewActivity extends BaseActivity {
    public boolean isAnimating = false;
    public boolean isBarsVisible = true;
    public String uuid;
    public ViewGroup titleBar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_recycled_photo_preview);
        this.uuid = getIntent().getStringExtra("recycled_photo_uuid");
        this.titleBar = (ViewGroup) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        findViewById(R.id.iv_back).setOnClickListener(new RecycledPreviewBackListener(this));
        TextView sizeTextView = (TextView) findViewById(R.id.tv_size);
        // The uuid is the file name inside that directory. File.length returns 0 when the file
        // does not exist, so the size then shows zero.
        File file = new File(DbLogTags.getAlvaVelDir(this), this.uuid);
        sizeTextView.setText(SizeFormatter.formatSize(1, file.length()));
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        photoView.setOnClickListener(new RecycledPreviewToggleListener(this));
        Glide.with(this).load(file).into(photoView);
    }
}
