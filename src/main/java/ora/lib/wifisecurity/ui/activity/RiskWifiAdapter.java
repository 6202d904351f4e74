/*
 * Shows check results in a RecyclerView, one row per list entry, where each row's text is the
 * message of the ResultInfo at that position; rows come from the view holder nested in the main
 * Wi-Fi security activity.
 */
package ora.lib.wifisecurity.ui.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.wifi.whitelist.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public final class RiskWifiAdapter extends RecyclerView.Adapter<WifiSecurityMainActivity.RiskWifiViewHolder> {

    public final List items;

    public RiskWifiAdapter(ArrayList wifiInfoList) {
        this.items = wifiInfoList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public WifiSecurityMainActivity.RiskWifiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WifiSecurityMainActivity.RiskWifiViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiSecurityMainActivity.RiskWifiViewHolder riskWifiViewHolder, int i) {
        // The list is raw, so each element is cast to ResultInfo here; any other element type
        // throws ClassCastException on bind.
        String message = ((ResultInfo) items.get(i)).message;
        riskWifiViewHolder.messageText.setText(message);
    }
}
