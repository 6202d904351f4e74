/*
 * Full-screen, swipeable viewer over the screenshots taken from the host activity's presenter,
 * with a select checkbox and a detail panel. onCreateDialog fills one local list through
 * runOnScreenshotAdapter and shares it with the pager adapter, the title-bar button and the
 * checkbox handler. It then opens on the page whose id matches the "svf:current_item" argument.
 * The page-change callback keeps the checkbox in step with the presenter's selection; it is
 * registered in onCreateDialog and unregistered in onDestroyView.
 */
package screenshot3;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.analytics.k0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.clean.contract.ScreenshotView;
import app.clicklistener.ClickListener;
import app.listeners2.ActionConsumer;
import app.listeners2.FilterSelectConsumer;
import app.main.BackClickListener;
import app.main.ButtonClickListener;
import app.taskresult.card.OnClickAction;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import mvp.PresenterActivity;
import db.PresenterProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ora.lib.screenshotclean.model.ScreenshotImage;

import util.CollectionUtils;

public class ScreenshotPagerDialog extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {

    public static final int DEFAULT_INDEX = 0;

    public View rootView;
    public TitleBar titleBar;
    public ViewPager2 pager;
    public CheckBox selectCheckBox;
    public View bottomView;
    public View detailView;
    public final ViewPager2.OnPageChangeCallback pageChangeListener;

    { pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            FragmentActivity activity = ScreenshotPagerDialog.this.getActivity();
            // Repeats the guard of runOnScreenshotAdapter because the presenter is needed directly
            // here. Without a PresenterActivity host, nothing happens.
            if (activity != null && activity instanceof PresenterActivity holder) {
                PresenterProvider provider = holder.presenterProvider;
                if (provider.getPresenter() instanceof ScreenshotView view) {
                    // The pager position is used as an index into the presenter's getImages()
                    // list, and the checkbox then shows whether that image is selected.
                    ScreenshotImage img = view.getImages().get(position);
                    ScreenshotPagerDialog.this.selectCheckBox.setChecked(view.isImageSelected(img));
                    ScreenshotPagerDialog.this.runOnScreenshotAdapter(new ActionConsumer(ScreenshotPagerDialog.this, 2));
                }
            }
        }
    }; }

    /**
     * Runs op only when the activity is a PresenterActivity whose presenter is a
     * ScreenshotView. Otherwise, including when detached with no activity, nothing happens.
     */
    public final void runOnScreenshotAdapter(Consumer<ScreenshotView> op) {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof PresenterActivity holder) {
            PresenterProvider provider = holder.presenterProvider;
            if (provider.getPresenter() instanceof ScreenshotView view) {
                op.accept(view);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateDialog builds the dialog, so the full-screen theme
        // applies to it.
        this.setStyle(1, R.style.FullscreenDialog);
    }

    @SuppressLint(value = "ClickableViewAccessibility")
    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Shared, mutable list of pages. It stays empty when the host has no ScreenshotView
        // presenter, which leaves the pager with zero pages.
        List screenshots = new ArrayList();
        this.runOnScreenshotAdapter(new FilterSelectConsumer(screenshots, 1));

        this.rootView = View.inflate(this.requireContext(), R.layout.fragment_screenshot_view, null);
        this.bottomView = this.rootView.findViewById(R.id.v_bottom);
        this.detailView = this.rootView.findViewById(R.id.v_detail);

        this.titleBar = (TitleBar) this.rootView.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure cfg = this.titleBar.getConfigure();
        this.titleBar.mTitleButtonInfos = Arrays.asList(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_info), new TitleBar.TextInfo(R.string.detail_info), new k0_2(12, this, screenshots)));
        // Half-transparent black bar (alpha 0x7F); -1 below is opaque white for the title text and
        // buttons.
        this.titleBar.mBackgroundColor = Color.parseColor("#7F000000");
        this.titleBar.mTitleTextColor = -1;
        this.titleBar.mButtonColor = -1;
        cfg.setLeftButton(new ButtonClickListener(this, 12));
        cfg.refresh();

        this.pager = (ViewPager2)this.rootView.findViewById(R.id.vp_screenshot_pages);
        // 0 is ViewPager2's horizontal orientation, so pages swipe sideways.
        this.pager.setOrientation(0);
        this.pager.setAdapter(new RecyclerView.Adapter() {
            @Override
            public final int getItemCount() {
                return screenshots.size();
            }

            @Override
            public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ScreenshotPageHolder page = (ScreenshotPageHolder)holder;
                ScreenshotImage img = (ScreenshotImage) screenshots.get(position);
                // Each bind loads the image's data through ImageLoader into the page's PhotoView,
                // which replaces whatever a recycled holder showed before.
                RequestBuilder<Drawable> request = ImageLoader.with(page.itemView.getContext()).load(img.getData());
                PhotoView pv = page.photoView;
                request.into(pv);
                pv.setOnClickListener(new ClickListener(page, 3));
            }

            @NonNull
            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ScreenshotPageHolder(parent);
            }
        });
        // Registered after the adapter is set; the matching unregister is in onDestroyView.
        this.pager.registerOnPageChangeCallback(this.pageChangeListener);
        this.selectCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_select);
        this.selectCheckBox.setOnClickListener(new OnClickAction(2, this, screenshots));
        this.detailView.setOnClickListener(new BackClickListener(this, 11));

        Bundle args = this.getArguments();
        if (args != null) {
            // The current image is matched by id, not by object identity, and Objects.equals also
            // matches two null ids.
            ScreenshotImage image = (ScreenshotImage) args.getSerializable("svf:current_item");
            int index = -1;
            // When pages are present, the "svf:current_item" entry must hold a ScreenshotImage,
            // because its id is read without a check.
            if (CollectionUtils.isNotEmpty(screenshots)) {
                int i = 0;
                while (i < screenshots.size()) {
                    if (Objects.equals(((ScreenshotImage)screenshots.get(i)).getId(), image.getId())) {
                        index = i;
                        break;
                    }
                    ++i;
                }
            }

            // Example: ids [a, b, c] with current b give index 1, and the pager jumps there
            // without animation. No match leaves index at -1 and the pager on page 0.
            if (index >= 0) {
                this.pager.setCurrentItem(index, false);
            }
        }

        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
        builder.titleVisibility = 8;
        builder.customView = this.rootView;
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because a DialogFragment creates its dialog before it asks
        // for the content view.
        Window win = this.getDialog().getWindow();
        // A transparent background and zero decor padding let the content reach the window edges;
        // -1 for width and height is MATCH_PARENT.
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attr = win.getAttributes();
        attr.width = -1;
        attr.height = -1;
        win.setAttributes(attr);

        // Short-edges cutout mode exists from API 28 and lets the window draw into the display
        // cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams innerWmlp = win.getAttributes();
            innerWmlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            win.setAttributes(innerWmlp);
        }

        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Unregistering keeps the callback from reaching a fragment whose views are gone. pager is
        // assigned in onCreateDialog, which runs earlier in the lifecycle.
        this.pager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();

        WindowManager wm = (WindowManager) this.requireContext().getSystemService("window");
        Point p = new Point();
        // getRealSize gives the full display in pixels, system bars included, so the root view
        // covers the whole screen.
        wm.getDefaultDisplay().getRealSize(p);

        // Assumes the root view already has layout params from being placed in the dialog; null
        // params would throw here.
        ViewGroup.LayoutParams lp = this.rootView.getLayoutParams();
        lp.height = p.y;
        lp.width = p.x;
        this.rootView.setLayoutParams(lp);

        // Both consumers run only when the host is a PresenterActivity with a ScreenshotView
        // presenter. The ActionConsumer is the same kind that runs on each page change.
        this.runOnScreenshotAdapter(new ActionConsumer(this, 2));
        this.runOnScreenshotAdapter(new FilterSelectConsumer(this, 2));
    }

    public final class ScreenshotPageHolder extends RecyclerView.ViewHolder {
        /** The pager this page belongs to; its tap handler toggles the pager's bars. */
        public final ScreenshotPagerDialog fragment = ScreenshotPagerDialog.this;
        /**
         * Field initializers run after super(...), so itemView is already inflated when the
         * PhotoView is looked up.
         */
        public final PhotoView photoView = this.itemView.findViewById(R.id.pv_screenshot);
        public ScreenshotPageHolder(ViewGroup parent) {
            super(androidx.constraintlayout.core.a_2.d(parent, R.layout.page_screenshot_image, parent, false));
        }
    }
}
