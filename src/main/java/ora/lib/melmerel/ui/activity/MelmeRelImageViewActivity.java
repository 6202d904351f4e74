/*
 * Pages through one date group's images and lets the user mark them. onCreate takes the group from
 * DataCenter, picks the start page and current file, and sets up the title bar, the select bar and
 * the ViewPager; the page, select and info listeners receive this activity to act on. toggleBars,
 * hideDetailInfo and onBackPressed share the animation flags, so no slide or fade starts twice at
 * once.
 */
package ora.lib.melmerel.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.core.DataCenter;
import clean.master.antivirus.battery.ora.R;
import entity.JunkFileGroup;
import imageloader.ImageLoader;
import melmerel.listener.ImageDetailHideAnimListener;
import melmerel.listener.ImageDetailInfoAction;
import melmerel.listener.ImageHideAnimListener;
import melmerel.listener.ImagePageChangeListener;
import melmerel.listener.ImageSelectListener;
import melmerel.listener.ImageShowAnimListener;
import melmerel.listener.ImageViewCloseListener;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.activity.ImageViewActivityCallback;

/**
 * The messaging cleaner's image viewer: the images of one date group (handed over through
 * DataCenter under {@link #KEY_FILE_GROUP}), one page each from the "init_position" extra; the
 * select box adds the shown image to the group's selection, the title bar's info button lays the
 * image's details over it. The grid screen refreshes on its return (request 0).
 */
public class MelmeRelImageViewActivity extends BaseActivity {
    /**
     * The caller stores the group under this key before starting the screen, and onCreate reads it
     * back.
     */
    public static final String KEY_FILE_GROUP = "waj://image_view_file_group";

    public TitleBar titleBar;
    public JunkFileGroup fileGroup;
    /**
     * The file on the shown page; it is set from init_position here and checked against the
     * group's selection in updateSelectState.
     */
    public FileInfo currentFile;
    /**
     * Non-null while the details layer is shown; Back then hides the layer instead of leaving.
     */
    public View detailInfoView;
    /**
     * Set while the fade-out runs, so a second hide does not start another animation.
     */
    public boolean hidingDetailInfo = false;
    /**
     * Chooses the direction of toggleBars; it starts true because both bars are visible at start.
     */
    public boolean topBarShown = true;
    /**
     * Blocks overlapping slides: toggleBars sets it and ignores taps while it is set.
     */
    public boolean animating = false;
    public ViewGroup selectContainer;
    public ImageView selectImageView;
    public TextView descTextView;

    /** Rows of the details layer: each Pair's first value is the key, the second the value. */
    public static final class DetailInfoAdapter extends BaseAdapter {
        public List<Pair<String, String>> infos;
        public int layoutId;
        public LayoutInflater inflater;

        @Override
        public final int getCount() {
            // A null infos counts as no rows.
            return infos == null ? 0 : infos.size();
        }

        @Override
        public final Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            // A passed-in row view is reused. A new one is inflated only when none is given, using
            // inflater and layoutId, which must both be set before the list is shown.
            if (view == null) {
                view = inflater.inflate(layoutId, parent, false);
            }
            Pair<String, String> info = infos.get(position);
            ((TextView) view.findViewById(R.id.tv_key)).setText(info.first);
            ((TextView) view.findViewById(R.id.tv_value)).setText(info.second);
            return view;
        }
    }

    /** One image a page; a tap slides the title bar and the select bar out or back in. */
    public static final class ImageAdapter extends PagerAdapter {
        public interface Callback {
        }

        public final List<FileInfo> files;
        public Callback callback;

        public ImageAdapter(List<FileInfo> files) {
            this.files = files;
        }

        @Override
        public final int getCount() {
            // files must not be null; its size is the page count.
            return files.size();
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            // instantiateItem returns the page view itself, so a page matches its object by
            // identity.
            return view == obj;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
            // The image load is cleared before the view leaves the pager.
            ImageLoader.with(container.getContext()).clear((View) obj);
            container.removeView((View) obj);
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext(), null);
            // The tap goes through callback, which must be an ImageViewActivityCallback; any other
            // Callback would fail the cast.
            photoView.setOnClickListener(v -> {
                if (callback != null) {
                    ((ImageViewActivityCallback) callback).activity.toggleBars();
                }
            });
            // -1 is MATCH_PARENT, for both width and height.
            container.addView(photoView, -1, -1);
            ImageLoader.with(container.getContext()).load(new File(files.get(position).path)).into(photoView);
            return photoView;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen hides the status bar, so the image fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_similar_photo_image_view);
        fileGroup = (JunkFileGroup) DataCenter.getInstance().get(KEY_FILE_GROUP);
        // With no group handed over there is nothing to show, so the screen closes at once.
        if (fileGroup == null) {
            finish();
            return;
        }
        // init_position must be a valid index into fileGroup.files; a missing extra starts on the
        // first image.
        int position = getIntent().getIntExtra("init_position", 0);
        currentFile = fileGroup.files.get(position);

        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_info),
                new TitleBar.TextInfo(R.string.detail_info), new ImageDetailInfoAction(this)));
        titleBar.mTitleTextColor = getColor(R.color.white);
        titleBar.mButtonColor = getColor(R.color.white);
        titleBar.mBackgroundColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        titleBar.mTitleButtonInfos = buttons;
        TitleBar.Configure configure = titleBar.getConfigure();
        // Shown 1-based: position 2 in a group of 10 reads "3 / 10".
        configure.setTitle((position + 1) + " / " + fileGroup.files.size());
        configure.setLeftButton(new ImageViewCloseListener(this));
        configure.refresh();

        selectContainer = findViewById(R.id.rl_select_container);
        selectImageView = findViewById(R.id.iv_select);
        descTextView = findViewById(R.id.tv_desc);
        selectImageView.setOnClickListener(new ImageSelectListener(this));

        ImageAdapter adapter = new ImageAdapter(fileGroup.files);
        adapter.callback = new ImageViewActivityCallback(this);
        ViewPager viewPager = findViewById(R.id.vp_image);
        viewPager.setAdapter(adapter);
        // The start page is set before the page listener is added; currentFile was already set
        // from the same position.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        // Draws the select box and the count for the start image.
        updateSelectState();
    }

    /** The select box shows whether the current image is selected; the text counts the group's. */
    public final void updateSelectState() {
        // contains compares currentFile with the selected files, so the result depends on
        // FileInfo's equality.
        selectImageView.setImageResource(fileGroup.selectedFiles.contains(currentFile)
                ? R.drawable.ic_menu_checked : R.drawable.ic_similar_photo_unchecked);
        // The count covers the whole group's selection, not only the shown image.
        descTextView.setText(getString(R.string.desc_selected_similar_photos_in_group, fileGroup.selectedFiles.size()));
    }

    /** Slides the title bar up and the select bar down, or both back, over 300 ms. */
    public final void toggleBars() {
        // A tap during the 300 ms slide is ignored.
        if (animating) {
            return;
        }
        animating = true;
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        if (topBarShown) {
            // Hiding moves each bar by its own height: the title bar up off the top and the select
            // bar down off the bottom.
            set.playTogether(ObjectAnimator.ofFloat(titleBar, View.TRANSLATION_Y, 0, -titleBar.getHeight()),
                    ObjectAnimator.ofFloat(selectContainer, View.TRANSLATION_Y, 0, selectContainer.getHeight()));
            set.addListener(new ImageHideAnimListener(this));
        } else {
            // With a single value, each animator starts from the current translation, so the bars
            // return to 0 from wherever they are.
            set.playTogether(ObjectAnimator.ofFloat(titleBar, View.TRANSLATION_Y, 0),
                    ObjectAnimator.ofFloat(selectContainer, View.TRANSLATION_Y, 0));
            set.addListener(new ImageShowAnimListener(this));
        }
        set.start();
    }

    /** Fades the details layer out; the end listener removes it. */
    public final void hideDetailInfo() {
        // Does nothing without a details layer, or while its fade-out is already running.
        if (detailInfoView != null && !hidingDetailInfo) {
            hidingDetailInfo = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setAnimationListener(new ImageDetailHideAnimListener(this));
            detailInfoView.startAnimation(animation);
        }
    }

    @Override
    public final void onBackPressed() {
        if (detailInfoView != null) {
            hideDetailInfo();
        } else {
            super.onBackPressed();
        }
    }
}
