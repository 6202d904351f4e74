/*
 * An immutable description of one product group for the upgrade screen: the product list, which
 * entry to recommend, and how unit prices are shown.
 */
package model;

import java.util.List;

/**
 * The products of one product group, which of them is recommended, and how unit prices are shown
 * (period 1 day, 2 week, 3 month, 4 year).
 */
public final class IabItemInfoListSummary {
    public final List<IabItemInfo> iabItemInfos;
    /**
     * An index into iabItemInfos; nothing here checks that it is in range.
     */
    public final int recommendedIndex;
    public final boolean showUnitPrice;
    public final int unitPricePeriod;

    public IabItemInfoListSummary(List<IabItemInfo> iabItemInfos, int recommendedIndex, boolean showUnitPrice, int unitPricePeriod) {
        this.iabItemInfos = iabItemInfos;
        this.recommendedIndex = recommendedIndex;
        this.showUnitPrice = showUnitPrice;
        this.unitPricePeriod = unitPricePeriod;
    }
}
