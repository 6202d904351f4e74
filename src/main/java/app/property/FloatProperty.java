/*
 * Adapts Property2's untyped set to a float setter; a null value fails when unboxed.
 */
package app.property;

public abstract class FloatProperty<T> extends Property2 {
    public FloatProperty(String str) {
        super(str);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        setFloatValue((T) obj, (Float) obj2);
    }

    public abstract void setFloatValue(T t, float f);
}
