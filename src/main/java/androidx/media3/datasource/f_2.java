/*
 * Predicate that casts to String and delegates the check to HttpDataSource.a.
 */
package androidx.media3.datasource;

import functions.Predicate;

public final class f_2 implements Predicate {
    @Override // functions.Predicate
    public final boolean apply(Object obj) {
        return HttpDataSource.a((String) obj);
    }
}
