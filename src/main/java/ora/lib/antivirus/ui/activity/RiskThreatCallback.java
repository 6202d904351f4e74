/*
 * Popup menu handler for a risk threat row. Item id 1 asks the main screen's presenter to remove
 * the threat and id 2 asks it to ignore the threat; any other id does nothing. The handler and
 * threat are fixed at construction, so one instance serves one row.
 */
package ora.lib.antivirus.ui.activity;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import pi.AntivirusMainPresenter2;

import app.popup.ThreatPopupMenu;

public final class RiskThreatCallback implements ThreatPopupMenu.ItemSelectedListener {

    public final AntivirusMainActivity.ThreatItemClickHandler threatItemClickHandler;
    public final ThreatData threatData;

    /**
     * The threat is stored as the general ThreatData type, which is what the presenter receives.
     */
    public RiskThreatCallback(AntivirusMainActivity.ThreatItemClickHandler threatItemClickHandler, RiskThreatData riskThreatData) {
        this.threatItemClickHandler = threatItemClickHandler;
        this.threatData = riskThreatData;
    }

    @Override
    public final void onItemSelected(ThreatPopupMenu.PopupMenuItem popupMenuItem) {
        int itemId = popupMenuItem.itemId;
        ThreatData threatData = this.threatData;
        AntivirusMainActivity.ThreatItemClickHandler threatItemClickHandler = this.threatItemClickHandler;
        if (itemId == 1) {
            threatItemClickHandler.activity.presenterDelegate.getPresenter().onThreatRemoved(threatData);
        } else if (itemId == 2) {
            threatItemClickHandler.activity.presenterDelegate.getPresenter().onThreatIgnored(threatData);
        }
    }
}
