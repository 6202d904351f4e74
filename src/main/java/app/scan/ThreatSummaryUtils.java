package app.scan;

import android.content.Context;

import clean.master.antivirus.battery.ora.R;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * Maps threat names to summary string resources.
 */
public final class ThreatSummaryUtils {
    static {
        String tag = Logger2.appTag;
    }

    public static final Map<String, Integer> threatSummaries = new HashMap<String, Integer>() {
        {
            // Key is the threat name of a result
            // Value is the summary string resource for it
            put("Android.Malware.General", R.string.summary_malware_general);
            put("Android.Malware.Trojan", R.string.summary_malware_trojan);
            put("Android.Malware.Spyware", R.string.summary_malware_spyware);
            put("Android.Malware.Worm", R.string.summary_malware_worm);
            put("Android.Malware.Ransomware", R.string.summary_malware_ransomware);
            put("Android.Malware.Backdoor", R.string.summary_malware_backdoor);
            put("Android.PUA.General", R.string.summary_pua_general);
            put("Android.PUA.Riskware", R.string.summary_pua_riskware);
            put("Android.PUA.Tool", R.string.summary_pua_tool);
            put("Android.PUA.Spyware", R.string.summary_pua_spyware);
            put("Android.PUA.Hacktool", R.string.summary_pua_hacktool);
            put("Android.PUA.Payware", R.string.summary_pua_payware);
            put("Android.PUA.Adware", R.string.summary_pua_adware);
            put("Android.Benign", R.string.summary_benign_apps);
            put("Android.Malware.Sample", R.string.summary_malware_sample);
        }
    };

    /** Get defined threat summary string
     * @param context Android app context
     * @param threatName Threat type string
     * @return threat summary string defined, may return NULL
     * */
    public static String getThreatSummary(Context context, String threatName) {
        // Unknown names and a resource id of 0 both yield null.
        Integer summaryId = threatSummaries.get(threatName);
        String summary = null;

        if (summaryId != null && summaryId != 0){
            summary = context.getString(summaryId);
        }

        return summary;
    }
}
