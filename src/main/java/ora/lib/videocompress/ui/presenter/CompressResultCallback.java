/*
 * Runs after the chosen compressed videos are saved. When run, it reads the presenter's view at
 * that moment and passes it the number of results and whether the originals were replaced.
 */
package ora.lib.videocompress.ui.presenter;

import java.util.List;

import contract.CompressView;

/**
 * Runs once the compressor has saved the chosen results (kind 3: the compressing screen's save or
 * replace): tells the view how many were saved and whether they replaced the originals.
 */
public final class CompressResultCallback implements Runnable {
    public final int kind;
    public final VideoCompressingPresenter presenter;
    public final boolean replaced;
    public final List results;

    public CompressResultCallback(VideoCompressingPresenter presenter, boolean replaced, List results, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.replaced = replaced;
        this.results = results;
    }

    @Override
    public void run() {
        // kind 3 (the compressing screen) is the only kind passed.
        CompressView view = (CompressView) presenter.view;
        // The screen may be gone by the time the files are saved.
        if (view != null) {
            // Only the list's size is used, e.g. three saved videos are reported as 3.
            view.showCompressResult(results.size(), replaced);
        }
    }
}
