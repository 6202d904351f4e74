/*
 * Shows one image tile from the list_item_image layout and keeps its child views so callers can
 * fill them.
 */
package ora.lib.whatsappcleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

public class ImageFrameLayout extends FrameLayout {
    public final ImageView ivImage;
    public final ImageView ivPlay;
    public final View flMask;
    public final TextView tvSize;

    public ImageFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing this layout as the root attaches the inflated views to it, so the returned view
        // is this layout and findViewById searches its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_image, this);
        this.ivImage = (ImageView) view.findViewById(R.id.iv_image);
        this.ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        this.flMask = view.findViewById(R.id.fl_mask);
        this.tvSize = (TextView) view.findViewById(R.id.tv_size);
    }

    public ImageView getImageView() {
        return this.ivImage;
    }

    public final void setPlayVisible(boolean z) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden play icon takes up no space.
        this.ivPlay.setVisibility(z ? 0 : 8);
    }
}
