/*
 * Contract that receives a PackageManager and is told when an AppEntry is picked.
 */
package app.photo.view;

import android.content.pm.PackageManager;

import app.model3.AppEntry;

import presenter.DeveloperPresenter;

public interface PackageAwareView extends DeveloperPresenter {
    void setPackageManager(PackageManager packageManager);
    void onPhotoGroupSelected(AppEntry appEntry);
}
