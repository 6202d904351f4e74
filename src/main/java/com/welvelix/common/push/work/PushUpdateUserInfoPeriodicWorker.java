/*
 * Background work that refreshes this device's push topic subscriptions and then registers or
 * updates the installation with the push user service. doWork first retries topics that failed to
 * unsubscribe earlier and syncs the push-enabled flag. It then moves the region, language, locale
 * and timezone topics, each remembered in the shared push config so the previous topic can be
 * dropped when it changes. With a stored Firebase token it registers when no uid is saved,
 * otherwise it sends an update at most once every 24 hours. Failed requests go through retry,
 * whose static counter is shared by every run in the process.
 */
package com.welvelix.common.push.work;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ads.AdvertisingIdHelper;

import api.HttpClientHolder;
import api.PushUserApi;

import app.AppPushCallback;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import common.ConfigProxy;
import logging.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import locale.LocaleTopicHelper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ora.lib.main.ui.activity.ChooseLanguageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import push.PushCallback;
import push.PushManager;
import push.PushPreferences;

import text.StringHelper;

import utils.DeviceUtils;
import app.core.LocaleUtils;
import app.text.StringUtils;

/**
 * We push an update request at most once a day.
 */
public class PushUpdateUserInfoPeriodicWorker extends Worker {
    /**
     * Shared by doWork and retry for the worker's own outcome lines; PushManager and PushUserApi
     * steps log through their own loggers.
     */
    public static final Logger2 logger = new Logger2("PushUpdateUserInfoPeriodicWorker");

    /**
     * Counts consecutive retry results across all runs in this process, because it is static
     * rather than kept per worker instance.
     */
    public static final AtomicInteger retryCount = new AtomicInteger(0);

    public PushUpdateUserInfoPeriodicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns failure, not retry, when there is no push callback or no token, since a rerun would
     * not change either; only failed network requests are rescheduled.
     */
    @NonNull
    @Override
    public final Result doWork() {
        // Without the app callback the later casts to AppPushCallback and the host context it
        // supplies cannot be reached, so the work stops here.
        if (PushManager.callback == null) {
            logger.error("PushManager is not initialized, skip the push token register doWork", null);
            return Result.failure();
        }

        PushManager pushManager = PushManager.getInstance(getApplicationContext());
        Logger2 pushLogger = PushManager.logger;
        pushLogger.info("==> updatePushUserProperties");
        Context context = pushManager.context;

        // unsubscribe the topics that failed to unsubscribe last time first
        ArrayList<String> failedTopics = PushPreferences.getFailedUnsubscribeTopics(context);
        // An empty stored entry is skipped rather than sent as a topic name.
        if (failedTopics.size() > 0) {
            pushLogger.info("Unsubscribe last failed topic, size: " + failedTopics.size());
            for (String topic : failedTopics) {
                if (TextUtils.isEmpty(topic)) {
                    continue;
                }
                pushManager.unsubscribeTopic(topic);
            }
            // The list is read again after the loop, so the empty-entry cleanup starts from the
            // list as stored after the unsubscribe calls. Only one empty entry is removed, and the
            // list is saved only when one was found.
            ArrayList<String> remainingTopics = PushPreferences.getFailedUnsubscribeTopics(context);
            if (remainingTopics.remove("")) {
                PushPreferences.setFailedUnsubscribeTopics(context, remainingTopics);
            }
        }

        PushCallback callback = PushManager.callback;
        // Keeps the manager's push-enabled state in step with what the app callback currently
        // reports.
        pushManager.updatePushEnabled(callback != null && ((AppPushCallback) callback).isPushEnabled());

        // refresh language, region and locale topics
        String originalRegion = DeviceUtils.getRegion(context).toLowerCase();
        // The raw region is kept separately because the locale code is built from it, while the
        // region topic uses the value mapped by LocaleTopicHelper.
        String region = LocaleTopicHelper.getRegion(context, originalRegion);
        String language = Locale.getDefault().getLanguage().trim().toLowerCase();
        PushManager.getInstance(context);
        String[] languages = ChooseLanguageActivity.SUPPORTED_LANGUAGES;
        String locale;
        // the first entry of the language list is not a language code
        if (Arrays.asList(languages).subList(1, languages.length).contains(language)) {
            locale = StringHelper.concat(language, "_", originalRegion);
        } else {
            // Unlisted languages share one catch-all value for both the language and the locale
            // topics.
            language = "misc";
            locale = "misc";
        }
        // Only reached when a "zh" code is listed, since "misc" never starts with "zh". The
        // language and locale are then both replaced by the current locale's language and country,
        // so Chinese variants get distinct topics.
        if (language.startsWith("zh")) {
            language = StringUtils.normalize(LocaleUtils.getCurrentLocale().getLanguage() + "_"
                    + LocaleUtils.getCurrentLocale().getCountry());
            locale = language;
        }
        pushLogger.info("refreshLanguageRegionLocaleTopics. Original Region: " + originalRegion + ", Region: " + region
                + ", lan: " + language + "\uff0c locale:" + locale);

        ConfigProxy config = PushPreferences.config;

        // For each of the four topics the stored old name is unsubscribed only when it is
        // non-empty and different. The new name is always subscribed and then stored, so an
        // unchanged topic is subscribed again on every run.
        String regionTopic = "region_" + region;
        String oldRegionTopic = config.getString(context, "dc_region", "");
        pushLogger.info("regionTopic: " + regionTopic + ", oldRegionTopic:" + oldRegionTopic);
        if (!TextUtils.isEmpty(oldRegionTopic) && !regionTopic.equals(oldRegionTopic)) {
            pushManager.unsubscribeTopic(oldRegionTopic);
        }
        pushManager.subscribeTopic(regionTopic);
        // The name is stored only after subscribing, so the next run compares against the topic
        // chosen this time.
        config.putString(context, "dc_region", regionTopic);

        String languageTopic = "lang_" + language;
        String oldLanguageTopic = config.getString(context, "dc_language", "");
        pushLogger.info("languageTopic: " + languageTopic + ", oldLanguageTopic:" + oldLanguageTopic);
        if (!TextUtils.isEmpty(oldLanguageTopic) && !languageTopic.equals(oldLanguageTopic)) {
            pushManager.unsubscribeTopic(oldLanguageTopic);
        }
        pushManager.subscribeTopic(languageTopic);
        config.putString(context, "dc_language", languageTopic);

        // The locale topic is built from the locale value, not the language, so a listed language
        // such as "de" with region "at" yields "locale_id_de_at".
        String localeTopic = "locale_id_" + locale;
        String oldLocaleTopic = config.getString(context, "dc_locale", "");
        pushLogger.info("localeTopic: " + localeTopic + ", oldLocaleTopic:" + oldLocaleTopic);
        if (!TextUtils.isEmpty(oldLocaleTopic) && !localeTopic.equals(oldLocaleTopic)) {
            pushManager.unsubscribeTopic(oldLocaleTopic);
        }
        pushManager.subscribeTopic(localeTopic);
        config.putString(context, "dc_locale", localeTopic);

        // refresh timezone topic
        pushLogger.info("refreshTimezoneTopics");
        // The timezone topic name comes whole from LocaleTopicHelper and is compared and stored
        // the same way as the other three.
        String timezoneTopic = LocaleTopicHelper.getTimezoneTopic();
        String oldTimezoneTopic = config.getString(context, "dc_timezone", "");
        pushLogger.info("timezoneTopic: " + timezoneTopic + ", oldTimezoneTopic:" + oldTimezoneTopic);
        if (!TextUtils.isEmpty(oldTimezoneTopic) && !timezoneTopic.equals(oldTimezoneTopic)) {
            pushManager.unsubscribeTopic(oldTimezoneTopic);
        }
        pushManager.subscribeTopic(timezoneTopic);
        config.putString(context, "dc_timezone", timezoneTopic);

        Context applicationContext = getApplicationContext();
        // The token is read through the application context, while the topic keys above go through
        // the push manager's context.
        String token = config.getString(applicationContext, "firebase_token", "");
        if (token != null && !token.isEmpty()) {
            // register user info
            if (PushUserApi.instance == null) {
                // Double-checked lazy creation, so concurrent runs end up sharing a single
                // PushUserApi instance.
                synchronized (PushUserApi.class) {
                    if (PushUserApi.instance == null) {
                        PushUserApi.instance = new PushUserApi(applicationContext);
                    }
                }
            }
            PushUserApi userApi = PushUserApi.instance;
            Logger2 apiLogger = PushUserApi.logger;
            apiLogger.info("==> requestRegisterUser");
            Context apiContext = userApi.context;
            // A saved uid means this installation is already registered. The pair then reports
            // that no register request was made, and the flow moves on to the update step.
            String uid = config.getString(apiContext, "uid", null);
            Pair<Boolean, Boolean> registerResult;
            if (uid != null && !uid.isEmpty()) {
                registerResult = Pair.create(Boolean.FALSE, Boolean.FALSE);
            } else {
                PushManager.getInstance(apiContext);
                // The advertising ID is looked up with the host context held by the app callback,
                // which is why the callback check at the top is needed.
                Context callbackContext = ((AppPushCallback) PushManager.callback).host.context;
                AdvertisingIdClient.Info advertisingIdInfo;
                // Any failure to read the advertising ID is logged and treated as a missing ID, so
                // registration still goes ahead without it.
                try {
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(callbackContext);
                } catch (Exception e) {
                    AdvertisingIdHelper.logger.error(null, e);
                    advertisingIdInfo = null;
                }
                String advertisingId = StringUtils.normalize(advertisingIdInfo == null ? null : advertisingIdInfo.getId());
                boolean registered;
                try {
                    if (HttpClientHolder.instance == null) {
                        synchronized (HttpClientHolder.class) {
                            if (HttpClientHolder.instance == null) {
                                HttpClientHolder.instance = new HttpClientHolder();
                            }
                        }
                    }
                    OkHttpClient client = HttpClientHolder.instance.client;
                    Request.Builder builder = new Request.Builder()
                            .url("https://push.example/api/v1/installation/register");
                    // The body carries the push token and the normalized advertising ID.
                    JSONObject body = userApi.buildRequestBody(token, advertisingId);
                    Response response = FirebasePerfOkHttpClient.execute(client.newCall(builder.post(RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), body.toString())).build()));
                    apiLogger.info("requestRegisterUser: enter");
                    // The pair's first value is the success flag and its second is the response
                    // text, which is parsed as JSON below.
                    Pair result = PushUserApi.parseResponse(response);
                    if ((Boolean) result.first) {
                        try {
                            // A successful reply without a "data" object counts as failed
                            // registration, so the work retries.
                            JSONObject data = new JSONObject((String) result.second).optJSONObject("data");
                            if (data != null) {
                                // optString yields an empty string when "uid" is absent. An empty
                                // uid fails the saved-uid check on the next run, so registration
                                // is attempted again.
                                config.putString(apiContext, "uid", data.optString("uid"));
                                long currentTimeMillis = System.currentTimeMillis();
                                // Saving the registration time also starts the 24-hour window that
                                // gates the update request below.
                                PushPreferences.config.putLong(currentTimeMillis, apiContext, "updated_register_user_info_time");
                                apiLogger.info("requestRegisterUser: success");
                                registered = true;
                            } else {
                                registered = false;
                            }
                        } catch (JSONException e) {
                            apiLogger.error("requestRegisterUser: " + e.getMessage(), null);
                            registered = false;
                        }
                    } else {
                        registered = false;
                    }
                } catch (IOException e) {
                    apiLogger.error("requestRegisterUser: " + e.getMessage(), null);
                    registered = false;
                }
                // The first value says a request was made and the second says whether it
                // succeeded. Any attempt ends the run here, so register and update never both run
                // in one pass.
                registerResult = Pair.create(Boolean.TRUE, registered);
            }
            if (registerResult.first) {
                logger.info("requestRegisterUser has called");
                if (registerResult.second) {
                    logger.info("requestRegisterUser execute success");
                    return Result.success();
                }
                logger.info("requestRegisterUser execute failure");
                return retry();
            }
            logger.info("requestRegisterUser not need execute");

            // update user info
            if (PushUserApi.instance == null) {
                // Same lazy creation as above, repeated because the update step reads the instance
                // again.
                synchronized (PushUserApi.class) {
                    if (PushUserApi.instance == null) {
                        PushUserApi.instance = new PushUserApi(applicationContext);
                    }
                }
            }
            PushUserApi updateApi = PushUserApi.instance;
            Logger2 updateLogger = PushUserApi.logger;
            updateLogger.info("requestUpdateUser enter");
            Context updateContext = updateApi.context;
            ConfigProxy updateConfig = PushPreferences.config;
            String savedUid = updateConfig.getString(updateContext, "uid", null);
            Pair<Boolean, Boolean> updateResult;
            if (savedUid != null && !savedUid.isEmpty()) {
                long currentTimeMillis = System.currentTimeMillis();
                // A stored time of 0 means no successful register or update has been recorded, and
                // no update is sent then. Taking the absolute difference means a clock moved back
                // by a day also triggers one. Example: last time 1,000,000 ms, now 87,400,000 ms,
                // difference 86,400,000 ms, so the update runs.
                long lastUpdateTime = updateConfig.getLong(0L, updateContext, "updated_register_user_info_time");
                // update at most once a day
                if (lastUpdateTime != 0L && Math.abs(currentTimeMillis - lastUpdateTime) >= 86400000L) {
                    PushManager.getInstance(updateContext);
                    Context callbackContext = ((AppPushCallback) PushManager.callback).host.context;
                    AdvertisingIdClient.Info advertisingIdInfo;
                    try {
                        advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(callbackContext);
                    } catch (Exception e) {
                        AdvertisingIdHelper.logger.error(null, e);
                        advertisingIdInfo = null;
                    }
                    JSONObject body = updateApi.buildRequestBody(token,
                            StringUtils.normalize(advertisingIdInfo == null ? null : advertisingIdInfo.getId()));
                    // A failure to add the uid is only logged, and the request is still sent
                    // without it.
                    try {
                        body.put("uid", PushPreferences.config.getString(updateContext, "uid", null));
                    } catch (JSONException e) {
                        updateLogger.error("requestUpdateUserInternal: " + e.getMessage(), null);
                    }
                    // Starts as true and is cleared on a failed reply or IOException. Only a
                    // success moves the stored update time forward, so a failed update is
                    // attempted again on the next run.
                    boolean updated = true;
                    try {
                        if (HttpClientHolder.instance == null) {
                            synchronized (HttpClientHolder.class) {
                                if (HttpClientHolder.instance == null) {
                                    HttpClientHolder.instance = new HttpClientHolder();
                                }
                            }
                        }
                        Response response = FirebasePerfOkHttpClient.execute(HttpClientHolder.instance.client.newCall(new Request.Builder()
                                .url("https://push.example/api/v1/installation/update")
                                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                        body.toString())).build()));
                        updateLogger.info("requestUpdateUser: enter");
                        if ((Boolean) PushUserApi.parseResponse(response).first) {
                            long updateTimeMillis = System.currentTimeMillis();
                            PushPreferences.config.putLong(updateTimeMillis, updateContext, "updated_register_user_info_time");
                            updateLogger.info("requestUpdateUser: success");
                        } else {
                            updated = false;
                        }
                    } catch (IOException e) {
                        updateLogger.error("requestUpdateUser: " + e.getMessage(), null);
                        updated = false;
                    }
                    updateResult = Pair.create(Boolean.TRUE, updated);
                } else {
                    updateLogger.info("lastTime is not need update");
                    updateResult = Pair.create(Boolean.FALSE, Boolean.FALSE);
                }
            } else {
                updateLogger.info("uid == null || uid.isEmpty()");
                updateResult = Pair.create(Boolean.FALSE, Boolean.FALSE);
            }
            // Same outcome rule as registration: an attempted request that failed goes through
            // retry, and one that succeeded ends in success.
            if (updateResult.first) {
                logger.info("requestUpdateUser has called");
                if (updateResult.second) {
                    logger.info("requestUpdateUser execute success");
                    return Result.success();
                }
                logger.info("requestUpdateUser execute failure");
                return retry();
            }
            logger.info("requestUpdateUser not need execute");
            // When there is nothing to register and the 24-hour window has not passed, the run
            // still succeeds, so WorkManager keeps its normal schedule.
            return Result.success();
        }
        logger.error("token == null", null);
        return Result.failure();
    }

    /**
     * Traces for consecutive failures: counts 0, 1 and 2 each increment and return retry, so three
     * retries are requested. On the fourth call the count is 3, so it resets to 0 and returns
     * failure.
     */
    public static Result retry() {
        if (retryCount.get() >= 3) {
            retryCount.set(0);
            return Result.failure();
        }
        // The count goes up before it is logged, so the first retry logs "1 time".
        retryCount.incrementAndGet();
        logger.error("retry doWork: " + retryCount.get() + " time", null);
        return Result.retry();
    }
}
