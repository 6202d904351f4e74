package app.alvavel.model;

import java.util.List;

import ora.lib.alvavel.model.RecycledPhoto;

import model.ExpandableGroup;

/**
 * Recycled photos grouped under an empty title and tagged by type.
 */
public final class RecycledPhotoGroup extends ExpandableGroup<RecycledPhoto> {
    public final int type;

    public RecycledPhotoGroup(int type, List<RecycledPhoto> children) {
        super("", children);
        this.type = type;
    }
}
