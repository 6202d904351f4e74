package app.alvavel.model;

import java.util.List;

import ora.lib.alvavel.model.RecycledPhoto;

import xa.d_2;

/**
 * Recycled photos grouped under an empty title and tagged by type.
 */
public final class RecycledPhotoGroup extends d_2<RecycledPhoto> {
    public final int type;

    public RecycledPhotoGroup(int type, List<RecycledPhoto> children) {
        super("", children);
        this.type = type;
    }
}
