/*
 * Maps model objects to identifiers: type 0 casts to PhotoImage and returns its path, any other
 * type casts to VideoInfo and returns its id.
 */
package app.compress;

import java.util.function.Function;

import ora.lib.videocompress.model.VideoInfo;

import photo.model.PhotoImage;

public final class ItemIdMapper implements Function {
    public final int type;

    public ItemIdMapper(int i) {
        this.type = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return ((PhotoImage) obj).path;
            default:
                return ((VideoInfo) obj).id;
        }
    }
}
