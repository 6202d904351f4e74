/*
 * Presenter contract: loadFiles takes one category's files, and deleteFiles takes the shown list
 * plus the keys of the ticked entries.
 */
package gr;

import java.util.HashSet;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;
import presenter.DeveloperPresenter;

/**
 * Groups one category's files by date and moves the selected ones to the recycle bin.
 */
public interface IJunkMessagePresenter extends DeveloperPresenter {
    void loadFiles(List<FileInfo> files);

    void deleteFiles(List files, HashSet selectedKeys);
}
