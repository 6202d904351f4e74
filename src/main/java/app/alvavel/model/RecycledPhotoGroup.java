package app.alvavel.model;

import java.util.List;

import ora.lib.alvavel.model.RecycledPhoto;

import model.ExpandableChildList;

/**
 * Recycled photos grouped under an empty title and tagged by type; its children can be checked.
 */
public final class RecycledPhotoGroup extends ExpandableChildList<RecycledPhoto> {
    public final int type;

    public RecycledPhotoGroup(int type, List<RecycledPhoto> children) {
        super("", children);
        this.type = type;
    }
}
