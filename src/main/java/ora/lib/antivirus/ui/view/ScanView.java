/*
 * A horizontal row of four ItemScanView tiles, each given an icon, that share the width equally.
 * Callers reach a tile by its position through getItemView.
 */
package ora.lib.antivirus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

public class ScanView extends LinearLayout {

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the width equally. The same params object is passed to all
        // four addView calls.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ItemScanView viewPrivacy = new ItemScanView(context, null);
        viewPrivacy.iconImage.setImageResource(R.drawable.ic_vector_privacy);
        ItemScanView viewVirus = new ItemScanView(context, null);
        viewVirus.iconImage.setImageResource(R.drawable.ic_vector_virus);
        ItemScanView viewMalware = new ItemScanView(context, null);
        viewMalware.iconImage.setImageResource(R.drawable.ic_vector_malware);
        ItemScanView viewFile = new ItemScanView(context, null);
        viewFile.iconImage.setImageResource(R.drawable.ic_vector_file);
        addView(viewPrivacy, params);
        addView(viewVirus, params);
        addView(viewMalware, params);
        addView(viewFile, params);
    }

    /**
     * Child order: privacy, virus, malware, file.
     */
    public final ItemScanView getItemView(int index) {
        // Only the upper bound is checked. Android's getChildAt returns null for a negative index,
        // so this method then returns null.
        if (index >= getChildCount()) {
            throw new IllegalArgumentException("index out of range, index: " + index + ", childCount: " + getChildCount());
        }

        return (ItemScanView) getChildAt(index);
    }
}
