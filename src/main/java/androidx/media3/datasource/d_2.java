/*
 * Predicate that casts its argument to a map entry and tests it through NullFilteringHeadersMap.b.
 */
package androidx.media3.datasource;

import java.util.Map;

import functions.Predicate;

public final class d_2 implements Predicate {
    @Override // functions.Predicate
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
    }
}
