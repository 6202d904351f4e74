/*
 * Keeps the device's licence record encrypted in a key-value store and converts it to and from
 * typed licence objects. loadLicense decrypts the "LicenseInfo" entry, and parseLicense picks a
 * lifetime, subscription, trial or free licence from its "type" code; saveLicense writes the same
 * keys back. When the record actually changes, saveLicense also stores a downgrade reason, posts a
 * LicenseChangedEvent on the default EventBus and sends a "license_change" analytics event.
 * refreshLicense checks a stored subscription with LicenseServerClient and turns an expired timed
 * licence into a free one through saveLicense.
 */
package analytics.userid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppInfoUtil;
import app.core.SizeFormatter;

import common.KeyValueStorage;
import logging.Logger2;

import app.remoteconfig.AppConfig;

import exceptions.ServerException;

import crypto.CipherUtil;

import org.greenrobot.eventbus.EventBus;

import license.LicenseRefresher;

import licensedata.LicenseRepository;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import mapper.LicenseSourceMapper;

import model.FreeLicense;
import model.LicenseInfo;
import model.LicenseType;
import model.LifetimeLicense;
import model.SubscriptionLicense;
import model.TimedLicense;
import model.TrialLicense;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public final class LicenseManager {
    public static final Logger2 logger;
    /**
     * Decrypted once when the class loads and appended to the Android ID in the constructor, so
     * the key for the stored record depends on both the device and this value.
     */
    public static final String cipherKey;
    @SuppressLint("StaticFieldLeak")
    public static LicenseManager instance;
    public final Context context;
    public final KeyValueStorage storage;
    /**
     * Key passed to CipherUtil for both encrypting and decrypting the stored record, so a record
     * is read back with the same Android ID it was written under.
     */
    public final String deviceKey;
    public final LicenseRepository repository;
    public final LicenseRefresher refresher;

    static {
        String s = Logger2.tagOf("");
        logger = new Logger2(s);
        cipherKey = CipherUtil.decrypt(CipherUtil.DEFAULT_KEY, "");
    }

    public LicenseManager(Context context) {
        this.context = context.getApplicationContext();
        storage = new KeyValueStorage("LicenseProfile");
        final String androidId = AppInfoUtil.getAndroidId(this.context);
        deviceKey = SizeFormatter.orDefault(androidId, "") + cipherKey;
        repository = new LicenseRepository(this.context, storage);
        refresher = new LicenseRefresher(this);
    }

    /**
     * Double-checked under the class lock so concurrent first calls build a single instance; the
     * context given on the first call is the one kept, and later ones are ignored.
     */
    public static LicenseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the "yyyy-MM-dd HH:mm:ss" form that saveLicense writes, using the default time zone on
     * both sides. Null, empty or unparseable text gives 0, the same value saveLicense treats as no
     * date and leaves out.
     */
    public static long parseDateToMillis(String dateStr) {
        if (dateStr == null || TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        // SimpleDateFormat keeps mutable parsing state and is not thread-safe, so a fresh one is
        // made per call instead of a shared static.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            logger.error("ParseException:", e);
            return 0;
        }
    }

    /**
     * Builds a licence from the stored JSON. An unknown "type", or a "status" other than 1 or 2,
     * throws IllegalArgumentException, and a missing required key throws JSONException from the
     * get calls. For example, type 2, source 0 and status 1, with dates, token, validity flag and
     * product id, gives a SubscriptionLicense with internal source type 1. Type -1 yields null.
     */
    public static LicenseInfo parseLicense(JSONObject jo) throws JSONException {
        int licenseTypeValue = jo.getInt("type");
        LicenseType type;
        switch (licenseTypeValue) {
            case -1:
                type = LicenseType.Unknown;
                break;
            case 0:
                type = LicenseType.Free;
                break;
            case 1:
                type = LicenseType.ProLifetime;
                break;
            case 2:
                type = LicenseType.ProSubs;
                break;
            case 3:
                type = LicenseType.Trial;
                break;
            default:
                throw new IllegalArgumentException("Unexpected LicenseType value, value: " +
                        licenseTypeValue);
        }

        int licenseSourceTypeValue = jo.getInt("license_source_type");
        int licenseStatusValue = jo.getInt("status");

        int status;
        switch (licenseStatusValue) {
            case 1:
                status = 1;
                break;
            case 2:
                status = 2;
                break;
            default:
                throw new IllegalArgumentException("Unexpected LicenseStatus value, value: " +
                        licenseStatusValue);
        }

        // Stored source type codes map to internal codes; unknown values fall back to the first one
        int licenseSourceType;
        switch (licenseSourceTypeValue) {
            case 0:
                licenseSourceType = 1;
                break;
            case 1:
                licenseSourceType = 2;
                break;
            case 2:
                licenseSourceType = 3;
                break;
            case 3:
                licenseSourceType = 4;
                break;
            default:
                licenseSourceType = 1;
                break;
        }

        if (type == LicenseType.ProLifetime) {
            LifetimeLicense license =  new LifetimeLicense();
            license.licenseSourceType = licenseSourceType;
            license.status = status;

            return license;
        } else if (type == LicenseType.ProSubs || type == LicenseType.Trial) {
            // Both dates are required for subscriptions and trials, or getString throws
            // JSONException; the period in months is optional and defaults to 0.
            String beginDateStr = jo.getString("begin_date");
            String endDateStr = jo.getString("end_date");
            int periodMonth = jo.optInt("license_period_month", 0);

            TimedLicense license;
            if (type == LicenseType.ProSubs) {
                SubscriptionLicense subs = new SubscriptionLicense();
                license = subs;

                subs.licenseSourceType = licenseSourceType;
                subs.status = status;

                String purchaseToken = jo.getString("purchase_token");
                boolean purchaseStateValid = jo.getBoolean("purchase_state_valid");
                String productId = jo.getString("subscription_product_id");
                subs.purchaseToken = purchaseToken;
                subs.purchaseStateValid = purchaseStateValid;
                subs.productId = productId;
            } else {
                license = new TrialLicense();
                license.licenseSourceType = licenseSourceType;
                license.status = status;
            }

            long beginDate = parseDateToMillis(beginDateStr);
            long endDate = parseDateToMillis(endDateStr);
            license.beginDate = beginDate;
            license.endDate = endDate;
            license.licensePeriodMonth = periodMonth;

            return license;
        } else if (type == LicenseType.Free) {
            FreeLicense license = new FreeLicense();
            license.licenseSourceType = licenseSourceType;
            license.status = status;
            // has() makes the flag optional, so an absent key reads as false instead of throwing.
            boolean isTrialLicenseCreated = jo.has("is_trial_license_created") && jo.getBoolean
                    ("is_trial_license_created");
            license.isTrialCreated = isTrialLicenseCreated;
            return license;
        } else {
            // Reached only for type -1 (Unknown), so loadLicense returns null as if nothing were
            // stored.
            return null;
        }
    }

    /**
     * Returns null when no entry is stored, when decryption gives null, or when the JSON is
     * malformed or lacks a required key. JSONException is logged and swallowed, while
     * IllegalArgumentException from parseLicense is not caught here.
     */
    public final LicenseInfo loadLicense() {
        String encryptContent = storage.getString(context, "LicenseInfo", null);
        if (encryptContent == null) {
            return null;
        }

        String content = CipherUtil.decrypt(deviceKey, encryptContent);
        if (content == null) {
            return null;
        }

        LicenseInfo license = null;
        try {
            JSONObject jo = new JSONObject(content);
            license = parseLicense(jo);
        } catch (JSONException e) {
            logger.error(null, e);
        }
        return license;
    }

    /**
     * Returns true when this install's test ID is in the remote-config list
     * "com_TestProLicenseDeviceId", and otherwise when LicenseType.isPro accepts the stored
     * licence's type.
     */
    public final boolean isTestDevice() {
        AppConfig config = AppConfig.getInstance();
        String[] testDeviceIdArray = config.getStringArray(config.createKey(null, new String[]{"com_TestProLicenseDeviceId"}), null);
        if (testDeviceIdArray != null) {
            for (String id : testDeviceIdArray) {
                if (id == null) {
                    continue;
                }

                Context context = this.context;
                String myId = null;
                SharedPreferences mPreferences = context.getSharedPreferences("license_config", Context.MODE_PRIVATE);
                if (mPreferences != null) {
                    myId = mPreferences.getString("test_device_id", null);
                }

                // The test ID is a random UUID made once and saved with apply(), so later entries
                // and later calls compare against the same value. It is created only when the
                // remote list holds at least one non-null entry.
                if (TextUtils.isEmpty(myId)) {
                    myId = UUID.randomUUID().toString();
                    SharedPreferences preferences = context.getSharedPreferences("license_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = null;
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        editor.putString("test_device_id", myId);
                        editor.apply();
                    }
                }
                if (id.equals(myId)) {
                    return true;
                }
            }
        }

        LicenseInfo license = loadLicense();
        return license != null && LicenseType.isPro(license.getType());
    }

    /**
     * Writes the licence (null clears it) and announces the change. It compares against what
     * loadLicense returns right now, so the equality check depends on LicenseInfo.equals, and the
     * downgrade reason is chosen from the old and new types.
     */
    public final void saveLicense(LicenseInfo license) {
        LicenseInfo prevLicense = loadLicense();
        if (prevLicense == null && license == null) {
            return;
        }

        // An equal licence is neither rewritten nor announced, so subscribers and analytics see
        // only actual changes.
        if (prevLicense != null && prevLicense.equals(license)) {
            return;
        }

        final Context context = this.context;

        final KeyValueStorage storage = this.storage;
        if (license == null) {
            storage.putString(context, "LicenseInfo", null);
        } else {
            JSONObject jo = new JSONObject();
            String content = null;
            try {
                // Uses the same keys parseLicense reads; the source type goes back through
                // LicenseSourceMapper to its stored code.
                jo.put("type", license.getType().code);
                jo.put("license_source_type", LicenseSourceMapper.toValue(license.licenseSourceType));
                jo.put("status", license.status);

                if (license instanceof TimedLicense) {
                    TimedLicense timedLicense = (TimedLicense) license;
                    jo.put("license_period_month", timedLicense.licensePeriodMonth);
                    long beginTime = timedLicense.beginDate;
                    // A date at 0 or below is written as no key at all.
                    if (beginTime > 0) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        String beginDateStr = dateFormat.format(beginTime);
                        jo.put("begin_date", beginDateStr);
                    }
                    long endTime = timedLicense.endDate;
                    if (endTime > 0) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        String endDateStr = dateFormat.format(endTime);
                        jo.put("end_date", endDateStr);
                    }

                    if (license instanceof SubscriptionLicense) {
                        SubscriptionLicense subsLicense = (SubscriptionLicense) license;
                        jo.put("purchase_token", subsLicense.purchaseToken);
                        jo.put("purchase_state_valid", subsLicense.purchaseStateValid);
                        jo.put("subscription_product_id", subsLicense.productId);
                    }
                } else if (license instanceof FreeLicense) {
                    FreeLicense freeLicense = (FreeLicense) license;
                    jo.put("is_trial_license_created", freeLicense.isTrialCreated);
                }

                content = jo.toString();
            } catch (JSONException e) {
                // Ignore
            }

            // content stays null if any put failed, so nothing is written in that case, yet the
            // reason, event and analytics below still run.
            if (content != null) {
                String encryptedContent = CipherUtil.encrypt(deviceKey, content);
                storage.putString(context, "LicenseInfo", encryptedContent);
            }
        }

        // Downgrade reason codes: 0 normal, 1/2/5 lifetime revoked by source, 3 subscription revoked, 4 trial expired
        if (prevLicense == null || license == null) {
            recordDowngrade(0);
        } else {
            String log = "notifyLicenseChanged, " + prevLicense.getType() + "(" + String.valueOf(prevLicense.licenseSourceType) + ")" + " -> " + license.getType() + "(" + String.valueOf(license.licenseSourceType) + ")";
            logger.info(log);

            // Only a move from lifetime, subscription or trial to Free gets a non-zero reason. For
            // lifetime, the old source type picks the reason, e.g. source 3 gives 1; any other
            // source throws IllegalArgumentException after the record is already written, so no
            // event or analytics call follows.
            if (prevLicense.getType() == LicenseType.ProLifetime && license.getType() == LicenseType.Free) {
                int prevLicenseSourceType = prevLicense.licenseSourceType;
                if (prevLicenseSourceType == 3) {
                    recordDowngrade(1);
                } else if (prevLicenseSourceType == 2) {
                    recordDowngrade(2);
                } else if (prevLicenseSourceType == 4) {
                    recordDowngrade(5);
                } else {
                    throw new IllegalArgumentException("Unexpected licenseSourceType: ".concat(String.valueOf(prevLicense.licenseSourceType)));
                }
            } else if (prevLicense.getType() == LicenseType.ProSubs && license.getType() == LicenseType.Free) {
                recordDowngrade(3);
            } else if (prevLicense.getType() == LicenseType.Trial && license.getType() == LicenseType.Free) {
                recordDowngrade(4);
            } else {
                recordDowngrade(0);
            }
        }

        EventBus.getDefault().post(new LicenseChangedEvent(license));

        // The parameter joins the old and new type strings with no separator, using "empty" for a
        // missing side.
        Analytics.getInstance().sendEvent("license_change",
                Analytics.Params.of(
                        (prevLicense != null ? prevLicense.getType() : "empty") +
                                "" + (license != null ? license.getType() : "empty")));
    }

    /**
     * Asks the licence server about a stored subscription and keeps its answer; a timed licence
     * past its end date goes back to free. When the server refuses, the stored licence stays.
     */
    public final void refreshLicense() {
        LicenseInfo license = loadLicense();
        if (license == null) {
            return;
        }
        // Only subscriptions are checked with the server, identified by the stored product id and
        // purchase token.
        if (license instanceof SubscriptionLicense) {
            SubscriptionLicense subs = (SubscriptionLicense) license;
            try {
                SubscriptionLicense fresh = LicenseServerClient.getInstance(context).querySubscription(
                        context.getPackageName(), subs.productId, subs.purchaseToken,
                        GoogleIdHelper.getAdvertisingId(context));
                // querySubscription returns null only when the package name, product id or token
                // is empty; in that case the local end-date check below decides.
                if (fresh != null) {
                    // A valid purchase whose expiry is still ahead replaces the stored licence.
                    // Anything else, including an expired or invalid reply, becomes Free while
                    // keeping the old source type.
                    if (fresh.purchaseStateValid && fresh.endDate > System.currentTimeMillis()) {
                        saveLicense(fresh);
                    } else {
                        saveLicense(freeLicenseAfter(subs));
                    }
                    return;
                }
            } catch (ServerException | IOException e) {
                // After a server or network error, the stored subscription falls through to the
                // expiry check below, which can still demote it.
                logger.error("Failed to refresh subscription license", e);
            }
        }
        if (license instanceof TimedLicense) {
            long endDate = ((TimedLicense) license).endDate;
            // An end date of 0 means none was stored, so it never counts as expired.
            if (endDate > 0 && endDate < System.currentTimeMillis()) {
                logger.info("License expired, " + license.getType());
                saveLicense(freeLicenseAfter(license));
            }
        }
    }

    /**
     * The free licence keeps the old source type and takes status 1; isTrialCreated is true only
     * when the old licence was a trial.
     */
    private static FreeLicense freeLicenseAfter(LicenseInfo license) {
        FreeLicense free = new FreeLicense();
        free.licenseSourceType = license.licenseSourceType;
        free.status = 1;
        free.isTrialCreated = license instanceof TrialLicense;
        return free;
    }

    /**
     * Overwrites a single stored int, so only the latest reason is kept; saveLicense calls it on
     * each actual change, 0 included.
     */
    public final void recordDowngrade(final int reason) {
        final KeyValueStorage storage = this.storage;
        final Context context = this.context;
        storage.putInt(context, "LicenseDowngraded", reason);
    }

    public static final class LicenseChangedEvent {
        public final LicenseInfo license;

        public LicenseChangedEvent(LicenseInfo license) {
            this.license = license;
        }
    }
}
