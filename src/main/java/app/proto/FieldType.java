/*
 * Lists field kinds, each paired with a zero value: 0 for the numeric kinds, false, an empty
 * string, ByteStrings.EMPTY, and null for ENUM and MESSAGE.
 */
package app.proto;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(0F),
    DOUBLE(0D),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteStrings.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object value;

    FieldType(Object value) {
        this.value = value;
    }
}
