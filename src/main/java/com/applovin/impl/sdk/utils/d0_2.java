/*
 * Delivers a compressed preview photo to the listener view: newPhoto chooses onItemAdded for a
 * newly chosen photo and onItemRemoved for a new level of the same photo.
 */
package com.applovin.impl.sdk.utils;

import photo.model.PhotoImage;
import playback.PlaylistItemListener;

/**
 * Main-thread delivery by case id.
 * 3: a photo of the compress preview was compressed (jalrivia.PhotoSaveTask): a newly chosen
 * photo gets both sides loaded, a new level of the same photo only its compressed side.
 */
public final class d0_2 implements Runnable {
    public final boolean newPhoto;
    public final PlaylistItemListener view;
    public final PhotoImage photo;
    public final int kind;

    public d0_2(boolean newPhoto, PlaylistItemListener view, PhotoImage photo, int kind) {
        this.newPhoto = newPhoto;
        this.view = view;
        this.photo = photo;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Case 3 is the only case passed.
        if (newPhoto) {
            view.onItemAdded(photo);
        } else {
            view.onItemRemoved(photo);
        }
    }
}
