// Stand-in for the MagicIndicator library's navigator adapter (CommonNavigatorAdapter, here in
// package navigatoradapter): supplies the number of tabs, each tab's title view and the indicator.
package navigatoradapter;

import android.content.Context;

import indicator.LineIndicator;
import titleview.PagerTitleView;

public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract PagerTitleView getTitleView(int index, Context context);

    public abstract LineIndicator getIndicator(Context context);
}
