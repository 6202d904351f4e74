/*
 * Turns the device flashlight on and off through a TorchController, shows the state on a TorchView
 * (button image and a fade of the light image) and posts it as a FlashlightStateEvent on the
 * default EventBus. The torch is toggled once on a fresh create, again on every new intent, and
 * switched off in onDestroy if it is still on. Closing the screen first goes through an
 * interstitial ad callback, and either outcome ends in finishActivity.
 */
package ora.lib.torch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;

import androidx.core.content.ContextCompat;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import wifi.flags.FlashlightStateEvent;

import logging.Logger2;

import ora.lib.torch.ui.view.TorchView;

import presenter.DeveloperPresenter;

import torch.TorchController;

public class TorchActivity extends BaseActivity<DeveloperPresenter> {
    public static final Logger2 LOG = new Logger2("TorchActivity");
    public TorchView torchView;

    public TorchController torchController;
    public Vibrator vibrator;


    @Override
    public final void finish() {
        // Both callbacks call finishActivity, not finish, because finish would run this override
        // again and ask for another ad.
        RecyclerViewHelper.showInterstitialAd(TorchActivity.this, "I_Torch", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                TorchActivity.this.finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                TorchActivity.this.finishActivity();
            }
        });
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_torch);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_torch));
        this.torchView = this.findViewById(R.id.torch_view);
        this.torchView.setListener(new androidx.media3.exoplayer.video.a_2(this, 27));

        // The controller and vibrator must exist before the toggleTorch call below, which uses
        // both.
        this.torchController = new TorchController(this);
        this.vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));

        // A recreated activity has a non-null bundle and does not toggle here, so only a fresh
        // launch flips the torch.
        if (savedInstanceState == null) {
            this.toggleTorch();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent delivered to the running instance flips the torch again, so a repeat launch
        // turns it off if it was on.
        this.toggleTorch();
    }

    @Override
    public final void onDestroy() {
        // Toggles only when the torch is on, so leaving the screen can switch it off but never on.
        if (this.torchController.isAvailable() && this.torchController.torchOn) {
            this.toggleTorch();
        }

        super.onDestroy();
    }

    /**
     * Flips the controller and then reads torchOn back, so the UI and the event follow the
     * controller's resulting state. If no flashlight is available, nothing changes and only a log
     * line is written.
     */
    public final void toggleTorch() {
        if (this.torchController.isAvailable()) {
            this.torchController.toggle();
            boolean on = this.torchController.torchOn;
            if (on) {
                // The 200 ms vibration happens only when switching on.
                this.vibrator.vibrate(200L);
                TorchView view = this.torchView;
                view.buttonView.setImageResource(R.drawable.img_vector_torch_button_on);
                view.lightView.animate().alpha(1.0f).start();
            } else {
                TorchView view = this.torchView;
                view.buttonView.setImageResource(R.drawable.img_vector_torch_button_off);
                view.lightView.animate().alpha(0.0f).start();
            }

            // Posted for both on and off, so subscribers see every change made through this
            // method.
            FlashlightStateEvent event = new FlashlightStateEvent();
            event.isOn = on;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } else {
            LOG.info("No flashlight");
        }
    }
}
