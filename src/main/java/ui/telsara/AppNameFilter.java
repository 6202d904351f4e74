/*
 * Narrows the adapter's allApps to the apps whose appName contains the query, ignoring case, then
 * hands the result to filteredApps and refreshes the adapter. Filter runs performFiltering on a
 * worker thread and publishResults on the main thread.
 */
package ui.telsara;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.NotificationApp;

public final class AppNameFilter extends Filter {
    public final AppInterceptAdapter adapter;

    public AppNameFilter(AppInterceptAdapter appInterceptAdapter) {
        adapter = appInterceptAdapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        List<NotificationApp> arrayList = adapter.allApps;
        if (arrayList == null || arrayList.isEmpty()) {
            filterResults.values = null;
            filterResults.count = 0;
            return filterResults;
        } else if (TextUtils.isEmpty(charSequence)) {
            List<NotificationApp> arrayList2 = adapter.allApps;
            filterResults.values = arrayList2;
            filterResults.count = arrayList2.size();
            return filterResults;
        } else {
            ArrayList arrayList3 = new ArrayList();
            for (NotificationApp appEntry : adapter.allApps) {
                String str = appEntry.appName;
                // For example, the query "ma" keeps Maps and Gmail; apps with an empty name never
                // match.
                if (!TextUtils.isEmpty(str) && str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    arrayList3.add(appEntry);
                }
            }
            filterResults.values = arrayList3;
            filterResults.count = arrayList3.size();
            return filterResults;
        }
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        List arrayList;
        // A zero count, which covers a null or empty allApps as well as no matches, yields a fresh
        // empty list, so filteredApps is never null after a publish.
        if (filterResults.count <= 0) {
            arrayList = new ArrayList();
        } else {
            arrayList = (List) filterResults.values;
        }
        adapter.filteredApps = arrayList;
        adapter.notifyDataSetChanged();
    }
}
