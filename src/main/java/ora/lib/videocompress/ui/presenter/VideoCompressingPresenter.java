/*
 * Presenter for the compressing screen. On attach it binds to VideoCompressService and creates a
 * VideoCompressor. Requests go to the service through the bound service's Messenger, and replies
 * come back on the main thread through replyMessenger. requestStart polls until the binding
 * reports connected and then tells the view to start compressing. compressVideo records the
 * planned output path under temp_path_set before asking the service to compress. The compressing
 * flag is read on disconnect to decide whether the view must be told the job was cancelled, and
 * loading and saving results are delegated to VideoCompressor with callbacks.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import mvp.BasePresenter;

import mvpview.BaseView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.listeners2.ListUpdateConsumer;

import app.video.compress.VideoCompressor;

import analytics.Analytics;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.service.VideoCompressService;

import ora.videocompress.view.VideoCompressListView;
import contract.CompressView;

import service.callback.MessageCallback;

public class VideoCompressingPresenter extends BasePresenter implements VideoCompressListView {
  /**
   * The pattern yields 17 digits (year, month, day, hour, minute, second, millisecond), so output
   * names are compressed- followed by those digits and .mp4. The English locale keeps the digits
   * Latin whatever the device locale is.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);

  public final VideoServiceConnection serviceConnection = new VideoServiceConnection(this);
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Replies arrive on the main looper through this Messenger and are handled by a MessageCallback
   * tied to this presenter; it is passed with every cancel and compress request.
   */
  public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), new MessageCallback(this, 1)));

  public Context context;
  public VideoCompressor videoTask;
  public VideoInfo videoItem;

  public boolean compressing = false;

  /**
   * Tracks the binding: connected and serviceMessenger are set on connect and cleared on
   * disconnect. connected is volatile and is read by cancelCompressing and by the polling runnable
   * in requestStart.
   */
  public static final class VideoServiceConnection implements ServiceConnection {
    public final VideoCompressingPresenter presenter;
    public Messenger serviceMessenger;
    public volatile boolean connected = false;

    public VideoServiceConnection(VideoCompressingPresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      connected = true;
      // Wraps the service binder so that requests can be sent to the service as messages.
      serviceMessenger = new Messenger(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      connected = false;
      serviceMessenger = null;
      // The view is cancelled and the disconnect logged only while a video is compressing.
      if (presenter.compressing) {
        CompressView view = (CompressView) presenter.view;
        if (view != null) {
          view.onCompressCancelled();
        }
        Analytics.getInstance().sendEvent("OTH_VideoCompressServiceDisconnect", null);
      }
    }
  }

  @Override
  public void cancelCompressing() {
    // Cancel requests are dropped without notice while the service is not connected.
    if (serviceConnection.connected) {
      VideoCompressService.cancelCompressing(serviceConnection.serviceMessenger, replyMessenger);
    }
  }

  @Override
  public void onTakeView(BaseView view) {
    this.context = ((CompressView) view).getContext();
    this.videoTask = new VideoCompressor(context);

    Intent serviceIntent = new Intent(this.context, VideoCompressService.class);
    // The connection callbacks arrive after bindService returns, so serviceMessenger stays null
    // until onServiceConnected runs; this is why requestStart waits on connected.
    this.context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void onDestroy() {
    // Temp cleanup and unbinding need the context, so they must run before it is cleared. Removing
    // pending callbacks also ends the retry loop started in requestStart.
    VideoCompressor.clearTempFiles(context);
    context.unbindService(serviceConnection);
    context = null;
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void loadVideos(ArrayList videoInfos) {
    CompressView view = (CompressView) this.view;
    if (view != null) {
      view.showLoading();
    }
    videoTask.findVideosBySelectedPaths(videoInfos, new ListUpdateConsumer(this, 3));
  }

  @Override
  public void compressVideo(VideoInfo videoInfo, int compressLevel) {
    // videoItem keeps the video being compressed, and the output is written into the same
    // directory as the source file.
    this.videoItem = videoInfo;
    final File sourceFile = new File(this.videoItem.data);
    final File parentDir = sourceFile.getParentFile();
    String newName = "compressed-" + dateFormat.format(System.currentTimeMillis()) + ".mp4";
    final File dstFile = new File(parentDir, newName);

    // Remember the output path so leftover temp files can be cleaned up later
    String tempPath = dstFile.getAbsolutePath();
    // The set returned by getStringSet is copied into a new HashSet before the add, so the
    // preferences' own instance is never changed. A missing key yields the empty default, a null
    // result starts a fresh set, and adding a path that is already present changes nothing.
    Set<String> tempPathSet = Collections.emptySet();
    SharedPreferences readPreferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
    if (readPreferences != null) {
      tempPathSet = readPreferences.getStringSet("temp_path_set", tempPathSet);
    }
    Set<String> newTempPathSet;
    if (tempPathSet == null) {
      newTempPathSet = new HashSet<>();
    } else {
      newTempPathSet = new HashSet<>(tempPathSet);
    }
    newTempPathSet.add(tempPath);
    SharedPreferences writePreferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor;
    if (writePreferences == null) {
      editor = null;
    } else {
      editor = writePreferences.edit();
    }
    if (editor != null) {
      editor.putStringSet("temp_path_set", newTempPathSet);
      editor.apply();
    }

    // serviceMessenger is used here without checking connected, so compressing must only be
    // requested after the connection is up, which is what requestStart waits for.
    VideoCompressService.compressOneVideo(serviceConnection.serviceMessenger, replyMessenger, sourceFile.getAbsolutePath(), dstFile.getAbsolutePath(), compressLevel);
  }

  @Override
  public void showCompressResult(ArrayList resultInfos, boolean isExistedResult) {
    CompressView view = (CompressView) this.view;
    if (view == null) {
      return;
    }
    view.showSavingDialog();
    // isExistedResult selects saveCompressResultAndReplaceFile or saveCompressResult; both report
    // to the same callback, which also receives the flag and the result list.
    CompressResultCallback loadVideoCallback = new CompressResultCallback(this, isExistedResult, resultInfos, 3);
    if (isExistedResult) {
      videoTask.saveCompressResultAndReplaceFile(resultInfos, loadVideoCallback);
    } else {
      videoTask.saveCompressResult(resultInfos, loadVideoCallback);
    }
  }

  @Override
  public void requestStart() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (serviceConnection.connected) {
          CompressView view = (CompressView) VideoCompressingPresenter.this.view;
          if (view != null) {
            view.startCompressing();
          }
        } else {
          // Re-posts itself every 300 ms with no attempt limit. Once the service is connected, a
          // missing view means startCompressing is skipped silently.
          handler.postDelayed(this, 300);
        }
      }
    });
  }
}
