package app.cache.entry;

import java.util.Objects;

public final class ApkJunkItem extends JunkItem {

    public String label;
    public int count;
    public boolean flag;
    public String value;

    public ApkJunkItem() {
        super(2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ApkJunkItem)) return false;

        ApkJunkItem that = (ApkJunkItem) obj;

        return Objects.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
