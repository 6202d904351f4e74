/*
 * Hosts a photo-selection screen made of two stacked fragments, a gallery and a before/after
 * preview, each in its own container and looked up by tag. onCreate adds each fragment only when
 * the fragment manager does not already hold one with that tag, then records the entry time in the
 * "photo_compressor" preferences. Back presses use the gallery fragment's presence and the
 * inPreviewMode flag to decide between closing the screen and hiding the preview, recentering its
 * comparison and showing the gallery again. Closing always goes through an interstitial ad
 * request, and both its shown and skipped callbacks end the activity.
 */
package ora.lib.jalrivia.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.compress.CompressConfirmListener;

import app.ui.click.PhotoGalleryFragment;
import app.ui.click.JalriViaPreviewFragment;

import app.ads.helper.RecyclerViewHelper;

import java.util.ArrayList;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

import scan.ScanProgressListener;

public class JalriViaSelectActivity extends BaseActivity implements ScanProgressListener {

    /**
     * Container view ids for the two fragments; onBackPressed switches their visibility by these
     * ids.
     */
    public final int galleryContainerId = R.id.gallery_container;
    public final int previewContainerId = R.id.preview_container;
    public ArrayList selectedItems = new ArrayList<>();

    /**
     * Checked on back press while the gallery exists: when true, back closes the screen; onCreate
     * and onBackPressed both set it to true.
     */
    public boolean inPreviewMode = false;

    @Override
    public final void finish() {
        // Every close goes through the "I_JalriVia" interstitial; whether the ad shows or is
        // skipped, the callback hands off to finishActivity, so the screen ends only once the ad
        // step returns.
        RecyclerViewHelper.showInterstitialAd(this, "I_JalriVia", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Uses the same tag that onCreate adds the gallery under; with no gallery fragment there
        // is nothing to return to, so back simply closes the screen.
        Fragment galleryFragment = getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        PhotoGalleryFragment fragment = galleryFragment instanceof PhotoGalleryFragment ? (PhotoGalleryFragment) galleryFragment : null;

        if (fragment != null) {
            if (inPreviewMode) {
                finish();
            } else {
                inPreviewMode = true;
                // Hiding the preview container lets the gallery container, made visible below,
                // become the visible content.
                findViewById(previewContainerId).setVisibility(View.GONE);
                JalriViaPreviewFragment preview = findPreviewFragment();
                if (preview != null) {
                    // Reset the before/after comparison to its centered state
                    preview.beforeAfterLayout.resetPending = true;
                    // Puts the clip line at half the clip view's width, so a 1080 px wide view
                    // gives clipX 540 and both images show equally; the slider's translation and
                    // stored touch point go back to zero to match.
                    preview.beforeAfterLayout.clipView.clipX = preview.beforeAfterLayout.clipView.getWidth() / 2.0F;
                    BeforeAfterSlider m = preview.beforeAfterLayout.slider;
                    m.setTranslationX(0.0F);
                    m.lastTouchX = 0.0F;
                    m.lastTouchY = 0.0F;

                    // The listener is told only after every slider field is back at its starting
                    // value, so it sees the centered state.
                    preview.beforeAfterLayout.sliderListener.onSliderReset();
                }

                inPreviewMode = true;
                findViewById(galleryContainerId).setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_compress_select);

        // 添加图库Fragment
        PhotoGalleryFragment galleryFragment = new PhotoGalleryFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // An existing tagged fragment is reused, so a recreated activity whose fragment manager
        // restored its fragments does not stack a second gallery over the restored one.
        Fragment galleryFragmentInSupportFragmentManager = getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        PhotoGalleryFragment fragment = galleryFragmentInSupportFragmentManager instanceof PhotoGalleryFragment ? (PhotoGalleryFragment) galleryFragmentInSupportFragmentManager : null;
        if (fragment == null) {
            transaction.add(galleryContainerId, galleryFragment, "gallery_fragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            // Runs the add at once, so the gallery is attached before the preview transaction is
            // built.
            getSupportFragmentManager().executePendingTransactions();


            // 默认显示图库
            inPreviewMode = true;
        }

        // 添加预览Fragment
        JalriViaPreviewFragment previewFragment = new JalriViaPreviewFragment();

        // A new transaction is needed because the first one has already been committed.
        transaction = getSupportFragmentManager().beginTransaction();
        if (findPreviewFragment() == null) {
            transaction.add(previewContainerId, previewFragment, "preview_fragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }

        // Stores the time of entry under "last_enter_photo_compress_time"; apply writes it in the
        // background without blocking onCreate.
        long enterTime = System.currentTimeMillis();
        SharedPreferences jalriViaPreferences =
                getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                jalriViaPreferences == null ? null : jalriViaPreferences.edit();
        if (editor != null) {
            editor.putLong("last_enter_photo_compress_time", enterTime);
            editor.apply();
        }
    }

    /**
     * Returns null when no fragment has the preview tag or it is of another type, so every caller
     * must check for null.
     */
    public final JalriViaPreviewFragment findPreviewFragment() {
        Fragment previewFragment = getSupportFragmentManager().findFragmentByTag("preview_fragment");
        return previewFragment instanceof JalriViaPreviewFragment ? (JalriViaPreviewFragment) previewFragment : null;
    }

    /**
     * Confirmation dialog hosted by this activity; the positive button hands the quality read from
     * the arguments to CompressConfirmListener.
     */
    public static class ConfirmCompressDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<JalriViaSelectActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Falls back to a quality of 50 when the key is absent; getArguments is dereferenced
            // directly, so the dialog must be created with an arguments bundle.
            final int defaultSelectedRadioButtonId = getArguments().getInt("compress_quality", 50);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_confirm_photo_compression);
            builder.setPositiveButton(R.string.th_continue, new CompressConfirmListener(this, defaultSelectedRadioButtonId));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);

            final int textColor = ContextCompat.getColor(getActivity(),
                    R.color.th_text_gray);
            // The negative button text is drawn in the gray text color instead of the builder's
            // default.
            builder.useCustomNegativeColor = true;
            builder.negativeButtonColor = textColor;
            return builder.create();
        }
    }
}
