/*
 * Runs video compression in a bound service that talks to clients over Messenger IPC. onCreate
 * starts a HandlerThread and attaches a ServiceHandler to its looper, and onBind returns the
 * binder of the Messenger that wraps it. A message with what 1 carries a Bundle request; compress
 * type 1 starts an RxJava job whose start notice, progress and results go to the request's replyTo
 * messenger. What 2 disposes every running job and stops the service. The static helpers build
 * these messages for clients, and sendProgress sends progress updates as what 4.
 */
package ora.lib.videocompress.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.admob.CallbackHandler;

import app.video.compress.VideoCompressJob;
import app.video.compress.VideoCompressor;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import observers.ReplyConsumer;
import observers.ResultConsumer;

import app.video.CompressResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.Timed;

public class VideoCompressService extends Service {
    public static final int DEFAULT_TYPE = 0;
    public HandlerThread workerThread;
    public Messenger messenger;

    /* The VideoCompressService is a pure client - server mode.
     * Use a {@link Handler} to handle client's requests.
     */
    public static final class ServiceHandler extends Handler {
        public static final int DEFAULT_CODE = 0;
        /**
         * A weak reference, so the handler on the worker looper does not keep the service object
         * reachable; when get returns null, requests are dropped.
         */
        public final WeakReference<VideoCompressService> serviceRef;
        /**
         * Collects every started job so that a what 2 message can cancel them all at once.
         */
        public final CompositeDisposable disposables = new CompositeDisposable();

        public ServiceHandler(VideoCompressService service, Looper looper) {
            super(looper);
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Keys match those written by compressOneVideo; compress_level falls back to 2
                    // when it is absent.
                    int compressType = msg.getData().getInt("compress_type");
                    String inputPath = msg.getData().getString("input_path");
                    String outputPath = msg.getData().getString("output_path");
                    int compressLevel = msg.getData().getInt("compress_level", 2);
                    Messenger clientMessenger = msg.replyTo;
                    switch (compressType) {
                        case 1: {
                            VideoCompressService service = serviceRef.get();
                            if (service != null) {
                                Context context = service.getApplicationContext();

                                CompressResult result = new CompressResult();

                                // tell the client that compressing has started
                                try {
                                    // The what 3 start notice goes out before the job is built; if
                                    // the client is gone, the RemoteException is ignored and the
                                    // job still starts.
                                    clientMessenger.send(Message.obtain(null, 3));
                                } catch (RemoteException ignored) {
                                }

                                VideoCompressor controller = service.compressor;
                                VideoCompressJob job = new VideoCompressJob(controller, inputPath, compressLevel, outputPath);
                                // subscribeOn(newThread) gives each request its own thread, so
                                // several requests can compress at the same time.
                                Observable<Integer> source = Observable.create(job).subscribeOn(Schedulers.newThread());
                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                Scheduler scheduler = Schedulers.computation();
                                if (unit == null) {
                                    throw new NullPointerException("unit is null");
                                }
                                if (scheduler == null) {
                                    throw new NullPointerException("scheduler is null");
                                }
                                // timeInterval pairs each emitted Integer with the milliseconds
                                // since the previous emission, measured on the computation
                                // scheduler.
                                Observable<Timed<Integer>> timed = source.timeInterval(unit, scheduler);
                                ReplyConsumer onNext = new ReplyConsumer(clientMessenger);
                                CallbackHandler onResult = new CallbackHandler(outputPath, result, context, clientMessenger);
                                ResultConsumer onError = new ResultConsumer(result, outputPath, inputPath, context, clientMessenger);
                                // In LambdaObserver's argument order (next, error, complete,
                                // subscribe), ReplyConsumer gets each value, CallbackHandler
                                // handles an error and ResultConsumer runs on completion. The last
                                // two share the same CompressResult, output path, context and
                                // client messenger.
                                LambdaObserver<Timed<Integer>> observer = new LambdaObserver<>(onNext, onResult::accept, onError, Functions.emptyConsumer());
                                timed.subscribe(observer);
                                // Added after subscribing so that clear() on what 2 can dispose
                                // it.
                                disposables.add(observer);
                            }
                            break;
                        }
                        case 2: {
                            // Compress type 2 is rejected by throwing, and any other type is
                            // ignored.
                            throw new RuntimeException("Don't use RxFFmpeg for now!");
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2: {
                    // clear() disposes every job but leaves the container usable for later
                    // requests.
                    disposables.clear();
                    VideoCompressService service = this.serviceRef.get();
                    if (service != null) {
                        service.stopSelf();
                    }
                    break;
                }
                default:
                    // Any other what code goes to the default Handler behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The messenger is created in onCreate, which runs before any bind.
        return messenger.getBinder();
    }

    public VideoCompressor compressor;

    @Override
    public final void onCreate() {
        super.onCreate();

        // One compressor per service instance, shared by all jobs.
        this.compressor = new VideoCompressor(this.getApplicationContext());

        workerThread = new HandlerThread("VideoCompressServiceWorker");
        workerThread.start();
        messenger = new Messenger(new ServiceHandler(this, workerThread.getLooper()));
    }

    @Override
    public final void onDestroy() {
        if (workerThread != null) {
            // quit() drops pending messages on the worker looper. Observers that are already
            // subscribed are disposed only by a what 2 message.
            workerThread.quit();
            workerThread = null;
        }

        super.onDestroy();
    }

    /**
     * Asks the service behind serviceMessenger to compress inputPath into outputPath at level (1-3);
     * its replies go to replyMessenger. A gone service is only logged.
     */
    public static void compressOneVideo(Messenger serviceMessenger, Messenger replyMessenger, String inputPath, String outputPath, int level) {
        // Compress type 1 is the only type the handler turns into a job.
        Message request = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putInt("compress_type", 1);
        data.putString("input_path", inputPath);
        data.putString("output_path", outputPath);
        data.putInt("compress_level", level);
        request.setData(data);
        // The handler sends the start notice, progress and results to this messenger.
        request.replyTo = replyMessenger;
        try {
            serviceMessenger.send(request);
        } catch (RemoteException e) {
            VideoCompressor.LOG.error("Fail to send compress request", e);
        }
    }

    /**
     * Asks the service behind serviceMessenger to cancel every running job and stop (what 2). A
     * gone service is only logged.
     */
    public static void cancelCompressing(Messenger serviceMessenger, Messenger replyMessenger) {
        Message request = Message.obtain(null, 2);
        request.replyTo = replyMessenger;
        try {
            serviceMessenger.send(request);
        } catch (RemoteException e) {
            VideoCompressor.LOG.error("Fail to send cancel request", e);
        }
    }

    /**
     * Sends progress as what 4 under compress_progress; a RemoteException from a departed client
     * is ignored.
     */
    public static void sendProgress(Messenger messenger, int progress) {
        Message progressMsg;
        try {
            progressMsg = Message.obtain(null, 4);
            Bundle data = new Bundle();
            data.putInt("compress_progress", progress);
            progressMsg.setData(data);
            messenger.send(progressMsg);
        } catch (RemoteException ignored) {
        }
    }
}
