/*
 * View contract to toggle loading, supply a Context, and show a list of UidKey details.
 */
package app.presenter;

import android.content.Context;

import java.util.List;

import permission.UidKey;
import mvpview.BaseView;

public interface DetailsView extends BaseView {
    void setLoading(boolean loading);

    Context getContext();

    void showDetails(List<UidKey> details);
}
