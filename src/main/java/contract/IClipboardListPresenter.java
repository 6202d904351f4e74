/*
 * Declares the operations the clipboard list screen calls on its presenter: reloading the list,
 * opening one clip's detail, deleting or renaming a clip, clearing every clip and showing the
 * empty state.
 */
package contract;

import ora.lib.clipboardmanager.model.ClipContent;
import presenter.DeveloperPresenter;

/**
 * The clipboard list screen's presenter, as the screen calls it.
 */
public interface IClipboardListPresenter extends DeveloperPresenter {
    void refresh();

    void showContentDetail(ClipContent content);

    void deleteContent(ClipContent content);

    void clearAll();

    void renameContent(ClipContent clip, String newName);

    void showEmptyState();
}
