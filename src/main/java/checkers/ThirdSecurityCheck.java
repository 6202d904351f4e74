/*
 * Turns the DHCP gateway address into dotted text and scans the kernel ARP table for another IP
 * with the gateway's hardware address. A match gives code 3 with the router-spoofed text, and
 * anything else gives code 0. show passes the result to the view's onDisplayCheckedFromPermission
 * callback.
 */
package checkers;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 3, router spoofing (the man-in-the-middle that SSL splitting needs): in the ARP table no
 * other address may share the router's hardware address. Where the system does not let the app
 * read the ARP table, nothing is found and the check passes.
 */
public final class ThirdSecurityCheck extends WifiSecurityCheck {

    public ThirdSecurityCheck(WifiSecurityMainPresenter presenter) {
        super(presenter, 3);
    }

    @Override
    public final ResultInfo check(Context context) {
        boolean spoofed = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // A gateway of 0 or missing DHCP info skips the table scan, and the check passes.
        if (dhcpInfo != null && dhcpInfo.gateway != 0) {
            int g = dhcpInfo.gateway;
            String gatewayIp = String.format(Locale.US, "%d.%d.%d.%d", g & 0xff, (g >> 8) & 0xff, (g >> 16) & 0xff, (g >>> 24) & 0xff);
            spoofed = isGatewaySpoofed(gatewayIp);
        }
        return spoofed ? new ResultInfo(3, context.getString(R.string.text_wifi_risk_router_spoofed)) : new ResultInfo(0, "");
    }

    @Override
    public final void show(IWifiSecurityMainView view, ResultInfo info) {
        view.onDisplayCheckedFromPermission(info);
    }

    /**
     * Reads /proc/net/arp (columns: IP address, HW type, flags, HW address, mask, device).
     */
    public static boolean isGatewaySpoofed(String gatewayIp) {
        HashMap<String, String> macByIp = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // This first read consumes the header row, so the loop sees only entries.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // Rows with fewer than four fields are skipped, and so are rows with the all-zero
                // hardware address, so two such rows never count as a shared address.
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3])) {
                    // Addresses are lower-cased so a case difference cannot hide a duplicate; a
                    // repeated IP keeps its last row.
                    macByIp.put(parts[0], parts[3].toLowerCase(Locale.US));
                }
            }
        } catch (IOException | SecurityException e) {
            // A file that cannot be opened or read counts as not spoofed.
            return false;
        }
        String gatewayMac = macByIp.get(gatewayIp);
        if (gatewayMac == null) {
            // A gateway with no usable row in the table cannot be compared, so the check passes.
            return false;
        }
        for (Map.Entry<String, String> entry : macByIp.entrySet()) {
            if (!entry.getKey().equals(gatewayIp) && gatewayMac.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }
}
