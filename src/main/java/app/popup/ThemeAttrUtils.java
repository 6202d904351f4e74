/*
 * Resolves a theme attribute to the resource id it points at, falling back to a given default id.
 */
package app.popup;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;

public final class ThemeAttrUtils {
    @ColorRes
    public static int resolveResourceId(@AttrRes int themeAttr, Context context, @ColorRes int defaultId) {
        // Obtain styled attributes
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{themeAttr});
        // Resolve resource IDs for themed colors
        int themedId = styledAttributes.getResourceId(0, defaultId);
        // Recycle styled attributes
        styledAttributes.recycle();
        // When the current theme does not define the attribute, defaultId comes back unchanged.
        return themedId;
    }
}
