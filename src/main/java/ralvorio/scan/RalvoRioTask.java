/*
 * Runs one scan pass for a ScanSession on the calling thread: it claims the session's listener,
 * verifies the API key against the server (caching success until a server-given expiry), reports
 * results already stored locally, sends the remaining items to the cloud scan endpoint, and
 * finally reports the combined list. Progress goes out through session.notifyEvent with numeric
 * codes: 2 at start, 3 per result, 4 with an error code, 7 on cancel and 5 at the end. Items
 * answered from the local store are removed from the list given to the constructor, so the
 * caller's list is changed. Shared preferences hold the host URL, API version, key expiry and an
 * extra-info flag.
 */
package ralvorio.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import appdata.SimplifiedAppRepository;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.trustlook.sdk.data.b_2;
import com.trustlook.sdk.data.c;
import database.DatabaseManager;
import listener.BaseListener;
import storage.AppDatabaseHelper;
import storage.AppInfoStore;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RalvoRioTask implements Runnable {
    public final BaseListener task;
    /**
     * Raw list of items to scan; run treats its elements as c and removes those answered from the
     * local store.
     */
    public final List items;
    /**
     * Always false from the shown constructor; passed to each item's JSON serialization.
     */
    public final boolean forceCheck;
    public final ScanSession session;

    public RalvoRioTask(ScanSession session, BaseListener task, ArrayList list) {
        this.session = session;
        this.task = task;
        this.items = list;
        this.forceCheck = false;
    }

    @Override
    public final void run() {
        ScanSession session = RalvoRioTask.this.session;
        // A session that already holds a listener makes this run do nothing at all; otherwise the
        // task becomes the listener for every later event.
        if (session.listener == null) {
            session.listener = RalvoRioTask.this.task;
            boolean force = RalvoRioTask.this.forceCheck;
            List<c> list = RalvoRioTask.this.items;
            session.notifyEvent(2, list);
            Context context = session.context;
            int readTimeout = session.socketTimeout;
            ScanResult2 scanResult = null;
            int connectTimeout = session.connectionTimeout;
            // Verification is skipped entirely when offline; the cloud step below checks the
            // network again and reports that case.
            if (ScanApiClient.isNetworkAvailable(context)) {
                // Verify the API key; a stored expiry time skips the request until it passes
                int verifyCode;
                // The counter starts at 3 and is checked before decrementing, so up to four
                // attempts run; only exceptions loop back, and after the fourth failure verifyCode
                // becomes 0, which is reported as error 12.
                int retries = 3;
                while (true) {
                    if (retries < 0) {
                        verifyCode = 0;
                        break;
                    }
                    retries--;
                    try {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0);
                        long expireAt = sharedPreferences.getLong("key_expire", 0);
                        // key_expire is in epoch seconds; while now is before it, the key counts
                        // as verified (code 200) with no request, and the default 0 forces a
                        // request on first use.
                        if (System.currentTimeMillis() / 1000 >= expireAt) {
                            String string = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).getString("host_url", "https://sla-intl.trustlook.com/");
                            String path = string + "verify";
                            URL url = new URL(path);
                            url.toString();
                            // Wraps the connection with Firebase Performance Monitoring so its
                            // traffic is recorded; the returned object is still used as an
                            // HttpURLConnection.
                            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", "application/json");
                            connection.setRequestProperty("Accept", "application/json");
                            connection.setRequestProperty("X-TL-APIKEY", ApiKeyHelper.getApiKey(context));
                            connection.setConnectTimeout(connectTimeout);
                            connection.setReadTimeout(readTimeout);
                            JSONObject request = new JSONObject();
                            request.put("host_pkg_name", context.getPackageName());
                            request.put("hcs", session.getHcs());
                            request.toString();
                            OutputStream outputStream = connection.getOutputStream();
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
                            BufferedWriter writer = new BufferedWriter(outputStreamWriter);
                            writer.write(request.toString());
                            // Closing the writer flushes the JSON body before getResponseCode
                            // sends the request and reads the status.
                            writer.close();
                            int responseCode = connection.getResponseCode();
                            verifyCode = responseCode;
                            // Any non-200 status ends the loop at once without retry; 403 is
                            // mapped to error 8 below and every other code to 12.
                            if (responseCode != 200) {
                                break;
                            }
                            String headerField = connection.getHeaderField("Cache-Control");
                            // A 200 without a value after '=' still counts as verified but stores
                            // no expiry, so the next run calls the server again.
                            if (!headerField.contains("=")) {
                                break;
                            }
                            // Takes the text after the first '=' as seconds; for max-age=3600 at
                            // now 1000, key_expire becomes 4600.
                            Long maxAge = Long.valueOf(Integer.valueOf(headerField.split("=")[1]));
                            Long now = Long.valueOf(System.currentTimeMillis() / 1000);
                            SharedPreferences.Editor edit = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).edit();
                            edit.putLong("key_expire", maxAge + now);
                            edit.commit();
                            AppInfoStore.getInstance(context).onApiKeyVerified();
                            break;
                        } else {
                            verifyCode = 200;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.w("TL", "Verify API key error:" + e.getMessage());
                    }
                }
                if (verifyCode == 403) {
                    session.notifyEvent(4, 8);
                    return;
                } else if (verifyCode != 200) {
                    session.notifyEvent(4, 12);
                    return;
                }
            }
            // With a null or empty list nothing further happens and no completion event is sent.
            if (list != null && list.size() != 0) {
                int size = list.size();
                int size1 = list.size();
                ScanResult2 localResult = new ScanResult2();
                ArrayList cachedResults = new ArrayList();
                ArrayList cachedItems = new ArrayList();
                // Results already stored locally are reported without a cloud lookup
                for (c item : list) {
                    try {
                        b_2 info = AppInfoStore.getInstance(context).getCachedResult(item);
                        // A stored result with a negative e field is treated as absent, so the
                        // item goes to the cloud scan.
                        if (info != null && info.e >= 0) {
                            item.getClass();
                            cachedResults.add(info);
                            cachedItems.add(item);
                            session.notifyEvent(3, info);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Removal happens after the loop so the list is not modified while it is being
                // iterated.
                if (!cachedItems.isEmpty()) {
                    Iterator it = cachedItems.iterator();
                    while (it.hasNext()) {
                        c localItem = (c) it.next();
                        list.remove(localItem);
                    }
                }
                if (!cachedResults.isEmpty()) {
                    localResult.results = cachedResults;
                }
                int size2 = cachedResults.size();
                int size3 = list.size();
                int size4 = list.size();
                // When every item was answered locally, the cloud step is skipped and only cached
                // results are reported.
                if (size4 != 0) {
                    if (!ScanApiClient.isNetworkAvailable(context)) {
                        Log.w("TL", "No network, return without cloud scan");
                        session.notifyEvent(4, 6);
                    } else {
                        List scanned = null;
                        // Clears any earlier cancel so that only a cancel during this pass stops
                        // result delivery.
                        session.canceled = Boolean.FALSE;
                        ScanResult2 cloudResult = new ScanResult2();
                        new ArrayList();
                        try {
                            // A missing host URL or API key fails fast through the catch below,
                            // which maps the exception to an error code for event 4.
                            if (session.hostUrl == null || session.apiKey == null) {
                                throw new ScanException(1);
                            }
                            JSONArray jarray = new JSONArray();
                            for (c localItem : list) {
                                // Each item serializes itself; force is passed through unchanged.
                                JSONObject toJsonObject = localItem.b(context, force);
                                jarray.put(toJsonObject);
                            }
                            JSONObject INPUT = new JSONObject();
                            session.putClientInfo(INPUT);
                            INPUT.put("pks", jarray);
                            INPUT.getString("pks");
                            session.putExtraInfo(INPUT);
                            ScanApiClient apiClient = new ScanApiClient(context, connectTimeout, readTimeout);
                            // The API version defaults to 5; with a host ending in a slash the
                            // endpoint becomes the host followed by v5/virus/scan.
                            String string = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).getString("sdk_info_api_version", "5");
                            session.putSdkInfo(INPUT);
                            // The host is reread from preferences after the null check, so the
                            // preference value, not the session's earlier value, decides the
                            // endpoint.
                            session.hostUrl = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).getString("host_url", "https://sla-intl.trustlook.com/");
                            INPUT.toString();
                            StringBuilder sb = new StringBuilder();
                            sb.append(session.hostUrl);
                            sb.append("v");
                            sb.append(string);
                            sb.append("/virus/scan");
                            scanned = apiClient.postScan(sb.toString(), INPUT.toString(), list);
                            if (!scanned.isEmpty()) {
                                int resultCount = scanned.size();
                                // Records in preferences that a request carrying exif data
                                // received results.
                                if (INPUT.has("exif")) {
                                    SharedPreferences.Editor mPref = context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).edit();
                                    mPref.putBoolean("extra_info_sent", true);
                                    mPref.commit();
                                }
                                ArrayList flagged = new ArrayList();
                                Iterator it = scanned.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        b_2 result = (b_2) it.next();
                                        // Cancel is checked before each result; on cancel, event 7
                                        // is sent, flagged results are not saved and
                                        // cloudResult.results is not assigned here, so no cloud
                                        // results from this path are merged.
                                        if (session.canceled) {
                                            session.notifyEvent(7, 0);
                                            break;
                                        } else {
                                            // Results whose i field equals 1 are collected and
                                            // saved through ScanStorage only after every result
                                            // has been delivered.
                                            if (result.i == 1) {
                                                flagged.add(result);
                                            }
                                            ScanSession.prepareResult(result);
                                            session.notifyEvent(3, result);
                                        }
                                    } else {
                                        if (flagged.size() > 0) {
                                            ScanStorage.saveResults(context, flagged);
                                        }
                                        // Keep table_appinfo limited to the newest 500 rows
                                        AppInfoStore store = AppInfoStore.getInstance(context);
                                        // Dropping first lets the CREATE take effect even when a
                                        // trigger of the same name already exists with another
                                        // limit.
                                        store.database.execSQL("DROP TRIGGER if exists delete_app_info");
                                        // After each insert into table_appinfo, when the row count
                                        // exceeds 500 the trigger deletes count minus 500 rows
                                        // with the lowest _id; at 503 rows the three oldest go,
                                        // and %1$s supplies 500 in both places.
                                        String format = String.format("CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON table_appinfo WHEN (select count(*) from table_appinfo) > %" + 1 + "$s" + " BEGIN DELETE FROM table_appinfo WHERE table_appinfo._id IN " + " (SELECT table_appinfo._id FROM table_appinfo ORDER BY table_appinfo._id limit (select count(*) -%1$s from table_appinfo )); END", String.valueOf((long) 500));
                                        store.database.execSQL(format);
                                        SimplifiedAppRepository repository = (SimplifiedAppRepository) DatabaseManager.getInstance(context).repository;
                                        // Opens the writable database lazily on first use.
                                        if (repository.database == null) {
                                            repository.database = ((AppDatabaseHelper) repository.helper).getWritableDatabase();
                                        }
                                        DatabaseUtils.queryNumEntries((SQLiteDatabase) repository.database, "simplifiedapp");
                                        cloudResult.results = scanned;
                                        break;
                                    }
                                }
                            } else {
                                // An empty response yields no cloud results, leaving only cached
                                // ones to report.
                                cloudResult = null;
                            }
                        } catch (Exception e) {
                            String localizedMessage = e.getLocalizedMessage();
                            // Every failure in the cloud step, including ScanException, becomes a
                            // single event 4 with a code from ScanSession.errorCodeOf; cached
                            // results are still reported afterwards.
                            int error = ScanSession.errorCodeOf(e);
                            session.notifyEvent(4, error);
                            cloudResult = null;
                        }
                        // Cloud results are appended after cached ones when both exist; otherwise
                        // the cloud result stands alone.
                        if (cloudResult != null && (scanned = cloudResult.results) != null) {
                            cloudResult.results.size();
                            List<b_2> cachedList = localResult.results;
                            if (cachedList != null) {
                                cachedList.addAll(cloudResult.results);
                            } else {
                                localResult = cloudResult;
                            }
                        }
                    }
                }
                scanResult = localResult;
                // Event 5 carries the final combined list only when a result list was set.
                if (scanResult != null && scanResult.results != null) {
                    session.notifyEvent(5, scanResult.results);
                    return;
                }
                return;
            }
        }
    }
}
