package app.protection.view;

import presenter.DeveloperPresenter;

/**
 * Presenter side of the single-app scan screen (AntivirusAppsActivity): scan one package, or put it
 * on the antivirus ignore list.
 */
public interface ProtectionView extends DeveloperPresenter {
    void ignoreApp(String packageName);

    void startScan(String packageName);
}
