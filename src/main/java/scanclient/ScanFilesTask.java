/*
 * Turns a list of files into request items and runs a RalvoRioTask on them on the same thread,
 * passing the session and listener through unchanged.
 */
package scanclient;

import com.trustlook.sdk.data.c;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.BaseListener;

import ralvorio.scan.RalvoRioTask;
import ralvorio.scan.ScanSession;

/**
 * Cloud scan of files: each file (a path or a File) is sent by its MD5 like an app, with its path
 * and no package name.
 */
public final class ScanFilesTask implements Runnable {
    public final ScanSession session;
    public final BaseListener listener;
    public final List files;

    public ScanFilesTask(ScanSession session, BaseListener listener, ArrayList files) {
        this.session = session;
        this.listener = listener;
        this.files = files;
    }

    @Override
    public final void run() {
        ArrayList<c> items = new ArrayList<>();
        // A null list yields an empty item list, which is still handed on.
        if (files != null) {
            for (Object file : files) {
                // File entries use their absolute path; any other entry is turned into text with
                // String.valueOf, so a null entry becomes the string null.
                String path = file instanceof File ? ((File) file).getAbsolutePath() : String.valueOf(file);
                c item = new c();
                item.c = path;
                items.add(item);
            }
        }
        new RalvoRioTask(session, listener, items).run();
    }
}
