/*
 * Shows the compression preview for photos chosen in the gallery. onViewCreated binds the views,
 * builds a BeforeAfterController on the comparison views and size labels, and wires the compress
 * button, title bar and level seek bar. The item callbacks then make a photo current and load it
 * through that controller. photos, selectedIndex, compressionLevel and the view fields are public
 * and are also written and read by MultiClickListener and CompressionSeekBarListener, so
 * onViewCreated must have run before either of them, or the item callbacks, touch this fragment.
 */
package app.ui.click;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.y_2;

import imageloader.ImageLoader;
import com.bumptech.glide.RequestBuilder;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.shell.ClickAction;
import mvp.PresenterBinding;
import app.digest.PresenterFragment;
import photo.model.PhotoImage;
import jalrivia.ui.BeforeAfterController;
import jalrivia.ui.PreviewImageTarget;
import playback.PlaylistItemListener;
import playback.PlaylistItemStateListener;

import java.util.ArrayList;

import ora.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import ora.lib.jalrivia.ui.presenter.JalriViaPreviewPresenter;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterLayout;

/**
 * The presenter named in the annotation is reached through presenterProvider, which
 * CompressionSeekBarListener uses to request compression.
 */
@PresenterBinding(JalriViaPreviewPresenter.class)
public class JalriViaPreviewFragment extends PresenterFragment<PlaylistItemStateListener> implements PlaylistItemListener {
    /**
     * Indexed by seek bar progress 0, 1 and 2; the middle value 50 matches the default
     * compressionLevel and the initial progress of 1.
     */
    public static final int[] COMPRESSION_LEVELS = new int[]{70, 50, 30};
    /**
     * Raw list. MultiClickListener replaces it with a copy of the gallery selection, and
     * CompressionSeekBarListener casts its elements to PhotoImage.
     */
    public ArrayList photos;
    public BeforeAfterController comparisonLoader;
    public SeekBar levelSeekBar;
    public Button compressButton;
    public View loadingView;
    public View imageLoadingView;
    public TextView beforeSizeText;
    public TextView afterSizeText;
    public ThinkRecyclerView galleryView;
    /**
     * The current quality, sent both to the confirmation dialog and to the presenter's compress
     * call.
     */
    public int compressionLevel;
    /**
     * Stays -1 until MultiClickListener loads a selection and sets it to 0.
     */
    public int selectedIndex;
    public BeforeAfterLayout beforeAfterLayout;
    public boolean compressing;
    public TitleBar titleBar;
    public PhotoImage currentPhoto;
    public JalriViaSelectActivity activity;

    public JalriViaPreviewFragment()
    {
        compressionLevel = 50;
        selectedIndex = -1;
        compressing = false;
    }
    @Override
    public final void onItemAdded(PhotoImage photo) {
        // The photo becomes current before its bitmap is requested. Results go to a
        // PreviewImageTarget for this photo, which hands them to the main thread.
        currentPhoto = photo;
        BeforeAfterController comparisonLoader1 = comparisonLoader;
        // submit starts the load with no view target, so the result reaches the controller only
        // through the listener.
        RequestBuilder<Bitmap> request = ImageLoader.with(comparisonLoader1.context).asBitmap();
        int i = photo.width;
        // Both override sizes use photo.width, so a photo 1080 wide is requested as a 1080 by 1080
        // bitmap whatever its height.
        request.override(i, i).load(photo.folderPath).listener(new PreviewImageTarget(comparisonLoader1, photo)).submit();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_compress_preview, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JalriViaSelectActivity activity1 = (JalriViaSelectActivity)getActivity();
        // Views are bound only while attached to a JalriViaSelectActivity. With no activity,
        // every view field stays null.
        if(activity1!=null)
        {
            activity  = activity1;
            compressButton = (Button) view.findViewById(R.id.btn_compress);
            // Compress asks to confirm at the chosen level; Continue there starts the compressing screen.
            compressButton.setOnClickListener(v -> {
                JalriViaSelectActivity.ConfirmCompressDialogFragment dialog = new JalriViaSelectActivity.ConfirmCompressDialogFragment();
                Bundle args = new Bundle();
                // The lambda reads compressionLevel on each click, so the dialog gets the level
                // chosen last, not the one at setup.
                args.putInt("compress_quality", compressionLevel);
                dialog.setArguments(args);
                dialog.showSafely(activity1, "ConfirmCompressDialogFragment");
            });
            loadingView = view.findViewById(R.id.v_loading);
            imageLoadingView = view.findViewById(R.id.v_img_loading);
            galleryView = (ThinkRecyclerView) view.findViewById(R.id.rv_gallery);
            beforeAfterLayout = (BeforeAfterLayout) view.findViewById(R.id.before_after);

            beforeSizeText = (TextView) view.findViewById(R.id.tv_before_size);

            afterSizeText = (TextView) view.findViewById(R.id.tv_after_size);

            // Created after the comparison views and size labels are found, because it takes them;
            // the item callbacks use it, so they need this step done first.
            comparisonLoader = new BeforeAfterController(activity, beforeAfterLayout, beforeSizeText, afterSizeText);
            comparisonLoader.callback = new y_2(this, 27 );

            titleBar = (TitleBar) view.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitleRes(R.string.title_photo_compress);
            configure.setLeftButton(new ClickAction(activity1, 27));
            configure.refresh();

            ArrayList qualities = new ArrayList();
            qualities.add(getString(R.string.low));
            qualities.add(getString(R.string.medium));
            qualities.add(getString(R.string.high));

            View centerView = view.findViewById(R.id.v_center_point);
            levelSeekBar  = (SeekBar) view.findViewById(R.id.sb_compression_level);
            // Max 2 gives three positions, one per COMPRESSION_LEVELS entry. Progress is set to 1
            // before the listener is attached, so the start value triggers no compression.
            levelSeekBar.setMax(2);
            levelSeekBar.setProgress(1);

            levelSeekBar.setOnSeekBarChangeListener(new CompressionSeekBarListener(this,centerView));
        }
    }

    @Override
    public final void onItemRemoved(PhotoImage photo) {
        // Unlike onItemAdded, the preview here is loaded by the controller itself rather than
        // through an image request made in this fragment.
        currentPhoto = photo;
        comparisonLoader.loadPreview(photo);
    }
}
