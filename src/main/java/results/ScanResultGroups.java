/*
 * Sums the sizes of five externally supplied lists, treating any list not yet set as empty.
 */
package results;

import java.util.ArrayList;

/**
 * The threats one antivirus scan found, by kind. The lists are those of the scanner (it puts its
 * own lists in), so they fill while the scan runs.
 */
public final class ScanResultGroups {
    public ArrayList virusList;
    public ArrayList adwareList;
    public ArrayList riskwareList;
    public ArrayList malwareList;
    public ArrayList unknownList;

    /**
     * All threats found so far, of every kind.
     */
    public final int getCount() {
        // Example: 2 viruses, 1 adware and the other three lists null gives 3.
        return size(virusList) + size(adwareList) + size(riskwareList) + size(malwareList) + size(unknownList);
    }

    private static int size(ArrayList list) {
        return list == null ? 0 : list.size();
    }
}
