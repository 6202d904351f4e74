package gr;

import java.util.HashSet;

import presenter.DeveloperPresenter;

/**
 * What the messaging cleaner's recycle bin screen asks of its presenter.
 */
public interface IFileRecycleBinPresenter extends DeveloperPresenter {
    /** Deletes the given recycled files for good. */
    void deleteFiles(HashSet files);

    /** Moves the given recycled files back to where they were. */
    void restoreFiles(HashSet files);

    /** Reloads the recycled files. */
    void refresh();
}
