/*
 * Full-screen pager over the photos of one similar-photo group, with a title bar and a selection
 * bar that slide away on tap. onCreate takes the group from DataCenter and the start index from
 * the intent, then builds the title bar and pager and shows the selection state of the current
 * photo. Page changes, the select toggle, the info action and the back button are handled by
 * listener classes that receive the activity and read or update its public fields. An open info
 * view is faded out before back leaves the screen.
 */
package ora.lib.alvavel.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import clean.master.antivirus.battery.ora.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.ViewPagerFixed;

import app.core.DataCenter;

import java.util.ArrayList;
import java.util.List;

import alvavel.ui.listener.PhotoDetailInfoAction;
import alvavel.ui.listener.ImagePageChangeListener;
import alvavel.ui.listener.ImageSelectToggleListener;
import alvavel.ui.listener.ImageBarHideEndListener;
import alvavel.ui.listener.ImageBarShowEndListener;
import alvavel.ui.listener.ImageViewBackListener;

import imageloader.ImageLoader;

import app.alvavel.model.PhotoGroup;

import app.alvavel.model.AlvaVel;

import app.base.BaseActivity;

import logging.Logger2;

public class AlvaVelImageViewActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public TitleBar.ButtonItem bestPhotoMenuItem;
    /**
     * currentPosition and currentPhoto go together: currentPhoto is the group's photo at
     * currentPosition.
     */
    public int currentPosition;
    public AlvaVel currentPhoto;
    public TextView debugTextView;
    public TextView descTextView;
    /**
     * isAnimating blocks new bar animations while one runs; isBarsVisible decides whether the next
     * tap hides or shows the bars.
     */
    public boolean isAnimating = false;
    public boolean isBarsVisible = true;
    /**
     * isInfoRemoving stops hideInfoView from starting a second fade while infoView is already
     * fading out. onBackPressed treats a non-null infoView as an open info view.
     */
    public boolean isInfoRemoving = false;
    public View infoView;
    public PhotoGroup photoGroup;
    public ImageView selectImageView;
    public ViewGroup selectContainer;
    public TitleBar titleBar;

    static {
        Logger2.forClass(AlvaVelImageViewActivity.class);
    }

    /**
     * List adapter of key/value text pairs, each shown in a row with a key TextView and a value
     * TextView. A null items list counts as empty.
     */
    public static final class PhotoInfoAdapter extends BaseAdapter {
        public Context context;
        public List<Pair<String, String>> items;
        public int layoutResId;
        public LayoutInflater inflater;

        public static final class ViewHolder {
            public TextView keyView;
            public TextView valueView;
        }

        @Override
        public final int getCount() {
            List<Pair<String, String>> list = this.items;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public final Object getItem(int position) {
            List<Pair<String, String>> list = this.items;
            return list == null ? null : list.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A reused row already carries its ViewHolder as its tag, so the two TextViews are
            // looked up only when a row is first inflated.
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                // Inflating with a null parent means the row layout's root layout parameters are
                // not applied.
                view = this.inflater.inflate(this.layoutResId, null);
                viewHolder = new ViewHolder();
                viewHolder.keyView = (TextView) view.findViewById(R.id.tv_key);
                viewHolder.valueView = (TextView) view.findViewById(R.id.tv_value);
                view.setTag(viewHolder);
            }
            Pair pair = (Pair) this.items.get(position);
            viewHolder.keyView.setText((CharSequence) pair.first);
            viewHolder.valueView.setText((CharSequence) pair.second);
            return view;
        }
    }

    /**
     * Pager adapter whose pages are PhotoView instances created on demand. Each page loads its
     * photo's file, and all pages share one click handler that toggles the bars.
     */
    public static final class PhotoPagerAdapter extends PagerAdapter {
        public PhotoClickListener clickListener;
        // Toggles the title bar and select bar with a slide animation
        public final View.OnClickListener photoClickAction = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotoClickListener listener = clickListener;
                if (listener != null) {
                    PhotoView photoView = (PhotoView) view;
                    // clickListener must be an ImageViewActivityListener, since PhotoClickListener
                    // declares nothing. This cast is how the shared handler reaches the activity.
                    AlvaVelImageViewActivity activity = ((ImageViewActivityListener) listener).activity;
                    // A tap while an animation runs is ignored; the flag is set here before the
                    // 300 ms animation starts.
                    if (!activity.isAnimating) {
                        activity.isAnimating = true;
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(300L);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        if (activity.isBarsVisible) {
                            View titleBarView = activity.titleBar;
                            Property property = View.TRANSLATION_Y;
                            // Hiding slides the title bar up by its own height and the select
                            // container down by its own height. For a 150 px title bar, its Y
                            // translation runs from 0 to -150.
                            ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleBarView, property,
                                    new float[]{0.0F, -titleBarView.getHeight()});
                            View selectContainerView = activity.selectContainer;
                            animatorSet.playTogether(titleAnimator,
                                    ObjectAnimator.ofFloat(selectContainerView, property, new float[]{0.0F, selectContainerView.getHeight()}));
                            animatorSet.addListener(new ImageBarHideEndListener(activity));
                        } else {
                            TitleBar titleBarView = activity.titleBar;
                            Property property = View.TRANSLATION_Y;
                            // Showing animates both bars from wherever they are back to
                            // translation 0.
                            animatorSet.playTogether(ObjectAnimator.ofFloat(titleBarView, property, new float[]{0.0F}),
                                    ObjectAnimator.ofFloat(activity.selectContainer, property, new float[]{0.0F}));
                            animatorSet.addListener(new ImageBarShowEndListener(activity));
                        }
                        animatorSet.start();
                    }
                }
            }
        };
        public final List<AlvaVel> photos;

        public PhotoPagerAdapter(List<AlvaVel> photos) {
            this.photos = photos;
        }

        public interface PhotoClickListener {
        }

        @Override
        public final int getCount() {
            // The page count reads the group's photo list directly, so the pager must be notified
            // if that list changes size.
            return this.photos.size();
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == obj;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object obj) {
            PhotoView view = (PhotoView) obj;
            // The image request is cleared before the view is removed, so the loader releases what
            // it held for that view.
            ImageLoader.with(viewGroup.getContext()).clear(view);
            viewGroup.removeView((View) obj);
        }

        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
            PhotoView photoView = new PhotoView(viewGroup.getContext(), null);
            photoView.setOnClickListener(this.photoClickAction);
            // Both -1 values are MATCH_PARENT, so each page fills the pager.
            viewGroup.addView(photoView, -1, -1);
            ImageLoader.with(viewGroup.getContext()).load(this.photos.get(position).file).into(photoView);
            return photoView;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is the full-screen window flag, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_similar_photo_image_view);
        // The group must be stored in DataCenter under this key before launch; the following lines
        // dereference it without a check.
        this.photoGroup = (PhotoGroup) DataCenter.getInstance().get("similar_photo_image_view://photo_group");
        // init_position defaults to 0 and must be a valid index into the group's photos.
        int intExtra = getIntent().getIntExtra("init_position", 0);
        this.currentPosition = intExtra;
        this.currentPhoto = this.photoGroup.photos.get(intExtra);
        List arrayList = new ArrayList(2);
        this.bestPhotoMenuItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_star), new TitleBar.TextInfo(R.string.title_button_best_photo), null);
        // The best-photo item works as a badge only. It is disabled, and it is visible only when
        // the opened photo is the same object that findBestPhoto returns.
        this.bestPhotoMenuItem.disabled = true;
        this.bestPhotoMenuItem.visible = this.photoGroup.findBestPhoto() == this.currentPhoto;
        arrayList.add(this.bestPhotoMenuItem);
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_info), new TitleBar.TextInfo(R.string.detail_info), new PhotoDetailInfoAction(this)));
        this.titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        this.titleBar.mTitleTextColor = getColor(com.ironsource.sdk.mediation.R.color.white);
        this.titleBar.mButtonColor = getColor(com.ironsource.sdk.mediation.R.color.white);
        // The title is one-based: position 2 in a group of 5 shows 3 / 5.
        configure.setTitle((this.currentPosition + 1) + " / " + this.photoGroup.photos.size());
        this.titleBar.mTitleButtonInfos = arrayList;
        configure.setLeftButton(new ImageViewBackListener(this));
        this.titleBar.mBackgroundColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        configure.refresh();
        this.selectContainer = (ViewGroup) findViewById(R.id.rl_select_container);
        this.debugTextView = (TextView) findViewById(R.id.tv_debug);
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this.photoGroup.photos);
        photoPagerAdapter.clickListener = new ImageViewActivityListener(this);
        ViewPager viewPager = (ViewPagerFixed) findViewById(R.id.vp_image);
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setCurrentItem(this.currentPosition);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        // The debug text is set once, here, for the start photo, and only when the developer
        // toggle stored under show_debug_info is on.
        SharedPreferences sharedPreferences = getSharedPreferences("similar_photo", 0);
        if (sharedPreferences != null && sharedPreferences.getBoolean("show_debug_info", false)) {
            AlvaVel alvaVel = this.photoGroup.photos.get(this.currentPosition);
            this.debugTextView.setText(alvaVel.describe() + "\nPath: " + alvaVel.file.getAbsolutePath());
        }
        this.selectImageView = (ImageView) findViewById(R.id.iv_select);
        this.descTextView = (TextView) findViewById(R.id.tv_desc);
        this.selectImageView.setOnClickListener(new ImageSelectToggleListener(this));
        // Runs last because it needs selectImageView and descTextView, which are found just above.
        updateSelectState();
    }

    /**
     * Shows the checked or unchecked icon for currentPhoto based on whether it is in the group's
     * selectedPhotos. The text gives the count of all selected photos in the group, not just the
     * current one.
     */
    public final void updateSelectState() {
        if (this.photoGroup.selectedPhotos.contains(this.currentPhoto)) {
            this.selectImageView.setImageResource(R.drawable.ic_menu_checked);
        } else {
            this.selectImageView.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
        this.descTextView.setText(getString(R.string.desc_selected_similar_photos_in_group, new Object[]{Integer.valueOf(this.photoGroup.selectedPhotos.size())}));
    }

    public final void hideInfoView() {
        // Does nothing when no info view is shown or when a fade is already under way.
        if (this.infoView != null && !this.isInfoRemoving) {
            this.isInfoRemoving = true;
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                }

                // The view is detached and the field cleared only when the fade ends. Until then
                // infoView stays non-null, so a back press during the fade is absorbed instead of
                // leaving the screen.
                @Override
                public final void onAnimationEnd(Animation animation) {
                    ((ViewGroup) infoView.getParent()).removeView(infoView);
                    infoView = null;
                    isInfoRemoving = false;
                }
            });
            this.infoView.startAnimation(loadAnimation);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open info view; only when none is showing does it leave the screen.
        if (this.infoView != null) {
            hideInfoView();
        } else {
            super.onBackPressed();
        }
    }
}
