/*
 * A presenter drives this view contract to toggle loading and show PackageKey apps.
 */
package app.presenter;

import android.content.Context;

import java.util.List;

import permission.PackageKey;
import mvpview.BaseView;

public interface AppListView extends BaseView {
    void setLoading(boolean loading);

    void showApps(List<PackageKey> apps);

    Context getContext();
}
