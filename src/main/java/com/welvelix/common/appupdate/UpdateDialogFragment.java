/*
 * Builds the app-update prompt from a VersionInfo passed under the "versionInfo" argument.
 * onCreateView inflates the layout and loads the optional image with Glide, but only on screens
 * that are tall enough. It wires the update, not-now and skip buttons, and hides negative buttons
 * by the force-update and skippable rules. It also fills the title and a list of description
 * lines. onConfigurationChanged reapplies the same height rule so the image is shown or hidden
 * after rotation or resize. The UpdateController singleton supplies both the host used for image
 * loading and the force and skip decisions.
 */
package com.welvelix.common.appupdate;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.ads.AppInitializer;

import app.core.DensityUtils;

import app.shell.ActionClickListener;
import app.shell.UpdateContentBinder;

import com.applovin.mediation.nativeAds.a_2;
import com.bumptech.glide.Glide;
import com.ironsource.sdk.nativeAd.j_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A dialog fragment showing the version info of an available update.
 * <p>
 * The title and the messages are taken from the version info.
 * </p>
 */
public class UpdateDialogFragment extends ThinkDialogFragment.ActivityDialogFragment {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // getView is null before the view is created or after it is destroyed, so nothing is
        // changed then.
        View view = getView();
        if (view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.iv_indicate_image);
        // If the fragment is detached there is no activity, and control falls through to hiding
        // the image.
        Context context = getActivity();
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            // Show the image only when the screen is at least 500dp high (shorter side in landscape)
            if ((configuration == null ? 0.0F
                    : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
                    : configuration.screenHeightDp) >= 500.0F) {
                imageView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached when the activity is null or the measured height is under 500dp. For example, a
        // landscape 800x411dp screen gives min 411, so the image is hidden.
        imageView.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing argument bundle, activity or version info yields an empty placeholder View, so
        // the dialog opens blank instead of throwing.
        Bundle arg = getArguments();
        if (arg == null) {
            return new View(getContext());
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return new View(getContext());
        }

        UpdateController.VersionInfo versionInfo = arg.getParcelable("versionInfo");
        if (versionInfo == null) {
            return new View(getContext());
        }

        View content = View.inflate(getActivity(), R.layout.dialog_update, null);

        ImageView imageView = content.findViewById(R.id.iv_indicate_image);
        if (!TextUtils.isEmpty(versionInfo.imageUrl)) {
            Context context = getActivity();
            if (context != null) {
                Configuration configuration = context.getResources().getConfiguration();
                // Same threshold as onConfigurationChanged. For a portrait screen 640dp high, 640
                // >= 500, so the image is styled and loaded. Below 500dp nothing is loaded into it
                // here.
                if ((configuration == null ? 0.0F
                        : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
                        : configuration.screenHeightDp) >= 500.0F) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The cast assumes the image's parent uses margin layout params. Only the
                    // bottom margin is set, to 5dp in pixels, and requestLayout makes the new
                    // margin take effect.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(5.0F));
                    imageView.requestLayout();
                    // 直接从服务器自动下载
                    UpdateController controller = UpdateController.getInstance();
                    String imageUrl = versionInfo.imageUrl;
                    // With no host set on the controller, the image view stays empty.
                    UpdateController.UpdateControllerHost callback = controller.host;
                    if (callback != null) {
                        // The host is cast to AppInitializer.CustomUpdateControllerHost, so a host
                        // of another type would throw here. Glide is bound to that host's outer
                        // context rather than to this fragment.
                        Glide.with(((AppInitializer.CustomUpdateControllerHost) callback).outer.context).load(imageUrl).into(imageView);
                    }
                }
            }
        }

        // Positive button
        Button positive = content.findViewById(R.id.btn_positive);
        positive.setText(R.string.update);
        positive.setOnClickListener(new j_2(1, this, versionInfo));

        // Negative buttons
        TextView notNow = content.findViewById(R.id.btn_not_now);
        notNow.setOnClickListener(new a_2(this, 2));

        TextView skip = content.findViewById(R.id.btn_skip);
        // The skip handler is given the same versionInfo as the update button.
        skip.setOnClickListener(new ActionClickListener(0, this, versionInfo));

        // The force-update check comes first. A forced update hides the whole negative row, both
        // "not now" and skip. Otherwise a non-skippable version loses only the skip button and
        // keeps "not now".
        if (UpdateController.getInstance().isForceUpdateRequired(versionInfo)) {
            LinearLayout negativeButtons = content.findViewById(R.id.ll_negative_buttons);
            negativeButtons.setVisibility(View.GONE);
        } else if (!UpdateController.getInstance().isSkippable(versionInfo)) {
            skip.setVisibility(View.GONE);
        }

        TextView title = content.findViewById(R.id.tv_title);
        // A null or empty server title falls back to a formatted string built from versionName.
        if (TextUtils.isEmpty(versionInfo.title)) {
            title.setText(getString(R.string.update_title_with_version, versionInfo.versionName));
        } else {
            title.setText(versionInfo.title);
        }

        ListView contents = content.findViewById(R.id.lv_update);

        // Each description becomes a one-entry map under "ItemMessage", which SimpleAdapter binds
        // to tv_list_item_update_content. For example, descriptions {"Fix A", "Fix B"} give two
        // rows. A null or empty array hides the list instead.
        if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
            String[] keys = {"ItemMessage"};
            int[] ids = {R.id.tv_list_item_update_content};
            List<HashMap<String, String>> data = new ArrayList<>();
            for (String descriptionItem : versionInfo.descriptions) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ItemMessage", descriptionItem);
                data.add(hashMap);
            }

            SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, R.layout.dialog_update_item, keys, ids);
            // Binding of each row view is first offered to UpdateContentBinder before the
            // adapter's default text binding.
            adapter.setViewBinder(new UpdateContentBinder());
            contents.setAdapter(adapter);
        } else {
            contents.setVisibility(View.GONE);
        }
        return content;
    }
}
