/*
 * Displays battery details on a screen that implements BatteryInfoMainView, and the annotation
 * binds it to BatteryInfoMainPresenter. Other code pushes readings into it through the show and
 * refresh methods, which write into the grid, estimate view and two chart composites. onCreate
 * wires those views, configures one chart for current in mA and one for temperature in the user's
 * chosen unit, and reads the battery capacity once for later percent conversions. On a fresh
 * launch it also records the entry time. finish is routed through an interstitial ad helper, and
 * the activity closes in both of that helper's callbacks.
 */
package ora.lib.battery.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.w_2;

import mvp.PresenterBinding;

import batteryinfo.BatterySample;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.view.TitleBar;

import contract.BatteryInfoMainView;

import scan.ScanProgressListener;

import java.util.Locale;

import ora.lib.battery.ui.presenter.BatteryInfoMainPresenter;
import ora.lib.battery.ui.view.BatteryChartCompositeView;
import ora.lib.battery.ui.view.BatteryEstimateView;
import ora.lib.battery.ui.view.BatteryInfoGridView;
import ora.lib.main.ui.view.FullSizeScrollView;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseActivity;

import logging.CrashReporter;
import logging.Logger2;

import app.core2.ScanTimeUtil;

import util.BatteryUtils;

@PresenterBinding(BatteryInfoMainPresenter.class)
public class BatteryInfoMainActivity extends BaseActivity<BatteryInfoMainPresenter> implements BatteryInfoMainView, ScanProgressListener {

    public static final int DEFAULT_VALUE;

    public BatteryEstimateView estimateView;
    public BatteryInfoGridView infoGridView;
    public View chargingView;

    public ImageView chargingIcon;

    public TextView chargingText;

    /**
     * Capacity in mAh, read once in onCreate; showBatteryPercent scales it, so any call before
     * onCreate would report 0 mAh remaining.
     */
    public int batteryCapacity = 0;
    public Handler mainHandler;
    public FullSizeScrollView scrollView;
    public BatteryChartCompositeView currentChartView;
    public BatteryChartCompositeView temperatureChartView;

    static {
        DEFAULT_VALUE = 0;
        String tag = Logger2.appTag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_usage_main);
        // Bound to the main looper so the delayed charging update posted in showChargingState runs
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = findViewById(R.id.title_bar);

        TitleBar.Configure title = titleBar.getConfigure();
        title.setTitle(getResources().getString(R.string.title_battery_info));
        title.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 13));
        title.refresh();

        batteryCapacity = BatteryUtils.getBatteryInfo(this).capacity;

        scrollView = findViewById(R.id.v_scroll);
        chargingView = findViewById(R.id.fl_charging);
        chargingIcon = findViewById(R.id.iv_charging_icon);
        chargingText = findViewById(R.id.tv_charging);
        estimateView = findViewById(R.id.v_battery_estimate);
        infoGridView = findViewById(R.id.v_battery_infos);

        currentChartView = findViewById(R.id.v_chart_composite_1);
        currentChartView.setSubject(getResources().getString(R.string.electric_current));
        currentChartView.setLeftTitle(getResources().getString(R.string.real_time_current));
        currentChartView.setRightTitle(getResources().getString(R.string.average_current));
        currentChartView.setLeftUnit("mA");
        currentChartView.setRightUnit("mA");
        currentChartView.setLineChartContent(0);

        temperatureChartView = findViewById(R.id.v_chart_composite_2);
        temperatureChartView.setSubject(getResources().getString(R.string.battery_temperature));
        temperatureChartView.setLeftTitle(getResources().getString(R.string.real_time_temperature));
        temperatureChartView.setRightTitle(getResources().getString(R.string.average_temperature));
        // A setting value of 1 selects Celsius and any other value Fahrenheit; the same unit
        // labels both the real-time and the average side.
        String temperatureUnit = ScanTimeUtil.getTemperatureUnit(this) == 1
                ? "℃" : "℉";
        temperatureChartView.setLeftUnit(temperatureUnit);
        temperatureChartView.setRightUnit(temperatureUnit);
        temperatureChartView.setLineChartContent(1);

        findViewById(R.id.btn_recent_apps).setOnClickListener(new e_2(this, 10));

        // A null bundle means a fresh start rather than re-creation after a configuration change,
        // so rotating the screen does not overwrite the recorded entry time.
        if (savedInstanceState == null) {
            long presentTime = System.currentTimeMillis();

            SharedPreferences preferences = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                editor.putLong("last_entered_battery_info_time", presentTime);
                editor.apply();
            }
        }
    }

    @Override
    public final void showVoltage(int batteryVoltage) {
        String value = String.format(Locale.US, "%d mV", batteryVoltage);
        // Grid slot 3 holds the voltage; for example, 4123 becomes "4123 mV".
        infoGridView.setItemText(3, value);
    }

    @Override
    public final void showHealthState(int healthState) {
        String statusText = "UNKNOWN";

        // Codes 1–7 follow Android's BatteryManager health constants; any other value is reported
        // to the crash reporter and shown as "UNDEFINED" rather than thrown.
        switch (healthState) {
            case 3:
                statusText = "OVERHEAT";
                break;
            case 1:
                statusText = "UNKNOWN";
                break;
            case 6:
                statusText = "FAILURE";
                break;
            case 4:
                statusText = "DEAD";
                break;
            case 2:
                statusText = "GOOD";
                break;
            case 5:
                statusText = "OVER VOLTAGE";
                break;
            case 7:
                statusText = "COLD";
                break;
            default:
                CrashReporter.getInstance().report(new IllegalArgumentException("Unknown battery health state: " + healthState));
                statusText = "UNDEFINED";
                break;
        }

        infoGridView.setItemText(0, statusText);
    }

    @Override
    public final void showBatteryPercent(float percent) {
        // Truncates rather than rounds: 57.9 is shown as "57%".
        int level = (int) percent;
        chargingText.setText(String.format(Locale.US, "%d%%", level));


        // Multiplies before dividing so integer division loses as little as possible: level 57
        // with capacity 4000 gives 57*4000/100 = 2280, displayed as "2280 / 4000 mAh".
        int remaining = level * batteryCapacity / 100;
        String remainingStr = String.valueOf(remaining);
        String description = String.format(Locale.US, "%s / %d mAh", remainingStr, batteryCapacity);

        SpannableString spannableString = new SpannableString(description);
        // Converts 15 sp to pixels using the system scaled density, adding 0.5 to round to the
        // nearest pixel.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (15 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f));

        // The span starts just past the number and its following space, so for "2280 / 4000 mAh"
        // (number length 4, start 5) only "/ 4000 mAh" is resized while "2280" keeps its default
        // size.
        spannableString.setSpan(span, 1 + remainingStr.length(), description.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Grid slot 1 holds the remaining-capacity text; if that slot has no view the update is
        // silently skipped.
        View view = (View) infoGridView.itemViews.get(1);
        if (view != null) {
            ((BatteryInfoGridView.ItemHolder) view.getTag()).statusView.setText(spannableString);
        }
    }


    @Override
    public final void showChargingState(String remainingTime, boolean isCharging) {
        // While charging, the screen scrolls to the top and the update carrying remainingTime is
        // posted 500 ms later; otherwise the charging icon is hidden and the estimate view is
        // updated immediately with false.
        if (isCharging) {
            scrollView.smoothScrollTo(0, 0);
            mainHandler.postDelayed(new w_2(28, this, remainingTime), 500L);
        } else {
            chargingIcon.setVisibility(View.GONE);
            estimateView.updateChargingState(remainingTime, false);
        }
    }

    @Override
    public final void showVoltageHealth(String voltageHealth) {
        infoGridView.setItemText(2, voltageHealth);
    }

    @Override
    public final void showEstimatedTime(long millis) {
        // Splits milliseconds into whole hours and leftover minutes: 5,400,000 ms gives 1 hour and
        // 30 minutes, shown as "01" and "30"; minutes stay within 0–59, while hours above 99 print
        // with more digits.
        long remainingHours = (millis) / (60 * 60 * 1000);
        long remainingMinutes = (millis % (60 * 60 * 1000)) / (60 * 1000);

        BatteryEstimateView batteryEstimateView = estimateView;
        TextView textView = batteryEstimateView.hourView;

        textView.setText(String.format(Locale.US, "%02d", remainingHours));
        batteryEstimateView.minuteView.setText(String.format(Locale.US, "%02d", remainingMinutes));
    }

    @Override
    public final void refreshEstimatedTime(long millis) {
        // Same arithmetic and the same target views as showEstimatedTime, so either method leaves
        // an identical display for the same input.
        long remainingHours = (millis) / (60 * 60 * 1000);
        long remainingMinutes = (millis % (60 * 60 * 1000)) / (60 * 1000);

        BatteryEstimateView batteryEstimateView = estimateView;
        TextView textView = batteryEstimateView.hourView;

        textView.setText(String.format(Locale.US, "%02d", remainingHours));
        batteryEstimateView.minuteView.setText(String.format(Locale.US, "%02d", remainingMinutes));
    }

    @Override
    public final void finish() {
        // The activity closes only through finishActivity inside the callbacks, so it closes
        // whether the "I_BatteryInfo" interstitial is shown or skipped.
        RecyclerViewHelper.showInterstitialAd(this, "I_BatteryInfo", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public void onAdShown() {
                int defaultValue = BatteryInfoMainActivity.DEFAULT_VALUE;
                finishActivity();
            }

            @Override
            public void onAdSkipped(Activity activity) {
                int defaultValue = BatteryInfoMainActivity.DEFAULT_VALUE;
                finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        // The activity itself is the context handed to callers of the view interface.
        return this;
    }

    @Override
    public final void showBatteryStatus(BatterySample info) {
        BatteryEstimateView batteryEstimateView = estimateView;
        int voltage = info.voltage;
        // A negative voltage fails fast with an exception instead of producing a meaningless power
        // figure.
        if (voltage < 0) {
            throw new IllegalArgumentException("voltage smaller than 0");
        }
        float current = info.current;
        // millivolts times milliamperes gives microwatts
        float power = voltage * current / 1E06F;
        batteryEstimateView.chargingSpeedView.setText(String.format("%.2f Watt", power));
        // For example, 5000 mV at 2000 mA gives 10.00 W; because the threshold is inclusive, that
        // counts as quick charge, while a negative current gives negative power and the
        // normal-charge label.
        if (power >= 10.0F) {
            batteryEstimateView.chargingTypeView.setText(batteryEstimateView.getResources().getString(R.string.quick_charge));
        } else {
            batteryEstimateView.chargingTypeView.setText(batteryEstimateView.getResources().getString(R.string.normal_charge));
        }
        // The fault field is set to the "no" string on every sample; nothing here inspects the
        // sample for faults.
        batteryEstimateView.chargingFaultView.setText(batteryEstimateView.getResources().getString(com.ironsource.sdk.mediation.R.string.no));

        showVoltage(info.voltage);

        BatteryChartCompositeView currentChart = currentChartView;
        Locale locale = Locale.US;

        currentChart.setLeftValue(String.format(locale, "%.1f", info.current));
        temperatureChartView.setLeftValue(String.format(locale, "%.1f", info.temperature));

        // The average (right-hand) values are refreshed after the new real-time (left-hand) values
        // are set on both charts.
        currentChartView.updateRightValue();

        temperatureChartView.updateRightValue();
    }
}
