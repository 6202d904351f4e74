package app.clean.contract;

import presenter.DeveloperPresenter;
import screenshot.DayGroup;
import screenshot.TimedFile;

import java.util.List;

/**
 * The screenshot recycle bin presenter, as its screen calls it. Selection is asked per entry through
 * isSelected.
 */
public interface AppPermissionView extends DeveloperPresenter {

    boolean isSelected(TimedFile item);

    void loadTrashItems();

    void deleteSelected();

    List<DayGroup> getTrashGroups();

    void setItemsSelected(List<TimedFile> items, boolean isSelected);

    void restoreSelected();

    List<TimedFile> getTrashItems();
}
