/*
 * Presenter contract: scanJunkFiles starts a scan, and deleteJunkMessages cleans the one category
 * item given.
 */
package gr;

import entity.JunkMessageItem;
import presenter.DeveloperPresenter;

/**
 * Scans the messaging app's folders and cleans one category of them.
 */
public interface IMelmeRelMainPresenter extends DeveloperPresenter {
    void scanJunkFiles();

    void deleteJunkMessages(JunkMessageItem junkMessageItems);
}
