/*
 * Predicate that casts its argument to String and tests it through NullFilteringHeadersMap.a.
 */
package androidx.media3.datasource;

import functions.Predicate;

public final class e_2 implements Predicate {
    @Override // functions.Predicate
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.a((String) obj);
    }
}
