/*
 * An image-based checkbox with three states: 1 checked, 2 unchecked, 3 partly checked.
 * setCheckState stores the state and picks a drawable by state and enabled flag. setChecked,
 * toggle and setEnabled all route through it.
 */
package ora.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import clean.master.antivirus.battery.ora.R;

public class MireRiaPartialCheckBox extends AppCompatImageView implements Checkable {
    /**
     * Starts unchecked, but the drawable is only set once setCheckState, setChecked or setEnabled
     * runs.
     */
    public int checkState = 2;

    @Override
    public final boolean isChecked() {
        // Only state 1 counts as checked, so toggle on a partial box (3) sets it to 1.
        return getCheckState() == 1;
    }

    public MireRiaPartialCheckBox(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public final void toggle() {
        setChecked(!isChecked());
    }

    public MireRiaPartialCheckBox(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
    }

    public int getCheckState() {
        return this.checkState;
    }

    public void setCheckState(int i) {
        this.checkState = i;
        if (isEnabled()) {
            // Enabled, states 1, 2 and 3 each have a drawable and any other value leaves the image
            // as it was. Disabled, 1 shows the checked-disabled image and every other value, 3
            // included, the unselected one.
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        setImageResource(R.drawable.th_ic_vector_partial_checked);
                    }
                } else {
                    setImageResource(R.drawable.th_ic_vector_unchecked);
                }
            } else {
                setImageResource(R.drawable.th_ic_vector_checked);
            }
        } else if (i == 1) {
            setImageResource(R.drawable.ic_vector_junk_checked_disabled);
        } else {
            setImageResource(R.drawable.ic_vector_junk_unselected_disable);
        }
    }

    @Override
    public void setChecked(boolean z) {
        if (z) {
            setCheckState(1);
        } else {
            setCheckState(2);
        }
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        setCheckState(this.checkState);
    }
}
