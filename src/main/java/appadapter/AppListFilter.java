/*
 * Narrows the adapter's app list to titles or index letters containing a query, ignoring case.
 * performFiltering builds the result from the adapter's allAppList, and publishResults installs it
 * as the adapter's appList and redraws every row.
 */
package appadapter;

import android.text.TextUtils;
import android.widget.Filter;

import app.index.SortableTitle;

import java.util.ArrayList;
import java.util.List;

public final class AppListFilter extends Filter {
    public final AppListAdapter adapter;

    public AppListFilter(AppListAdapter appListAdapter) {
        this.adapter = appListAdapter;
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        List<SortableTitle> list = this.adapter.allAppList;
        // An empty or null query returns allAppList itself, so after publishing, appList and
        // allAppList are the same list object.
        if (TextUtils.isEmpty(charSequence)) {
            filterResults.values = list;
            filterResults.count = list == null ? 0 : list.size();
        } else {
            String lowerCase = charSequence.toString().toLowerCase();
            ArrayList arrayList = new ArrayList();
            for (SortableTitle sortableTitle : list) {
                String str = sortableTitle.title;
                // Items with a null title or null indexLetter never match a non-empty query.
                // Example: the query "Ca" becomes "ca" and matches the title "Calculator".
                if (str != null && sortableTitle.indexLetter != null && (str.toLowerCase().contains(lowerCase) || sortableTitle.indexLetter.toLowerCase().contains(lowerCase))) {
                    arrayList.add(sortableTitle);
                }
            }
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // With zero matches the adapter gets a fresh empty list rather than the result object.
        if (filterResults.count <= 0) {
            this.adapter.appList = new ArrayList();
        } else {
            this.adapter.appList = (ArrayList) filterResults.values;
        }
        // The whole list is replaced, so every row is redrawn; the stable ids keep rows for the
        // same package matched up.
        this.adapter.notifyDataSetChanged();
    }
}
