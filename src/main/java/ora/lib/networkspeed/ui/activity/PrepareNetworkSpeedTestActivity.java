/*
 * Shows the current network details before a speed test, then hands off to
 * NetworkSpeedTestMainActivity. On a fresh launch, onCreate calls the presenter's onScanComplete,
 * and the presenter's callbacks fill the location, IP, Wi-Fi name and network-type rows.
 * showAddLoading and refreshList reclassify the connection locally through refreshNetworkInfo,
 * which then calls the presenter's showFinish, as showAddError does directly. setAddEnabled either
 * calls startScan or finishes. animateOutAndStartTest slides the rows off screen and launches the
 * test screen when the last row's animation ends.
 */
package ora.lib.networkspeed.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.shell.ClickAction;

import app.base.BaseActivity;

import scan.ScanProgressListener;

import clean.master.antivirus.battery.ora.R;

import app.main.ButtonClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.debugger.c_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.selmemex.view.AddGameView;
import app.selmemex.view.ScanView2;

import dialogs.ContinueClickListener;

import app.core.LocaleHelper;

import mvp.PresenterBinding;

import java.util.Locale;
import java.util.Objects;

import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

@PresenterBinding(PrepareNetworkSpeedTestPresenter.class)
public class PrepareNetworkSpeedTestActivity extends BaseActivity<ScanView2> implements AddGameView, ScanProgressListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView locationText;
    public TextView ipText;
    public TextView networkTypeText;
    public TextView wifiNameText;
    public View locationContainer;
    public View ipContainer;
    public View networkTypeContainer;
    public View wifiContainer;
    public LottieAnimationView lottieAnimation;
    /**
     * Set true only by showAddError, and false by showAddLoading and refreshList.
     */
    public boolean wifiConnected = false;


    /**
     * Dialog whose title and message are about Wi-Fi not being available; its continue and cancel
     * buttons each get their own listener.
     */
    public static class WifiWarningDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<PrepareNetworkSpeedTestActivity> {
        public static final int DEFAULT_CODE = 0;

        @Override
        public @NonNull
        Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_not_available_wifi);
            builder.setMessage(R.string.dialog_msg_not_available_wifi);
            builder.setPositiveButton(R.string.th_continue, new ContinueClickListener(this, 2));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new c_2(this, 11));
            return builder.create();
        }

        /**
         * As in the exit confirmation, the negative button only exists once the dialog is shown,
         * and a null dialog or button is ignored, leaving the default color.
         */
        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            if (context == null) {
                return;
            }

            try {
                Dialog dialog = getDialog();
                Objects.requireNonNull(dialog);
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Binds the views and the ready button's listener. The presenter is started only when there is
     * no saved state, so a recreation does not start it again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_netowrk_speed_test);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_speed_test));
        configure.setLeftButton(new ClickAction(this, 22));
        configure.refresh();


        networkTypeText = findViewById(R.id.tv_network_type);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        locationText = findViewById(R.id.tv_location);
        ipText = findViewById(R.id.tv_ip);
        networkTypeContainer = findViewById(R.id.network_type_container);
        wifiContainer = findViewById(R.id.wifi_container);
        locationContainer = findViewById(R.id.location_container);
        ipContainer = findViewById(R.id.ip_container);
        lottieAnimation = findViewById(R.id.lottie_animation);


        findViewById(R.id.rl_ready).setOnClickListener(new ButtonClickListener(this, 4));

        if (savedInstanceState == null) {
            presenterDelegate.getPresenter().onScanComplete();
        }
    }

    //destory
    @Override
    public void onDestroy() {
        lottieAnimation.cancelAnimation();

        super.onDestroy();
    }

    // presenter
    @Override
    public void showAddResult(String countryName, boolean isCountryCode) {
        // When isCountryCode is false, countryName is shown as given; when true, it is a region
        // code named in the app's language, e.g. "JP" with language "en" becomes "Japan".
        if (!isCountryCode) {
            locationText.setText(countryName);
        } else {
            Locale locale = new Locale(LocaleHelper.getLocale().getLanguage(), countryName);
            locationText.setText(locale.getDisplayCountry());
        }
    }


    /**
     * On true, continues with the presenter's startScan; on false, closes the screen.
     */
    @Override
    public void setAddEnabled(boolean enabled) {
        if (enabled) {
            presenterDelegate.getPresenter().startScan();
        } else {
            finish();
        }
    }

    @Override
    public void showAddLoading() {
        wifiConnected = false;
        refreshNetworkInfo();
    }

    @Override
    public void showAppAdded(String countryName) {
        ipText.setText(countryName);
    }

    /**
     * Marks Wi-Fi as connected and shows the given string as the Wi-Fi name with the Wi-Fi type
     * label. It then calls showFinish directly, without going through refreshNetworkInfo.
     */
    @Override
    public void showAddError(String countryName) {
        wifiConnected = true;
        wifiNameText.setText(countryName);
        networkTypeText.setText(R.string.wifi);
        presenterDelegate.getPresenter().showFinish();


    }

    @Override
    public void refreshList() {
        wifiConnected = false;
        refreshNetworkInfo();

    }

    /**
     * The four rows start after 0, 100, 100 and 200 ms and each runs 300 ms; x(-width) puts each
     * row's left edge one full width left of the parent, so the row ends fully off screen. The IP
     * row ends last, at 500 ms, so it alone carries the end listener.
     */
    public void animateOutAndStartTest() {
        // 以动画的方式将 networkTypeContainer 和 wifiContainer 移出屏幕
        networkTypeContainer.animate()
                .x(-networkTypeContainer.getWidth())
                .alpha(0.0f)
                .setDuration(300)
                .start();
        wifiContainer.animate()
                .x(-wifiContainer.getWidth())
                .alpha(0.0f)
                .setDuration(300)
                .setStartDelay(100)
                .start();
        locationContainer.animate()
                .x(-locationContainer.getWidth())
                .alpha(0.0f)
                .setDuration(300)
                .setStartDelay(100)
                .start();
        ipContainer.animate()
                .x(-ipContainer.getWidth())
                .alpha(0.0f)
                .setDuration(300)
                .setStartDelay(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the IP row, starts the test screen and finishes this one, so back
                        // from the test does not return here.
                        ipContainer.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(PrepareNetworkSpeedTestActivity.this, NetworkSpeedTestMainActivity.class);
                        startActivityLogged(PrepareNetworkSpeedTestActivity.this, intent);
                        finish();
                    }
                })
                .start();


    }

    /**
     * Logs the call, returns without starting anything when intent is null, and otherwise starts
     * it from context.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Classifies the connection into codes 0 to 6 and sets the matching label. On every path it
     * then hides the Wi-Fi row, resets its name to the none text and calls the presenter's
     * showFinish.
     */
    public void refreshNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // 0: no network, 1: wifi connected, 2-5: 2G-5G, 6: other cellular
        int networkType = 0;
        // With no ConnectivityManager, or no available active network, the code stays 0 and the
        // none text is shown.
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                // An available active network starts at 1 (the Wi-Fi label); the cellular
                // generation is read only when Wi-Fi is neither connected nor connecting.
                networkType = 1;
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State wifiState = wifi == null ? null : wifi.getState();
                if (wifiState == null || !(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // Without READ_PHONE_STATE the generation is not read and the code is 6, the
                    // generic cellular label. With it, LTE gives 4 and the 4G label, while an
                    // unlisted type such as NETWORK_TYPE_UNKNOWN also gives 6.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                        switch (telephonyManager.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GSM:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                networkType = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                networkType = 3;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                            case 19: // LTE carrier aggregation
                                networkType = 4;
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                networkType = 5;
                                break;
                            default:
                                networkType = 6;
                        }
                    } else {
                        networkType = 6;
                    }
                }
            }
        }

        // Value 1 is labelled as Wi-Fi; value 6 reaches the default cellular label.
        switch (networkType) {
            case 0:
                networkTypeText.setText(R.string.none);
                break;
            case 1:
                networkTypeText.setText(R.string.wifi);
                break;
            case 2:
                networkTypeText.setText(R.string.text_network_2g);
                break;
            case 3:
                networkTypeText.setText(R.string.text_network_3g);
                break;
            case 4:
                networkTypeText.setText(R.string.text_network_4g);
                break;
            case 5:
                networkTypeText.setText(R.string.text_network_5g);
                break;
            default:
                networkTypeText.setText(R.string.cellular_network);
                break;
        }

        // Runs whatever the code is, including 1, so this method always leaves the Wi-Fi row
        // hidden.
        wifiContainer.setVisibility(View.GONE);
        wifiNameText.setText(R.string.none);


        presenterDelegate.getPresenter().showFinish();
    }
}
