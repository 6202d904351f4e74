/*
 * Helpers over collections and maps that accept null: emptiness checks, a short-circuiting match,
 * a filter into a new list and a left fold.
 */
package util;

import androidx.core.util.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public final class CollectionUtils {

    /**
     * A null or empty list gives false; the loop stops at the first element that passes.
     */
    public static boolean anyMatch(List list, Predicate predicate) {
        if (isEmpty(list)) {
            return false;
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (predicate.test(it.next())) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <K, V> HashMap<K, V> createMap() {
        return new HashMap<>();
    }

    /**
     * Returns a new list in iteration order, empty for a null or empty collection, without
     * changing the input.
     */
    public static ArrayList filter(Collection collection, Predicate predicate) {
        ArrayList arrayList = new ArrayList();
        if (isNotEmpty(collection)) {
            for (Object next : collection) {
                if (predicate.test(next)) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    /**
     * Left fold from the seed: summing [1, 2, 3] from 0 computes ((0+1)+2)+3 = 6, and an empty
     * collection returns the seed. Each step binds the running value as the first argument.
     */
    public static Object reduce(Collection collection, Serializable serializable, BiFunction biFunction) {
        Object result = serializable;
        for (Object element : collection) {
            result = new BoundFunction(result, biFunction).apply(element);
        }
        return result;
    }

}
