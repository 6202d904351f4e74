/*
 * Shows previews of four home-screen widgets and lets the user add each one. onCreate gives each
 * add button and its matching preview the same click listener, and registers for EventBus widget
 * events, which onDestroy unregisters. refreshWidgets fills the previews from BatteryMonitor and
 * BatteryHistory with remaining-time text, a battery ring, a battery bar and current charts drawn
 * into bitmaps, then posts a follow-up on the main-thread handler. requestPinWidget chooses
 * between the system pin request and a guide screen, and addWidget builds a broadcast aimed at
 * AddWidgetBroadcastReceiver.
 */
package ora.lib.widget.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import battery.BatteryHistory;
import battery.BatteryMonitor;

import presenter.DeveloperPresenter;

import clean.master.antivirus.battery.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.main.BackClickListener;
import app.main.ButtonClickListener;
import app.tallatra.ActionClickListener;
import app.ui.click.MultiClickListener;

import app.core.DensityUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import nr.BatteryInfoTarget;
import chart.CurrentChartView;

import ora.lib.widget.receiver.AddWidgetBroadcastReceiver;
import ora.lib.widget.view.BatteryCurrentWidgetView;
import ora.lib.widget.view.BatteryInfoWidgetView;
import ora.lib.widget.view.EstimatedBatteryWidgetView;
import ora.lib.widget.view.StorageUsageWidgetView;

import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.CollectionUtils;
import util.SpanBuilder;

public class WidgetFunctionActivity extends BaseActivity<DeveloperPresenter> {
    public EstimatedBatteryWidgetView estimatedBatteryWidget;
    public BatteryCurrentWidgetView batteryCurrentWidget;
    public BatteryInfoWidgetView batteryInfoWidget;
    public StorageUsageWidgetView storageUsageWidget;

    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread. onDestroy
     * empties it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode for this activity follows the system setting.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        setContentView(R.layout.activity_widget_function);

        // This is paired with unregister in onDestroy, so onWidgetEvent receives events only
        // between the two calls.
        EventBus.getDefault().register(this);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_widget);
        configure.setLeftButton(new MultiClickListener(this, 11));
        configure.refresh();

        findViewById(R.id.btn_more).setOnClickListener(new ActionClickListener(this, 8));

        estimatedBatteryWidget = findViewById(R.id.v_estimated_battery_widget);
        batteryCurrentWidget = findViewById(R.id.v_battery_current_widget);
        batteryInfoWidget = findViewById(R.id.v_battery_info_widget);
        storageUsageWidget  = findViewById(R.id.v_storage_usage_widget_preview);

        View mBtnAddCleanWidget = findViewById(R.id.btn_add_clean_widget);
        View mBtnAddBatteryInfoWidget = findViewById(R.id.btn_add_battery_info_widget);
        View mBtnAddBatteryCurrentWidget = findViewById(R.id.btn_add_battery_current_widget);
        View mBtnAddEstimatedBatteryWidget = findViewById(R.id.btn_add_estimated_battery_widget);

        // The add button and the preview share one listener, so tapping either has the same
        // effect. The same pairing is repeated for the other three widgets.
        app.ui.click.ActionClickListener addCleanWidgetClickListener = new app.ui.click.ActionClickListener(this, 9);
        mBtnAddCleanWidget.setOnClickListener(addCleanWidgetClickListener);
        storageUsageWidget.setOnClickListener(addCleanWidgetClickListener);

        ButtonClickListener buttonClickListener = new ButtonClickListener(this, 19);
        mBtnAddBatteryInfoWidget.setOnClickListener(buttonClickListener);
        batteryInfoWidget.setOnClickListener(buttonClickListener);

        sq.BatteryCurrentClickListener batteryCurrentClickListener = new sq.BatteryCurrentClickListener(this, 7);
        mBtnAddBatteryCurrentWidget.setOnClickListener(batteryCurrentClickListener);
        batteryCurrentWidget.setOnClickListener(batteryCurrentClickListener);

        BackClickListener backClickListener = new BackClickListener(this, 15);
        mBtnAddEstimatedBatteryWidget.setOnClickListener(backClickListener);
        estimatedBatteryWidget.setOnClickListener(backClickListener);

        // A global layout listener on the estimated battery preview fires after layout passes,
        // when view sizes are known.
        estimatedBatteryWidget.getViewTreeObserver().addOnGlobalLayoutListener(new app.widget.ui.WidgetLayoutListener(this));
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, including the delayed runnable
        // posted by refreshWidgets, so none of them runs after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Events are delivered on the main thread, so the Toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetEvent(kr.WidgetEvent event) {
        String action = event.action;
        // The hashCode switch picks a case, and equals then confirms the exact string. A deleted
        // widget is ignored, an enabled one shows the success toast, and any other action has no
        // effect.
        switch (action.hashCode()) {
            case 452171151:
                if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                    return;
                }
                return;
            case 1587081399:
                if (action.equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
                    Toast.makeText(this, getString(R.string.toast_added_successfully), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
        }
    }

    public final static int REQUEST_NONE = 0;

    public final void requestPinWidget(Runnable runnable) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Pinning needs API 26 and launcher support for pin requests. Otherwise
        // WidgetManualGuideActivity is started and the runnable is not run.
        if (Build.VERSION.SDK_INT >= 26 && appWidgetManager.isRequestPinAppWidgetSupported()) {
            runnable.run();
        } else {
            safedkStartActivity(this, new Intent(this, WidgetManualGuideActivity.class));
        }
    }

    @SuppressLint("NewApi")
    public final void addWidget(Class widgetProviderClass, String str) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // The broadcast intent carries the widget kind under the "type" extra for
        // AddWidgetBroadcastReceiver.
        Intent intent = new Intent(this, AddWidgetBroadcastReceiver.class);
        intent.putExtra("type", str);
        // A random request code gives each call its own PendingIntent, instead of updating an
        // earlier one with a matching code. FLAG_IMMUTABLE keeps the receiving side from changing
        // its contents.
        androidx.browser.trusted.b_2.y(appWidgetManager,new ComponentName(this, widgetProviderClass), PendingIntent.getBroadcast(this, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    // Redraws the widget previews and schedules the next refresh in five seconds.
    public final void refreshWidgets() {

        EstimatedBatteryWidgetView estimatedBatteryWidgetView = estimatedBatteryWidget;
        BatteryMonitor batteryMonitor = BatteryMonitor.getInstance(estimatedBatteryWidgetView.getContext());
        boolean isCharge = batteryMonitor.isBatteryCharging();
        String context2 = estimatedBatteryWidgetView.getContext().getString(isCharge ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging);
        estimatedBatteryWidgetView.tvTip.setText(context2);
        // While charging, the time comes from getRandomizedChargeMillis. Otherwise the stored
        // remainingDrainMillis is shown.
        long remainMillis = isCharge ? batteryMonitor.getRandomizedChargeMillis() : batteryMonitor.remainingDrainMillis;

        Locale locale = Locale.US;
        // For example, 5,400,000 ms gives 5,400,000 / 3,600,000 = 1 hour, shown as "01", and
        // (5,400,000 % 3,600,000) / 60,000 = 30 minutes. %02d pads single digits, and Locale.US
        // keeps the digits ASCII.
        String hours = String.format(locale, "%02d", (remainMillis / 3600000L));
        String minutes = String.format(locale, "%02d", ((remainMillis % 3600000L) / 60000L));
        SpanBuilder spanBuilder = SpanBuilder.of(estimatedBatteryWidgetView.tvTime);
        spanBuilder.append(hours);
        spanBuilder.setSize(18);
        spanBuilder.bold = true;
        spanBuilder.append(" h  ");
        spanBuilder.setSize(12);
        spanBuilder.append(minutes);
        spanBuilder.setSize(18);
        spanBuilder.bold = true;
        spanBuilder.append(" m");
        spanBuilder.setSize(12);
        spanBuilder.build();
        float batteryPercent = batteryMonitor.getBatteryPercent();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the ring's edges.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) DensityUtils.dpToPx(3.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        Bitmap createBitmap = Bitmap.createBitmap(DensityUtils.dpToPx(36.0f), DensityUtils.dpToPx(36.0f), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        // Colour bands: 25 or below is red, 75 or above is the normal colour, anything between
        // is orange.
        if (batteryPercent <= 25.0f) {
            paint.setColor(ContextCompat.getColor(estimatedBatteryWidgetView.getContext(), R.color.widget_percent_red));
        } else if (batteryPercent >= 75.0f) {
            paint.setColor(ContextCompat.getColor(estimatedBatteryWidgetView.getContext(), R.color.widget_battery_percent));
        } else {
            paint.setColor(ContextCompat.getColor(estimatedBatteryWidgetView.getContext(), R.color.widget_percent_orange));
        }
        // Insetting the arc by half the stroke width keeps the 3 dp stroke inside the bitmap. The
        // sweep starts at −90°, the top, and grows clockwise with the percentage: 50% gives 50 ×
        // 360 / 100 = 180°, half a ring.
        canvas.drawArc(paint.getStrokeWidth() / 2.0f,  paint.getStrokeWidth() / 2.0f, (((float) createBitmap.getWidth()) - (paint.getStrokeWidth() / 2.0f)) - 0.0f, ((float) createBitmap.getHeight()) - (paint.getStrokeWidth() / 2.0f), -90.0f, (batteryPercent * 360.0f) / 100.0f, false, paint);
        estimatedBatteryWidgetView.ivPercent.setImageBitmap(createBitmap);

        BatteryCurrentWidgetView batteryCurrentWidgetView = this.batteryCurrentWidget;
        // When getSampleValues(0) returns null, the current text and chart of this preview are
        // left as they were.
        List<Float> sampleValues = BatteryHistory.getInstance().getSampleValues(0);
        if (sampleValues != null) {
            // The number uses only the last 15 samples: with 40 samples subList(25, 40) is kept,
            // and with 15 or fewer the whole list is used.
            List<Float> arrayList = sampleValues.size() > 15 ? sampleValues.subList(sampleValues.size() - 15, sampleValues.size()) : sampleValues;
            // An empty window shows 0. The (int) cast drops the fraction, so 123.9 is printed as
            // 123.
            float current = CollectionUtils.isEmpty(arrayList) ? 0.0f : ((Float) android.support.v4.media.e_2.e(arrayList, 1)).floatValue();
            SpanBuilder of2 = SpanBuilder.of(batteryCurrentWidgetView.tvCurrent);
            of2.append(String.valueOf((int) current));
            of2.bold = true;
            of2.setSize(18);
            of2.append(" mA");
            of2.setSize(12);
            of2.build();
            Bitmap createBitmap2 = Bitmap.createBitmap(DensityUtils.dpToPx(40.0f), DensityUtils.dpToPx(31.0f), Bitmap.Config.ARGB_4444);
            Canvas canvas2 = new Canvas(createBitmap2);
            CurrentChartView chartDrawable = new CurrentChartView(batteryCurrentWidgetView.getContext());
            chartDrawable.setSize(DensityUtils.dpToPx(40.0f), DensityUtils.dpToPx(31.0f));
            // The chart gets the full sample list, not the 15-sample window used for the number.
            chartDrawable.setData(sampleValues);
            chartDrawable.draw(canvas2);
            batteryCurrentWidgetView.ivChart.setImageBitmap(createBitmap2);
        }

        BatteryInfoWidgetView batteryInfoWidgetView = this.batteryInfoWidget;
        BatteryMonitor batteryMonitor2 = BatteryMonitor.getInstance(batteryInfoWidgetView.getContext());
        boolean isCharge2 = batteryMonitor2.isBatteryCharging();
        String string2 = batteryInfoWidgetView.getContext().getString(isCharge2 ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging);
        batteryInfoWidgetView.tvTip.setText(string2);
        // This repeats the estimated-time logic above for the battery info preview, with its own
        // BatteryMonitor lookup.
        long remainMillis2 = isCharge2 ? batteryMonitor2.getRandomizedChargeMillis() : batteryMonitor2.remainingDrainMillis;
        String h2 = String.format(locale, "%02d", (remainMillis2 / 3600000L));
        String m2 = String.format(locale, "%02d", (remainMillis2 % 3600000L) / 60000L);
        SpanBuilder of3 = SpanBuilder.of(batteryInfoWidgetView.tvTime);
        of3.append(h2);
        of3.setSize(18);
        of3.bold = true;
        of3.append(" h  ");
        of3.setSize(12);
        of3.append(m2);
        of3.setSize(18);
        of3.bold = true;
        of3.append(" m");
        of3.setSize(12);
        of3.build();
        List<Float> sampleValues2 = BatteryHistory.getInstance().getSampleValues(0);
        if (sampleValues2 != null) {
            List<Float> arrayList2 = sampleValues2.size() > 15 ? sampleValues2.subList(sampleValues2.size() - 15, sampleValues2.size()) : sampleValues2;
            float current2 = CollectionUtils.isEmpty(arrayList2) ? 0.0f : ((Float) android.support.v4.media.e_2.e(arrayList2, 1)).floatValue();
            SpanBuilder of4 = SpanBuilder.of(batteryInfoWidgetView.tvCurrent);
            of4.append(String.valueOf((int) current2));
            of4.bold = true;
            of4.setSize(18);
            of4.append(" mA");
            of4.setSize(12);
            of4.build();
            Paint paint2 = new Paint();
            Bitmap createBitmap3 = Bitmap.createBitmap(DensityUtils.dpToPx(97.0f), DensityUtils.dpToPx(40.0f), Bitmap.Config.ARGB_4444);
            float batteryPercent2 = batteryMonitor2.getBatteryPercent();
            // These are the same colour bands as the ring: 25 or below is red, 75 or above is the
            // normal colour, and anything between is orange.
            if (batteryPercent2 <= 25.0f) {
                paint2.setColor(ContextCompat.getColor(batteryInfoWidgetView.getContext(), R.color.widget_percent_red));
            } else if (batteryPercent2 >= 75.0f) {
                paint2.setColor(ContextCompat.getColor(batteryInfoWidgetView.getContext(), R.color.widget_battery_percent));
            } else {
                paint2.setColor(ContextCompat.getColor(batteryInfoWidgetView.getContext(), R.color.widget_percent_orange));
            }
            Canvas canvas3 = new Canvas(createBitmap3);
            // The filled width scales with the percentage: if 97 dp is 194 px, a 40% battery fills
            // 194 × 40 / 100 = 77.6 px from the left.
            canvas3.drawRect(0.0f, 0.0f, (((float) createBitmap3.getWidth()) * batteryPercent2) / 100.0f, (float) createBitmap3.getHeight(), paint2);
            // The bar is copied into a second bitmap of the same size and config, using a freshly
            // reset paint, so the copy is drawn without blending.
            Bitmap createBitmap4 = Bitmap.createBitmap(createBitmap3.getWidth(), createBitmap3.getHeight(), createBitmap3.getConfig());
            Canvas canvas4 = new Canvas(createBitmap4);
            paint2.reset();
            canvas4.drawBitmap(createBitmap3, 0.0f, 0.0f, paint2);
            // After the copy, the paint switches to DST_ATOP, under which existing pixels stay
            // only where new content is drawn and sit on top of it. This paint, canvas and bitmap
            // go to BatteryInfoTarget with the battery drawable that Glide loads.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            RequestBuilder<Bitmap> requestBuilder = Glide.with(batteryInfoWidgetView.getContext()).asBitmap().load(R.drawable.ic_vector_battery_widget);
            requestBuilder.into(new BatteryInfoTarget(batteryInfoWidgetView, DensityUtils.dpToPx(97.0f), DensityUtils.dpToPx(40.0f), canvas4, paint2, createBitmap4));

            // Before the preview has been measured its width is 0, so a fixed 114 dp chart width
            // is used. After measurement, the chart takes the measured width minus 178 dp.
            int dpToPx = batteryInfoWidgetView.getMeasuredWidth() > 0 ? batteryInfoWidgetView.getMeasuredWidth() - DensityUtils.dpToPx(178.0f) : DensityUtils.dpToPx(114.0f);
            int dpToPx2 = DensityUtils.dpToPx(61.0f);
            Bitmap createBitmap5 = Bitmap.createBitmap(dpToPx, dpToPx2, Bitmap.Config.ARGB_4444);
            Canvas canvas5 = new Canvas(createBitmap5);
            CurrentChartView chartDrawable2 = new CurrentChartView(batteryInfoWidgetView.getContext());
            chartDrawable2.setSize(dpToPx, dpToPx2);
            chartDrawable2.setData(sampleValues2);
            chartDrawable2.draw(canvas5);
            batteryInfoWidgetView.ivChart.setImageBitmap(createBitmap5);
        }

        handler.postDelayed(new com.vungle.ads.c(this, 20), 5000L);
    }

    /**
     * Writes a log line, then starts the given activity. A null intent is logged but not started.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
