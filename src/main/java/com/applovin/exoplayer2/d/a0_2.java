/*
 * Runs one of three tasks chosen by the type given at construction. It hands a permission list to
 * a view, compresses a list of photos in place while posting progress and totals to a view through
 * the presenter's handler, or rebuilds a battery-current home-screen widget. The constructor only
 * stores its four arguments. run() casts target and payload to the types the chosen task expects,
 * so a type paired with the wrong objects fails with a ClassCastException. The photo task does its
 * file work on whatever thread calls run(), and only the view callbacks go through the handler.
 */
package com.applovin.exoplayer2.d;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import async.AppExecutors;
import battery.BatteryHistory;
import chart.CurrentChartView;
import clean.master.antivirus.battery.ora.R;
import compresscontract.PhotoCompressingView;
import app.core.AppInfoUtil;
import app.core.DensityUtils;
import app.core.FileUtils;
import app.photo.PhotoUtils;
import permissioncontract.AppPermissionsView;
import photo.model.PhotoImage;
import util.CollectionUtils;
import util.SpanBuilder;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import ora.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;

public final class a0_2 implements Runnable {
    // Selects which task run() performs.
    public final int a;
    // Object the task works on.
    public final Object c;
    // Data passed to the task.
    public final Object d;
    // Number passed to the task: progress, quality or widget id.
    public final int b;

    /**
     * taskType is stored as a, and code as b; code means the permission filter for task 2, quality for task 3
     * and the widget id for the default task.
     */
    public a0_2(Object target, Object payload, int code, int taskType) {
        // All fields are final and set once, so every call to run() on one instance repeats the
        // same task on the same objects.
        a = taskType;
        c = target;
        d = payload;
        this.b = code;
    }

    @Override
    public final void run() {
        int taskType = a;
        int code = this.b;
        Object payload = d;
        Object target = c;
        // Types 2 and 3 pick the tasks below; any other value runs the battery widget update.
        switch (taskType) {
            case 2: {
                AppPermissionsPresenter presenter = (AppPermissionsPresenter) target;
                List list = (List) payload;
                AppPermissionsView view = (AppPermissionsView) presenter.view;
                // When the presenter has no view, the list is dropped and nothing else happens.
                if (view != null) {
                    view.showPermissions(code, list);
                }
                return;
            }
            case 3: {
                PhotoCompressingPresenter presenter = (PhotoCompressingPresenter) target;
                List<?> photos = (List<?>) payload;
                AppExecutors compressor = presenter.model;
                // This flag is checked before each photo. If it turns true while the loop runs, no
                // further photo is started, and the scan and finish callback below still run with
                // the counts reached so far.
                compressor.initialized = false;
                int totalCount = photos.size();
                ArrayList<String> scanPaths = new ArrayList<>();
                // The loop walks a copy of the list and never removes from it, so pending.size()
                // always equals totalCount.
                ArrayList<Object> pending = new ArrayList<>(photos);
                Iterator<Object> iterator = pending.iterator();
                int processedCount = 0;
                long totalContentSize = 0L;
                long totalCompressSize = 0L;
                Handler handler;
                Context context;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // Handler and context are read at the top of every pass, so both are assigned
                    // whichever break ends the loop.
                    handler = presenter.mainHandler;
                    context = compressor.appContext;
                    if (!hasNext) {
                        break;
                    }
                    PhotoImage photoImage = (PhotoImage) iterator.next();
                    if (compressor.initialized) {
                        break;
                    }
                    if (photoImage == null) {
                        // A null entry ends the whole task at once, with no media scan and no
                        // finish callback.
                        return;
                    }
                    String filePath = photoImage.folderPath;
                    // A file that cannot be decoded is skipped and counts neither as processed nor
                    // in the size totals.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        continue;
                    }
                    // A non-zero degree from getRotationDegree is applied to the pixels about the
                    // image center before saving.
                    int degree = PhotoUtils.getRotationDegree(filePath);
                    if (degree != 0) {
                        bitmap = PhotoUtils.rotateBitmap(bitmap, degree, bitmap.getWidth() / 2.0F,
                                bitmap.getHeight() / 2.0F);
                    }
                    File file = new File(filePath);
                    File parentFile = file.getParentFile();
                    // Keep the original capture time so it can be written to the compressed file.
                    long time = 0L;
                    try {
                        // The pattern matches the colon-separated EXIF date text. An unreadable
                        // file or an unparseable value leaves time at 0, which skips the date
                        // rewrite below.
                        DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                        String attribute = new ExifInterface(file.getAbsolutePath()).getAttribute("DateTime");
                        if (attribute != null) {
                            Date date = format.parse(attribute);
                            if (date != null) {
                                time = date.getTime();
                            }
                        }
                    } catch (IOException | ParseException e) {
                        PhotoUtils.LOG.error(null, e);
                    }
                    // Bitmaps with an alpha channel are saved as PNG so transparency is kept, and
                    // all others as JPEG. code is passed as the quality to both, though Android
                    // ignores quality for PNG.
                    boolean hasAlpha = bitmap.hasAlpha();
                    String namePrefix = photoImage.path;
                    File compressedFile;
                    boolean saved;
                    if (hasAlpha) {
                        // The new file sits beside the original and is named from photoImage.path,
                        // a dash and the current millis; prefix IMG at millis 12345 gives
                        // IMG-12345.png.
                        compressedFile = new File(parentFile, namePrefix + "-" + System.currentTimeMillis() + ".png");
                        saved = PhotoUtils.saveBitmap(bitmap, compressedFile, Bitmap.CompressFormat.PNG, code);
                    } else {
                        compressedFile = new File(parentFile, namePrefix + "-" + System.currentTimeMillis() + ".jpg");
                        saved = PhotoUtils.saveBitmap(bitmap, compressedFile, Bitmap.CompressFormat.JPEG, code);
                    }
                    // Both save branches are done with the bitmap here, so its pixel memory is
                    // freed before the next photo is decoded.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // After a failed save the original file is not renamed or replaced.
                    if (!saved) {
                        continue;
                    }
                    // All three EXIF date tags of the new file get the original capture time, so
                    // the replacement keeps it.
                    if (time > 0L) {
                        try {
                            DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                            ExifInterface exif = new ExifInterface(compressedFile.getAbsolutePath());
                            String dateTime = format.format(new Date(time));
                            exif.setAttribute("DateTime", dateTime);
                            exif.setAttribute("DateTimeOriginal", dateTime);
                            exif.setAttribute("DateTimeDigitized", dateTime);
                            exif.saveAttributes();
                        } catch (IOException e) {
                            PhotoUtils.LOG.error(null, e);
                        }
                    }
                    // The size is read while the file still has its compressed name, before the
                    // rename below moves it.
                    long compressSize = PhotoUtils.getFileSize(compressedFile);
                    // The original name plus an underscore and a random UUID gives a backup name
                    // that will not collide with a sibling file.
                    File backupFile = new File(file.getParentFile(),
                            file.getName() + "_" + UUID.randomUUID().toString());
                    // The original is moved aside first and the compressed file takes its path
                    // second. The original is only deleted once the replacement is in place.
                    if (FileUtils.renameFile(file, backupFile)) {
                        if (FileUtils.renameFile(compressedFile, file)) {
                            processedCount++;
                            // The before-size comes from photoImage.size as stored in the model,
                            // not from measuring the file.
                            totalContentSize += photoImage.size;
                            totalCompressSize += compressSize;
                            backupFile.delete();
                            int pendingCount = pending.size();
                            PhotoCompressingView view = presenter.view;
                            if (view != null) {
                                // This copy is effectively final so the lambda can capture it. The
                                // third success in a list of 10 posts (3, 10).
                                int progress = processedCount;
                                handler.post(() -> view.onProgressChanged(progress, pendingCount));
                            }
                            // Let the media scanner pick up the replaced files in batches.
                            if (processedCount % 100 == 0) {
                                MediaScannerConnection.scanFile(context, scanPaths.toArray(new String[0]), null, null);
                                scanPaths.clear();
                            }
                            scanPaths.add(file.getPath());
                            continue;
                        }
                        // Put the original back when the compressed file could not replace it.
                        FileUtils.renameFile(backupFile, file);
                    }
                }
                // This scans whatever paths are left, also when the flag stopped the loop; the
                // array can be empty.
                MediaScannerConnection.scanFile(context, scanPaths.toArray(new String[0]), null, null);
                PhotoCompressingView view = presenter.view;
                if (view != null) {
                    int finalProcessedCount = processedCount;
                    long finalContentSize = totalContentSize;
                    long finalCompressSize = totalCompressSize;
                    // The view gets replaced versus total photos and the summed before and after
                    // byte sizes. For example, 10 photos with 8 replaced posts 8 and 10, plus the
                    // sizes of those 8 only.
                    handler.post(() -> view.onCompressFinished(finalProcessedCount, totalCount, finalContentSize,
                            finalCompressSize));
                }
                return;
            }
            default: {
                // Any type other than 2 or 3 lands here. target must be a Context, payload an
                // AppWidgetManager, and code is the widget id updated at the end.
                Context context = (Context) target;
                AppWidgetManager manager = (AppWidgetManager) payload;
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.keep_battery_current_widget);
                // The TextView only serves as input to SpanBuilder.of; it is never shown.
                TextView textView = new TextView(context);
                // If no sample list is returned, the text and chart are skipped and only the click
                // intent is set on the widget.
                List<Float> values = BatteryHistory.getInstance().getSampleValues(0);
                if (values != null) {
                    List<Float> recentValues;
                    // Only the last 15 samples feed the number shown. With 40 samples the window
                    // is indices 25 to 39. The chart below still gets the full list.
                    if (values.size() > 15) {
                        recentValues = values.subList(values.size() - 15, values.size());
                    } else {
                        recentValues = values;
                    }
                    // Latest sample, or zero when there is none.
                    float current = CollectionUtils.isEmpty(recentValues) ? 0.0F
                            : ((Float) android.support.v4.media.e_2.e(recentValues, 1)).floatValue();
                    SpanBuilder styler = SpanBuilder.of(textView);
                    // The cast truncates, so 512.8 is shown as 512 mA.
                    styler.append(String.valueOf((int) current));
                    styler.fontSizeInDp = true;
                    styler.setSize(18);
                    styler.append(" mA");
                    styler.setSize(12);
                    remoteViews.setTextViewText(R.id.tv_realtime_ma, styler.build());
                    int width = DensityUtils.dpToPx(40.0F);
                    int height = DensityUtils.dpToPx(31.0F);
                    // The chart is drawn off screen into a 40 by 31 dp bitmap, because RemoteViews
                    // can only show a picture of a custom view, not the view itself.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    CurrentChartView chartView = new CurrentChartView(context);
                    chartView.setSize(width, height);
                    chartView.setData(values);
                    chartView.draw(canvas);
                    remoteViews.setImageViewBitmap(R.id.iv_current, bitmap);
                    remoteViews.setTextViewText(R.id.tv_realtime_current,
                            context.getResources().getString(R.string.real_time_current));
                }
                // A tap on the widget opens LandingActivity with extras naming the widget as the
                // source and battery info as the feature to open.
                Intent intent = new Intent(context, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "Widget");
                intent.putExtra("to_feature", "battery_info");
                Bundle bundle = new Bundle();
                bundle.putString("widget_type", "BatteryCurrent");
                intent.putExtra("params", bundle);
                // The extra flag is added only when the context is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                remoteViews.setOnClickPendingIntent(R.id.v_root,
                        PendingIntent.getActivity(context, new Random().nextInt(), intent, 67108864));
                // This replaces the whole layout of widget id code with the views built above.
                manager.updateAppWidget(code, remoteViews);
                return;
            }
        }
    }
}
