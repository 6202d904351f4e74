/*
 * The single-package calls take one package name each. handleApps and uninstallApps take the
 * selected set, so the screen passes its selection unchanged.
 */
package contract;

import java.util.Set;

import presenter.DeveloperPresenter;

/**
 * What the app manager screen asks of its presenter: load the installed apps, back up the APKs of
 * one or several packages, uninstall the selected packages, and share an app.
 */
public interface IAppManagerPresenter extends DeveloperPresenter {
    void loadApps();

    void handleApps(Set<String> packageNames);

    void handleApp(String packageName);

    void processPackage(String packageName);

    void uninstallApps(Set<String> packageNames);
}
