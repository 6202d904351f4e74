/*
 * Named property accessor: subclasses supply get, and set throws UnsupportedOperationException
 * naming the property unless a subclass overrides it.
 */
package app.property;

import app.utils.AppUtils;

public abstract class Property2<T, V> {
    public final String name;

    public Property2(String str) {
        this.name = str;
    }

    public abstract V get(T t);

    public void set(T t, V v) {
        throw new UnsupportedOperationException(AppUtils.appendAndBuild(new StringBuilder("Property "), this.name, " is read-only"));
    }
}
