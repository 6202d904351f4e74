/*
 * Groups scanned files into JunkFileGroups on a background thread, keyed by a relative-date label
 * built from each file's last-modified time, and hands them to the view. A LinkedHashMap keeps
 * labels in the order they are first met, so group order follows the input list order. onPreRun
 * tells the view that grouping started and passes the type of the first file.
 */
package task;

import task.BackgroundTask;

import business.JunkFileConstants;

import entity.JunkFileGroup;

import app.ads.helper.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.presenter.MelmeRelJunkMessagePresenter;

import gr.IJunkMessageView;

public final class GroupFilesByDateTask extends BackgroundTask<Void, Void, List<JunkFileGroup>> {
    public JunkFileConstants scanner;
    public List<FileInfo> files;
    public Listener listener = null;

    public interface Listener {
    }

    @Override
    public final void onPostRun(List<JunkFileGroup> list) {
        if (this.listener != null) {
            IJunkMessageView mediaCleanView = ((MelmeRelJunkMessagePresenter.GroupListener) this.listener).presenter.view;
            if (mediaCleanView != null) {
                mediaCleanView.showItems(list);
            }
        }
    }

    @Override
    public final void onPreRun() {
        if (this.listener != null) {
            IJunkMessageView mediaCleanView = ((MelmeRelJunkMessagePresenter.GroupListener) this.listener).presenter.view;
            if (mediaCleanView != null) {
                // With no files there is no type to report, so an empty string is passed.
                mediaCleanView.showGroupMessagesStart(files.isEmpty() ? "" : String.valueOf(files.get(0).type));
            }
        }
    }

    @Override
    public final List<JunkFileGroup> runInBackground(Void[] params) {
        JunkFileConstants junkFileConstants = this.scanner;
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (FileInfo fileInfo : this.files) {
            long modifiedTime = fileInfo.lastModified;
            // Files whose timestamps give the same label are collected in one list, whatever their
            // position in the input.
            String formatRelativeDate = RecyclerViewHelper.formatRelativeDate(junkFileConstants.context, modifiedTime);
            List list = (List) linkedHashMap.get(formatRelativeDate);
            if (list == null) {
                list = new ArrayList();
                linkedHashMap.put(formatRelativeDate, list);
            }
            list.add(fileInfo);
        }
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            // Each map list becomes its group's file list directly, without a copy.
            arrayList.add(new JunkFileGroup((String) entry.getKey(), (List) entry.getValue()));
        }
        return arrayList;
    }
}
