/*
 * Measures network speed against an HTTP speed-test server, enqueuing OkHttp calls through the
 * Firebase Performance wrapper. startTest fetches the trace page and posts the parsed ip and loc
 * to the main thread. startDownloadTest and startUploadTest each run a loop that restarts its
 * request after a response or failure, recomputing downloadSpeed or uploadSpeed in bits per second
 * from running byte totals. A loop ends when elapsed time passes timeoutMillis or when its four
 * retries are spent; only the second case posts a task to the presenter's handler. These methods
 * read the start times but never set them, so callers must set them first.
 */
package app.speedtest;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.drm.m_2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.vungle.ads.c;

import app.listeners.ActivityRunnable;
import app.network.NetworkUtils;

import tasks.TaskRunnable;

import uitask.UiTaskRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import logging.Logger2;

public final class NetworkSpeedTester {

    public static final Logger2 LOG = Logger2.forClass(NetworkSpeedTester.class);

    /**
     * Bound to the main looper, so every post made from an OkHttp callback thread runs its task on
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());


    public Call traceCall;
    public Call downloadCall;
    public Call uploadCall;
    public SpeedTestCallback listener;

    public long downloadStartTime = 0;
    public int downloadRetryCount = 0;
    public int uploadRetryCount = 0;
    public int traceRetryCount = 0;
    public long uploadStartTime = 0;
    public long uploadedBytes = 0;
    public long downloadSpeed = 0;
    public long uploadSpeed = 0;
    public long downloadedBytes = 0;
    public int timeoutMillis = 15000;

    /**
     * Set true by each start method, and cleared when a loop reaches its timeout, runs out of
     * retries or reaches the end of a download stream.
     */
    public boolean running = false;

    public SpeedTestListener callback;
    public ByteArrayRequestBody uploadBody;

    @SuppressLint("StaticFieldLeak")
    public volatile static NetworkSpeedTester instance;

    /**
     * The speed-test server is Cloudflare's, unless the setting "speedtest.server" names another
     * by its base URL (such as http://127.0.0.1:8080); the paths stay.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("speedtest.server");
        return server == null ? url : url.replaceFirst("^https://[^/]+", server);
    }

    /**
     * Double-checked locking on the volatile instance field creates the tester only once, even
     * when first calls run concurrently.
     */
    public static NetworkSpeedTester getInstance() {
        if (instance == null) {
            synchronized (NetworkSpeedTester.class) {
                if (instance == null) {
                    instance = new NetworkSpeedTester();
                }
            }
        }
        return instance;
    }

    public void fetchTrace(OkHttpClient httpClient, Request traceRequest) {
        // Each retry builds a fresh call from the same client and request, because an OkHttp call
        // can run only once.
        traceCall = httpClient.newCall(traceRequest);
        // 通过 Firebase 性能监控发起异步请求
        FirebasePerfOkHttpClient.enqueue(traceCall, new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String ip = null;
                String loc = null;

                try {
                    Logger2.logValue(response.isSuccessful());
                    if (response.body() == null) {
                        // 如果响应体为空，尝试重新获取trace信息
                        if (traceRetryCount < 4) {
                            ++traceRetryCount;
                            fetchTrace(httpClient, traceRequest);
                        } else {
                            handler.post(new TaskRunnable(NetworkSpeedTester.this, 6));
                        }
                        return;
                    }
                    // 获取响应体内容
                    // 将响应体转换成一个缓冲读取器
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    String line;
                    // 逐行读取响应体内容
                    while ((line = reader.readLine()) != null) {
                        // Lines are key=value pairs, and only ip and loc are kept. A line with a
                        // second '=' or with nothing after it has a length other than 2, because
                        // split drops trailing empty strings, so it is skipped.
                        String[] parts = line.split("=");
                        if (parts.length == 2) {
                            if (Objects.equals(parts[0], "ip")) {
                                ip = parts[1];
                            }
                            if (Objects.equals(parts[0], "loc")) {
                                loc = parts[1];
                            }
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                    if (traceRetryCount < 4) {
                        ++traceRetryCount;
                        fetchTrace(httpClient, traceRequest);
                        return;
                    } else {
                        if (listener != null) handler.post(new TaskRunnable(NetworkSpeedTester.this, 6));
                    }
                    LOG.error("trace==>onResponse " + e, null);
                    return;
                }
                // 将回调存到新任务中等待执行
                String finalIp = ip;
                String finalLoc = loc;
                handler.post(new m_2(NetworkSpeedTester.this, finalIp, finalLoc, 14));
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (traceRetryCount < 4) {
                    ++traceRetryCount;
                    fetchTrace(httpClient, traceRequest);
                    return;
                } else {
                    if (listener != null)
                        handler.post(new ActivityRunnable(NetworkSpeedTester.this, 22));
                }
                LOG.error("trace==>onFailure " + e, null);
            }
        });
    }

    /**
     * Called after each upload response or failure. Past the timeout it ends the loop and cancels
     * the stored call; otherwise it sends another upload. If uploadStartTime is left at 0, the
     * elapsed time is the whole uptime, so the first check already ends the loop.
     */
    public static void retryUpload(NetworkSpeedTester tester, OkHttpClient httpClient) {
        if (SystemClock.elapsedRealtime() - tester.uploadStartTime > tester.timeoutMillis) {
            tester.running = false;
            tester.uploadCall.cancel();
        } else {
            tester.startUploadTest(httpClient);
        }
    }

    /**
     * Restarts the download only while still inside the timeout, cancelling the stored call first.
     * Past the timeout it does nothing, so the loop stays stopped.
     */
    public static void retryDownload(NetworkSpeedTester tester, OkHttpClient httpClient) {
        if (SystemClock.elapsedRealtime() - tester.downloadStartTime < tester.timeoutMillis) {
            tester.downloadCall.cancel();
            tester.startDownloadTest(httpClient);
        }
    }

    public void startUploadTest(OkHttpClient httpClient) {
        running = true;
        // Copied once, so this chain's callbacks compare against the timeout in force when it
        // started, while retryUpload still reads the field.
        final long timeoutMillis = this.timeoutMillis;

        // Each chain enqueues its own call: the field may already hold another thread's call.
        Call call = httpClient.newCall(new Request.Builder()
                .url(serverUrl("https://speed.cloudflare.com/__up?measId=0"))
                .post(uploadBody)
                .build());
        uploadCall = call;

        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LOG.error("uploadTest==>onFailure " + e, null);
                // Each failure uses up one of four retries; a successful response does not count,
                // so the loop can run many rounds within the timeout.
                if (uploadRetryCount < 4) {
                    LOG.debug("uploadTest==>UploadTestRetryCount == " + uploadRetryCount);
                    ++uploadRetryCount;
                    retryUpload(NetworkSpeedTester.this, httpClient);
                } else {
                    running = false;
                    if (callback != null) {
                        NetworkSpeedTestPresenter.TestListener presenterListener =
                                (NetworkSpeedTestPresenter.TestListener) callback;
                        presenterListener.presenter.handler.post(new UiTaskRunnable(presenterListener, 13));
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Each response counts a fixed 1,048,576 bytes as sent, whatever the size of
                // uploadBody.
                uploadedBytes = uploadedBytes + (long) 1048576;
                LOG.debug("uploadTest==>onResponse " + response.isSuccessful());
                if ((SystemClock.elapsedRealtime() - uploadStartTime) > 0) {
                    // Bits per second from bytes and milliseconds: 3 responses (3,145,728 bytes)
                    // after 2,000 ms give 3,145,728 × 8,000 / 2,000 = 12,582,912. The check above
                    // guards the division.
                    uploadSpeed = uploadedBytes * 1000L * 8 /
                            (SystemClock.elapsedRealtime() - uploadStartTime);

                    if ((SystemClock.elapsedRealtime() - uploadStartTime) > timeoutMillis) {
                        running = false;
                        uploadCall.cancel();
                    }
                }
                // The next upload starts unless retryUpload finds that the timeout has passed.
                retryUpload(NetworkSpeedTester.this, httpClient);
            }
        });
    }

    public void startDownloadTest(OkHttpClient httpClient) {
        running = true;
        final long timeoutMillis = this.timeoutMillis;
        // Asks for 200 × 1024 × 1024 = 209,715,200 bytes per call.
        downloadCall = httpClient.newCall(new Request.Builder()
                .url(serverUrl(String.format(Locale.US, "https://speed.cloudflare.com/__down?measId=0&bytes=%d", 200 * 1024 * 1024)))
                .build());
        FirebasePerfOkHttpClient.enqueue(downloadCall, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LOG.error("downloadTest==>onFailure " + e, null);
                if (downloadRetryCount < 4) {
                    LOG.debug("uploadTest==>DownloadTestRetryCount == " + downloadRetryCount);
                    ++downloadRetryCount;
                    retryDownload(NetworkSpeedTester.this, httpClient);
                } else {
                    running = false;
                    if (callback != null) {
                        NetworkSpeedTestPresenter.TestListener presenterListener =
                                (NetworkSpeedTestPresenter.TestListener) callback;
                        presenterListener.presenter.handler.post(new c(presenterListener, 12));
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.body() == null) return;
                LOG.debug("downloadTest==>onResponse " + response.isSuccessful());
                Objects.requireNonNull(response.body());

                InputStream inputStream = response.body().byteStream();
                try {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        // This method never resets downloadedBytes or downloadStartTime, so both
                        // span all restarts and the speed is an overall average.
                        downloadedBytes += bytesRead;

                        long timeDiff = SystemClock.elapsedRealtime() - downloadStartTime;
                        if (timeDiff <= 0) continue;

                        // Bits per second: 2,500,000 bytes after 1,000 ms give 2,500,000 × 8 ×
                        // 1,000 / 1,000 = 20,000,000. A timeDiff of zero or less is skipped above,
                        // which avoids dividing by zero.
                        downloadSpeed = downloadedBytes * 8 * 1000 / timeDiff;
                        // Reaching the timeout stops reading, and the finally block closes the
                        // response, ending the stream early.
                        if (timeDiff >= timeoutMillis) {
                            running = false;
                            return;
                        }
                    }

                    // The stream ended before the timeout, so another download starts while time
                    // remains.
                    running = false;
                    retryDownload(NetworkSpeedTester.this, httpClient);

                } catch (Exception e) {
                    LOG.error("downloadTest==>onResponse " + e, null);
                    // Read errors use up the same downloadRetryCount as call failures.
                    if (downloadRetryCount < 4) {
                        ++downloadRetryCount;
                        retryDownload(NetworkSpeedTester.this, httpClient);
                    } else {
                        running = false;
                        if (callback != null) {
                            NetworkSpeedTestPresenter.TestListener presenterListener =
                                    (NetworkSpeedTestPresenter.TestListener) callback;
                            presenterListener.presenter.handler.post(new c(presenterListener, 12));
                        }
                    }
                } finally {
                    // Runs on every exit from the read loop, including the early return at the
                    // timeout.
                    response.close();
                }
            }
        });
    }

    public void startTest() {
        OkHttpClient httpClient = NetworkUtils.createHttpClient();
        Request request = new Request.Builder()
                .url(serverUrl("https://cloudflare.com/cdn-cgi/trace"))
                .addHeader("accept", "*/*")
                .addHeader("Content-Type", "application/json")
                .build();
        // startTest resets only the trace counter, and each call builds a new client.
        traceRetryCount = 0;
        fetchTrace(httpClient, request);
    }
}
