/*
 * Scans six groups of directories under external storage on a background thread. It builds a
 * JunkScanResult holding one JunkMessageItem per group plus their combined size. Every group
 * follows the same steps: append each directory entry to the storage root, let
 * JunkFileConstants.scanDirectory fill a list and return the bytes found, sort the list, log the
 * size, and add an item tagged with the group's type code. onPreRun asks the view to show its
 * preparing state. onPostRun clears the presenter's junkScanTask reference and shows the result.
 */
package task;

import android.os.Environment;

import task.BackgroundTask;

import business.JunkFileConstants;

import entity.JunkMessageItem;
import entity.JunkScanResult;

import app.core.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.presenter.MelmeRelMainPresenter;

import gr.IMelmeRelMainView;

public final class ScanJunkTask extends BackgroundTask<Void, Void, JunkScanResult> {
    public JunkFileConstants scanner;
    public Listener listener = null;

    public interface Listener {
    }

    @Override
    public final void onPostRun(JunkScanResult junkScanResult) {
        Listener listener = this.listener;
        if (listener != null) {
            MelmeRelMainPresenter melmeRelMainPresenter = ((MelmeRelMainPresenter.ScanListener) listener).presenter;
            IMelmeRelMainView cleanActionView = melmeRelMainPresenter.view;
            if (cleanActionView != null) {
                // The task reference is cleared only while a view is attached. With no view, the
                // presenter keeps pointing at this finished task.
                melmeRelMainPresenter.junkScanTask = null;
                cleanActionView.showTotalSize(junkScanResult);
            }
        }
    }

    @Override
    public final void onPreRun() {
        Listener listener = this.listener;
        if (listener != null) {
            IMelmeRelMainView cleanActionView = ((MelmeRelMainPresenter.ScanListener) listener).presenter.view;
            if (cleanActionView != null) {
                cleanActionView.startPreparing();
            }
        }
    }

    @Override
    public final JunkScanResult runInBackground(Void[] params) {
        ArrayList<JunkMessageItem> items = new ArrayList<>();
        ArrayList junkFiles = new ArrayList();
        Iterator<String> junkDirIterator = JunkFileConstants.junkDirs.iterator();
        long junkSize = 0;
        while (junkDirIterator.hasNext()) {
            // Each entry is concatenated directly onto the storage root, so it must start with a
            // path separator to form a valid path. For example, "/a" turns the root into root +
            // "/a".
            junkSize += JunkFileConstants.scanDirectory(6, junkFiles, Environment.getExternalStorageDirectory() + junkDirIterator.next());
        }
        // Sorting relies on FileInfo being Comparable, so list order is whatever its compareTo
        // defines.
        Collections.sort(junkFiles);
        JunkFileConstants.LOG.debug("find junk size: " + SizeFormatter.formatSize(1, junkSize));
        items.add(new JunkMessageItem(6, junkFiles, junkSize));
        ArrayList videoFiles = new ArrayList();
        long videoSize = 0;
        Iterator<String> videoDirIterator = JunkFileConstants.videoDirs.iterator();
        while (videoDirIterator.hasNext()) {
            videoSize += JunkFileConstants.scanDirectory(1, videoFiles, Environment.getExternalStorageDirectory() + videoDirIterator.next());
        }
        Collections.sort(videoFiles);
        // The total is accumulated group by group. For example, 10 MB of junk plus 40 MB of video
        // gives 50 MB here, before the image size is added.
        long totalAfterVideo = junkSize + videoSize;
        JunkFileConstants.LOG.debug("find Video size: " + SizeFormatter.formatSize(1, videoSize));
        Iterator videoFileIterator = videoFiles.iterator();
        // Logs only the name and modification time of each video. The list itself is not changed.
        while (videoFileIterator.hasNext()) {
            FileInfo fileInfo = (FileInfo) videoFileIterator.next();
            JunkFileConstants.LOG.debug("Video info, name: " + fileInfo.name + " , time: " + fileInfo.lastModified);
        }
        items.add(new JunkMessageItem(1, videoFiles, videoSize));
        ArrayList imageFiles = new ArrayList();
        long imageSize = 0;
        Iterator<String> imageDirIterator = JunkFileConstants.imageDirs.iterator();
        while (imageDirIterator.hasNext()) {
            imageSize += JunkFileConstants.scanDirectory(2, imageFiles, Environment.getExternalStorageDirectory() + imageDirIterator.next());
        }
        Collections.sort(imageFiles);
        long totalAfterImage = totalAfterVideo + imageSize;
        JunkFileConstants.LOG.debug("find Image size: " + SizeFormatter.formatSize(1, imageSize));
        items.add(new JunkMessageItem(2, imageFiles, imageSize));
        ArrayList voiceFiles = new ArrayList();
        long voiceSize = 0;
        Iterator<String> voiceDirIterator = JunkFileConstants.voiceDirs.iterator();
        while (voiceDirIterator.hasNext()) {
            voiceSize += JunkFileConstants.scanDirectory(3, voiceFiles, Environment.getExternalStorageDirectory() + voiceDirIterator.next());
        }
        Collections.sort(voiceFiles);
        long totalAfterVoice = totalAfterImage + voiceSize;
        JunkFileConstants.LOG.debug("find Voice size: " + SizeFormatter.formatSize(1, voiceSize));
        items.add(new JunkMessageItem(3, voiceFiles, voiceSize));
        ArrayList audioFiles = new ArrayList();
        long audioSize = 0;
        Iterator<String> audioDirIterator = JunkFileConstants.audioDirs.iterator();
        while (audioDirIterator.hasNext()) {
            audioSize += JunkFileConstants.scanDirectory(4, audioFiles, Environment.getExternalStorageDirectory() + audioDirIterator.next());
        }
        Collections.sort(audioFiles);
        long totalAfterAudio = totalAfterVoice + audioSize;
        JunkFileConstants.LOG.debug("find Audio size: " + SizeFormatter.formatSize(1, audioSize));
        items.add(new JunkMessageItem(4, audioFiles, audioSize));
        ArrayList documentFiles = new ArrayList();
        long documentSize = 0;
        Iterator<String> documentDirIterator = JunkFileConstants.documentDirs.iterator();
        while (documentDirIterator.hasNext()) {
            documentSize += JunkFileConstants.scanDirectory(5, documentFiles, Environment.getExternalStorageDirectory() + documentDirIterator.next());
        }
        Collections.sort(documentFiles);
        // totalSize is the sum of all six group sizes and is stored in the result alongside the
        // items.
        long totalSize = totalAfterAudio + documentSize;
        JunkFileConstants.LOG.debug("find Document size: " + SizeFormatter.formatSize(1, documentSize));
        items.add(new JunkMessageItem(5, documentFiles, documentSize));
        // Items appear in the fixed order they were added, with one item per group even when a
        // group found no files.
        JunkScanResult junkScanResult = new JunkScanResult();
        junkScanResult.items = items;
        junkScanResult.totalSize = totalSize;
        return junkScanResult;
    }
}
