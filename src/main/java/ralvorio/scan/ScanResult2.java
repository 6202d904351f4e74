/*
 * Holds one run's raw result list and passes the navigation-bar check on to
 * device.SchedulerConfigBase without changing its answer.
 */
package ralvorio.scan;

import java.util.List;

/**
 * The results one cloud scan run collected (com.trustlook.sdk.data.b_2 entries); null when none.
 */
public final class ScanResult2 {
    public List results;

    /** The navigation-bar check that ui.dropdown.DropDownMenu names under this class. */
    public static boolean hidesNavigationBar() {
        return device.SchedulerConfigBase.hidesNavigationBar();
    }
}
