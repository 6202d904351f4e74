/*
 * Full-screen viewer for one screenshot file, named by the "svf:current_item" TimedFile argument
 * and resolved against the screenshots directory. onCreateDialog inflates the layout, wires the
 * back button, loads the file with Glide and shows its formatted size. onCreateView makes the
 * window transparent, edge to edge and cutout-aware, and onStart then sizes the content view to
 * the real display size.
 */
package screenshot3;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.clicklistener.ClickListener;
import app.core.SizeFormatter;
import app.core2.DbLogTags;
import app.main.BackClickListener;

import com.bumptech.glide.RequestManager;

import clean.master.antivirus.battery.ora.R;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import screenshot.TimedFile;

public class ScreenshotPreviewDialog extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {

    public static final int DEFAULT_INDEX = 0;

    public View titleBarView;
    public View contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the full-screen theme takes effect.
        this.setStyle(1, R.style.FullscreenDialog);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity ctx = this.requireActivity();
        this.contentView = View.inflate(this.requireContext(), R.layout.fragment_recycle_bin_screenshot_view, null);
        View titleBar = this.contentView.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        this.titleBarView = titleBar;
        PhotoView photoView = this.contentView.findViewById(R.id.photo_view);
        this.contentView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this, 10));

        Bundle args = this.getArguments();
        // Without arguments the dialog still opens, but no image is loaded and the size text keeps
        // its layout value.
        if (args != null) {
            String fileName = ((TimedFile) args.getSerializable("svf:current_item")).name;
            // Only the file name travels in the argument; it is joined here to the screenshots
            // directory.
            File file = new File(DbLogTags.getScreenshotsDir(ctx), fileName);
            Glide.with(ctx).load(file).into(photoView);

            // Taps on the photo go to a ClickListener holding this fragment. The size line uses
            // File.length(), which is 0 for a missing file, so a deleted screenshot shows a zero
            // size instead of failing.
            photoView.setOnClickListener(new ClickListener(this, 2));
            ((TextView) this.contentView.findViewById(R.id.tv_size)).setText(SizeFormatter.formatSize(1, file.length()));
        }

        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(ctx);
        builder.titleVisibility = 8;
        builder.customView = this.contentView;
        return builder.create();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already set here because a DialogFragment builds its dialog before its
        // content view.
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT for both dimensions. Together with the transparent background and
        // zero padding, this lets the content reach every window edge.
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);

        // Short-edges cutout mode exists from API 28 and lets the window extend into the display
        // cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams p2 = window.getAttributes();
            p2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(p2);
        }

        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        WindowManager wm = (WindowManager) this.requireContext().getSystemService("window");
        Point screenSize = new Point();
        // getRealSize includes the system bars, so the content view is sized to the whole physical
        // screen in pixels.
        wm.getDefaultDisplay().getRealSize(screenSize);

        // Assumes contentView already has layout params from being placed in the dialog; null
        // params would throw here.
        ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
        params.height = screenSize.y;
        params.width = screenSize.x;
        this.contentView.setLayoutParams(params);
    }
}
