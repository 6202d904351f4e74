/*
 * Fills the title view of a permission guide dialog from a permission slide item. Every type tints
 * the background panel and sets the app image, and non-zero types also set the app icon to the big
 * launcher drawable.
 */
package ui.dispatch;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.permissionguide.activity.MeizuAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;

import permissionguide.PermissionDescriptor;

import app.core2.StoragePermissionUtil;

public final class ViewBinder implements ThinkDialogFragment.Builder.TitleViewBinder {
    public final int type;
    /**
     * Must be a StoragePermissionUtil.PermissionSlideItem at bind time, since every branch casts
     * it.
     */
    public final PermissionDescriptor item;

    @Override
    public final void bindTitleView(View view) {
        // The layout must contain each id used, since findViewById returns null for an absent id
        // and the call on it would throw.
        switch (this.type) {
            case 0:
                int flags = MeizuAntiKilledGuideDialogActivity.MeizuHowToDialogFragment.DEFAULT_CODE;
                ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(((StoragePermissionUtil.PermissionSlideItem) this.item).getBackgroundColor());
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(((StoragePermissionUtil.PermissionSlideItem) this.item).getIconDrawable());
                return;
            default:
                // Every type other than 0 takes this branch and also loads the icon through the
                // item's appContext.
                int flags2 = VivoAntiKilledGuideDialogActivity.VivoHowToDialogFragment.DEFAULT_CODE;
                ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(((StoragePermissionUtil.PermissionSlideItem) this.item).getBackgroundColor());
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(((StoragePermissionUtil.PermissionSlideItem) this.item).getIconDrawable());
                ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(ContextCompat.getDrawable(((StoragePermissionUtil.PermissionSlideItem) this.item).appContext, R.drawable.ic_launcher_big));
                return;
        }
    }

    public ViewBinder(PermissionDescriptor permissionDescriptor, int i) {
        this.type = i;
        this.item = permissionDescriptor;
    }
}
