/*
 * A click listener for the video compressing screen. Whatever action value it holds, it collects
 * the compression results marked selected from the activity's result map and sends them to the
 * presenter to be saved.
 */
package actions;

import android.view.View;

import java.util.ArrayList;

import app.video.CompressResult;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/**
 * Click listener by case id.
 * 2: the video compressing screen's save button: keeps the successfully compressed copies beside
 * their originals.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ItemClickAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // The only branch is default, so every action value, not just 2, runs this save.
            default: {
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                // Only the compressed copies (selected results) are saved; the replace button does
                // the same with replacing (app.main.ButtonClickListener 14).
                ArrayList<CompressResult> results = new ArrayList<>();
                // Results are added in the order the map's values() returns them, and this list is
                // the order the presenter receives.
                for (CompressResult result : activity.resultMap.values()) {
                    if (result.selected) {
                        results.add(result);
                    }
                }
                // An empty list is still sent when no result is selected.
                activity.presenterDelegate.getPresenter().showCompressResult(results, false);
                return;
            }
        }
    }
}
