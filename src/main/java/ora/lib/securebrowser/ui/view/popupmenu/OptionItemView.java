/*
 * A checkable text view that is built from XML attributes and passes 0 as the default style
 * attribute.
 */
package ora.lib.securebrowser.ui.view.popupmenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class OptionItemView extends AppCompatCheckedTextView {
    public OptionItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
