/*
 * Builds the scanning screen inside the constructor: it inflates view_junk_scanning and starts the
 * junk-clean Lottie scan animation from assets. It also sets all three TripleViews of the inner
 * JunkProcessView spinning.
 */
package ora.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;

public class JunkScanningView extends FrameLayout {
    public JunkScanningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        JunkProcessView junkProcess = (JunkProcessView) LayoutInflater.from(context).inflate(R.layout.view_junk_scanning, this).findViewById(R.id.junkProcess);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        lottieAnimationView.setImageAssetsFolder("lottie/junk_clean/scan/images");
        lottieAnimationView.setAnimation("lottie/junk_clean/scan/data.json");
        lottieAnimationView.playAnimation();

        // There is no matching stop here; each TripleView cancels its own rotation when detached
        // and restarts it on reattach.
        junkProcess.cpuView.startScanAnimation();
        junkProcess.osView.startScanAnimation();
        junkProcess.trashView.startScanAnimation();
    }
}
