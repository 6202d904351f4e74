/*
 * Popup menu handler for a threat row that only supports removal: item id 1 passes the stored
 * threat to the main screen presenter's onThreatRemoved, and every other id is ignored, unlike the
 * risk variant, which also handles id 2.
 */
package ora.lib.antivirus.ui.activity;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;


import app.popup.ThreatPopupMenu;

public final class ThreatCallback implements ThreatPopupMenu.ItemSelectedListener {

    public final AntivirusMainActivity.ThreatItemClickHandler threatItemClickHandler;
    public final ThreatData threatData;

    public ThreatCallback(AntivirusMainActivity.ThreatItemClickHandler threatItemClickHandler, RiskThreatData riskThreatData) {
        this.threatItemClickHandler = threatItemClickHandler;
        this.threatData = riskThreatData;
    }

    @Override
    public final void onItemSelected(ThreatPopupMenu.PopupMenuItem popupMenuItem) {
        if (popupMenuItem.itemId == 1) {
            threatItemClickHandler.activity.presenterDelegate.getPresenter().onThreatRemoved(this.threatData);
        }
    }
}
