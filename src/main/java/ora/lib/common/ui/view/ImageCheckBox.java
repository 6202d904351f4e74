/*
 * Image view that implements Checkable by swapping between two drawables read from XML attributes:
 * the checked one when checked and the other otherwise. setChecked and toggle both update the flag
 * first and then the image.
 */
package ora.lib.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import ora.lib.R;

public class ImageCheckBox extends AppCompatImageView implements Checkable {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public boolean checked;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // The image is not switched here, so until setChecked or toggle runs, the view shows
        // whatever src the base class loaded.
        checked = false;
        if (attrs != null) {
            // Index 0 of the styleable supplies the checked image and index 1 the unchecked one;
            // without attrs both stay null, and selecting either state then clears the image.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageCheckBox);
            checkedDrawable = typedArray.getDrawable(0);
            uncheckedDrawable = typedArray.getDrawable(1);
            typedArray.recycle();
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            setImageDrawable(checkedDrawable);
            return;
        }
        setImageDrawable(uncheckedDrawable);
    }

    @Override
    public final void toggle() {
        checked = (!checked);
        if (checked) {
            setImageDrawable(checkedDrawable);
            return;
        }
        setImageDrawable(uncheckedDrawable);
    }
}
