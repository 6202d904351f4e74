/*
 * One row of a junk scan screen, inflated from view_scan_junk_category, showing a completion sign,
 * an indeterminate bar, a title and a size label. Only title and size have setters; the other
 * views are public fields for callers to toggle.
 */
package app.junk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

public final class ScanJunkCategoryView extends FrameLayout {

    public final ImageView completeSignView;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView sizeView;

    public ScanJunkCategoryView(@NonNull Context context) {
        super(context, null, 0);

        // With attachToRoot true the layout is added under this FrameLayout and inflate returns
        // this view, so the lookups below find its children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_scan_junk_category, this, true);
        completeSignView = root.findViewById(R.id.iv_complete_sign);
        progressBar = root.findViewById(R.id.indeterminate_bar);
        titleView = root.findViewById(R.id.tv_title);
        sizeView = root.findViewById(R.id.tv_size);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setSizeText(String sizeText) {
        sizeView.setText(sizeText);
    }
}
