/*
 * Reads the "ads" section of the remote app configuration into small immutable holders and plain
 * values. Built-in defaults stand in wherever a key or section is absent. getTinyAdConfig and
 * getUnitIds each fetch one JSON sub-object and copy its keys into TinyAdConfig or AdUnitIds.
 * getUnitIds first parses a JSON string from the application delegate's config and passes it as
 * the default sub-object. isUmpEnabled works out a default from the device's country and stores it
 * in the static UmpRegion.isUmpRegion field, so the telephony and locale lookup only runs while
 * that field is still null.
 */
package ads.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import h.UmpRegion;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigController;

import java.util.Locale;

import ora.lib.application.ApplicationDelegateManager;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * Typed accessors for the "ads" namespace in remote configs.
 */
public final class AdConfigHelper {

    public static final Logger2 logger = Logger2.forClass(AdConfigHelper.class);

    public static final String[] engineInitActions = {
        "I_InitEngine", "I_PreScanJunk", "I_PreScanVirus"
    };

    /**
     * When the ConfigTiny object is missing, returns 500 and false from the no-arg constructor.
     * Otherwise each key falls back on its own, with the same 500 and false passed to the getters.
     * For example, a section holding only {"mute":true} yields 500 and true.
     */
    @NonNull
    public static TinyAdConfig getTinyAdConfig() {
        ConfigObject configSection = AppConfig.getInstance().getJsonObject("ads", "ConfigTiny", null);
        if (configSection == null) {
            return new TinyAdConfig();
        }
        long retryInterval = configSection.getLong(500L, "retry_interval");
        boolean mute = configSection.getBoolean("mute", false);
        return new TinyAdConfig(retryInterval, mute);
    }

    /**
     * Returns the remote "UmpEnabled" flag. The region check only supplies the default used when
     * the flag is absent, but it is computed on every call that finds the cache empty. The region
     * test takes the SIM country, upper-cases it and looks it up in UmpRegion.umpCountryCodes.
     * Once stored, the cached answer is reused on later calls even if the SIM changes.
     */
    public static boolean isUmpEnabled(Context context) {
        AppConfig config = AppConfig.getInstance();
        Boolean cachedUmpRegion = UmpRegion.isUmpRegion;
        boolean umpRegion;
        if (cachedUmpRegion != null) {
            umpRegion = cachedUmpRegion;
        } else {
            // "phone" is the value of Context.TELEPHONY_SERVICE. When no manager is returned, the
            // SIM country is treated as missing and the locale country is used.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String simCountryIso;
            if (telephonyManager != null) {
                simCountryIso = telephonyManager.getSimCountryIso();
            } else {
                simCountryIso = null;
            }
            // Falls back to the locale country when the SIM country ISO value is missing or empty.
            String country = simCountryIso == null || simCountryIso.isEmpty() ? Locale.getDefault().getCountry() : simCountryIso;
            // The chained assignment fills the shared cache and the local default in one step.
            umpRegion = UmpRegion.isUmpRegion = UmpRegion.umpCountryCodes.contains(country.toUpperCase());
        }
        return config.getBoolean("ads", "UmpEnabled", umpRegion);
    }

    /**
     * Builds the default UnitIds object from the JSON string in ApplicationDelegateManager's app
     * config. If that string fails to parse, the JSONException is logged and the default stays
     * null, so the remote section alone decides the result.
     */
    @NonNull
    public static AdUnitIds getUnitIds() {
        ConfigObject defaultUnitIdsConfig = null;
        try {
            RemoteConfigController remoteConfig = AppConfig.getInstance();
            String raw = ApplicationDelegateManager.instance.appConfig.defaultUnitIdsJson;
            JSONObject rootJson = new JSONObject(raw);
            defaultUnitIdsConfig = new ConfigObject(remoteConfig.evaluator, rootJson);
        } catch (JSONException e) {
            logger.error(null, e);
        }

        ConfigObject configSection = AppConfig.getInstance().getJsonObject("ads", "UnitIds", defaultUnitIdsConfig);
        if (configSection == null) {
            return new AdUnitIds();
        }

        // Each key defaults on its own: a missing string becomes null and a missing
        // always-fallback flag becomes false. These match the values of the no-arg AdUnitIds.
        String mediation        = configSection.getString("mediation", null);
        String interstitial     = configSection.getString("interstitial", null);
        String nativeId         = configSection.getString("native", null);
        String banner           = configSection.getString("banner", null);

        String appOpen               = configSection.getString("app_open", null);
        String appOpenAdmobFallback  = configSection.getString("app_open_admob_fallback", null);
        boolean appOpenAdmobForce    = configSection.getBoolean("app_open_admob_always_fallback", false);

        return new AdUnitIds(mediation, interstitial, nativeId, banner,
            appOpen, appOpenAdmobFallback, appOpenAdmobForce);
    }

    /**
     * Returns the remote LoadAppOpenAdDuration value, or 8000 when the key is absent.
     */
    public static long getAppOpenAdDuration() {
        return AppConfig.getInstance().getLong(8000L, "ads", "LoadAppOpenAdDuration");
    }

    /**
     * Immutable set of ad unit IDs. The no-arg constructor gives all IDs null and the flag false,
     * and is returned when no UnitIds section can be found.
     */
    public static final class AdUnitIds {

        public final String mediationId;
        public final String interstitialUnitId;
        public final String nativeUnitId;
        public final String bannerUnitId;
        public final String appOpenUnitId;
        public final String appOpenAdmobFallbackId;
        public final boolean appOpenAdmobAlwaysFallback;

        public AdUnitIds(String mediationId, String interstitialUnitId, String nativeUnitId, String bannerUnitId, String appOpenUnitId,
                          String appOpenAdmobFallbackId, boolean appOpenAdmobAlwaysFallback) {
            this.mediationId                  = mediationId;
            this.interstitialUnitId           = interstitialUnitId;
            this.nativeUnitId                 = nativeUnitId;
            this.bannerUnitId                 = bannerUnitId;
            this.appOpenUnitId                = appOpenUnitId;
            this.appOpenAdmobFallbackId       = appOpenAdmobFallbackId;
            this.appOpenAdmobAlwaysFallback   = appOpenAdmobAlwaysFallback;
        }

        public AdUnitIds() {
            mediationId                 = null;
            interstitialUnitId          = null;
            nativeUnitId                = null;
            bannerUnitId                = null;
            appOpenUnitId               = null;
            appOpenAdmobFallbackId      = null;
            appOpenAdmobAlwaysFallback  = false;
        }
    }

    /**
     * Immutable retry interval and mute flag. The no-arg constructor holds the same 500 and false
     * that getTinyAdConfig uses for missing keys.
     */
    public static final class TinyAdConfig {

        public final long retryIntervalMs;
        public final boolean mute;

        public TinyAdConfig(long retryIntervalMs, boolean mute) {
            this.retryIntervalMs = retryIntervalMs;
            this.mute            = mute;
        }

        public TinyAdConfig() {
            retryIntervalMs = 500L;
            mute            = false;
        }
    }

}
