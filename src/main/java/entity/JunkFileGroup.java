/*
 * Keeps its own references to the name and file list that it also hands to ExpandableChildList.
 * The files field is the caller's list itself, so the caller's changes show through. selectedFiles
 * starts empty.
 */
package entity;

import model.ExpandableChildList;

import java.util.HashSet;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;

/**
 * Files of one category that share a date label, with the ones the user selected for cleaning.
 */
public final class JunkFileGroup extends ExpandableChildList<FileInfo> {
    public final String name;
    public final List<FileInfo> files;
    public final HashSet<FileInfo> selectedFiles = new HashSet<>();

    public JunkFileGroup(String name, List<FileInfo> files) {
        super(name, files);
        this.name = name;
        this.files = files;
    }
}
