/*
 * Declares four pattern callbacks; only onPatternDetected receives the pattern, as a raw
 * ArrayList.
 */
package ora.lib.applock.ui.view;

import java.util.ArrayList;

public interface PatternLockListener {

    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded();

    void onPatternDetected(ArrayList pattern);
}
