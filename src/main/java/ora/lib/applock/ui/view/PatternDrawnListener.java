/*
 * Connects PatternLockViewFixed events to a screen. onPatternStart cancels the screen's pending
 * clear and resets the view mode, so a new drawing is not shown as wrong. onPatternDetected turns
 * the dot list into its id string and passes that with the dot count. The handler and runnable
 * must be the same ones the screen posts with, or the cancel misses.
 */
package ora.lib.applock.ui.view;

import android.os.Handler;

import java.util.ArrayList;

/**
 * The pattern screens' listener on their pattern view: a new drawing cancels the pending clear
 * and shows the normal mode; a finished drawing goes to the screen as its string and dot count.
 */
public final class PatternDrawnListener implements PatternLockListener {

    /** Gets each finished drawing. */
    public interface OnPatternDrawn {
        void onPatternDrawn(String pattern, int dotCount);
    }

    public final PatternLockViewFixed patternLockView;
    public final Handler handler;
    /** The screen's delayed clear of a wrong drawing. */
    public final Runnable clearPatternRunnable;
    public final OnPatternDrawn onPatternDrawn;

    public PatternDrawnListener(PatternLockViewFixed patternLockView, Handler handler, Runnable clearPatternRunnable,
                                OnPatternDrawn onPatternDrawn) {
        this.patternLockView = patternLockView;
        this.handler = handler;
        this.clearPatternRunnable = clearPatternRunnable;
        this.onPatternDrawn = onPatternDrawn;
    }

    @Override
    public void onPatternStart() {
        handler.removeCallbacks(clearPatternRunnable);
        patternLockView.setViewMode(PatternLockViewFixed.MODE_CORRECT);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded() {
    }

    @Override
    public void onPatternDetected(ArrayList pattern) {
        // The count is the list size, which includes dots filled in between two chosen ones.
        onPatternDrawn.onPatternDrawn(PatternLockViewFixed.patternToString(patternLockView, pattern), pattern.size());
    }
}
