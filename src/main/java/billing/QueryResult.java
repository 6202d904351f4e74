/*
 * Pairs a billing result with the item list that came with it; the list may be null.
 */
package billing;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class QueryResult {

    @Nullable
    public final List items;
    public final com.android.billingclient.api.c billingResult;

    public QueryResult(com.android.billingclient.api.c billingResult, @Nullable ArrayList items) {
        this.items = items;
        this.billingResult = billingResult;
    }
}
