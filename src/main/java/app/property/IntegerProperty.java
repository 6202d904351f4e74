package app.property;

public abstract class IntegerProperty<T> extends Property2 {
    public IntegerProperty(String str) {
        super(str);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        // A null value fails when unboxed to int, and a non-Integer value fails the cast.
        setIntValue((T) obj, (Integer) obj2);
    }

    public abstract void setIntValue(T t, int i);
}
