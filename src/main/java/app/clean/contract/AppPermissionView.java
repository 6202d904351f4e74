package app.clean.contract;

import presenter.DeveloperPresenter;
import screenshot.DayGroup;
import screenshot.TimedFile;

import java.util.List;

/**
 * View listing TimedFile entries. Selection is asked per entry through isAppSelected.
 */
public interface AppPermissionView extends DeveloperPresenter {

    boolean isAppSelected(TimedFile recentApp);

    void showLoading();

    void deleteSelected();

    List<DayGroup> getTrashGroups();

    void updateApps(List<TimedFile> list, boolean hideLoading);

    void onAppsUpdated();

    List<TimedFile> getApps();
}
