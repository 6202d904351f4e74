/*
 * Plain mutable holder that pairs a drawable resource id with a path and a display name.
 */
package cachekey;

import androidx.annotation.DrawableRes;

public final class IconSpec {
	@DrawableRes
	public int iconRes;
	public String path;
	public String name;
}
