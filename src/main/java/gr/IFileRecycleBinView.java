/*
 * Adds to the progress callbacks a context getter and a call that delivers the grouped recycled
 * files to show.
 */
package gr;

import android.content.Context;

import java.util.List;

import app.digest.RecycleBinProgressView;
import recyclemodel.RecycledFileGroup;

/**
 * The messaging cleaner's recycle bin as its presenter and tasks drive it: the recycled files by
 * days left, and the progress of deleting them for good or restoring them.
 */
public interface IFileRecycleBinView extends RecycleBinProgressView {
    Context getContext();

    void showRecycledFiles(List<RecycledFileGroup> groups);
}
