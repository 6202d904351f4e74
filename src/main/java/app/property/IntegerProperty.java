package app.property;

public abstract class IntegerProperty<T> extends Property2 {
    public IntegerProperty(String str) {
        super(str);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        // Only the value is forwarded; the target object is not passed on.
        setIntValue((Integer) obj2);
    }

    public static void setIntValue(Integer num) {
        setIntValue(num.intValue());
    }
}
