/*
 * Returns the l() collection of a ue.b_2 descriptor, or of its a() result when nested is set.
 */
package billing;

import java.util.Collection;

public final class NestedIterableProvider implements tg.a_2.c {
    public boolean nested;

    @Override
    public final Iterable a(Object obj) {
        boolean z = this.nested;
        ue.b_2 descriptor = (ue.b_2) obj;
        int ignored = ag.b_2.a_5;
        Collection collection = null;
        // When nested, the children are taken from the descriptor returned by a()
        if (z) {
            descriptor = descriptor != null ? descriptor.a() : null;
        }
        if (descriptor != null) {
            collection = descriptor.l();
        }
        // A null descriptor at either step, or a null collection, yields wd.w_2.a.
        return collection != null ? collection : wd.w_2.a;
    }
}
