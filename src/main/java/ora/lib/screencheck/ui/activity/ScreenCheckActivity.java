/*
 * Runs a full-screen screen check with a red background under a translucent title bar. A main
 * panel shows the display size in pixels, and a palette of color swatches sits alongside it.
 * onCreate sets immersive system UI, styles the title bar with a palette button, wires the palette
 * and the mask, and shows the main panel without animation. Three flags share state: animating
 * blocks showMain while a fade runs, mainVisible records that the main panel is up, and
 * paletteShown makes back dismiss the palette instead of leaving. Leaving goes through finish,
 * which shows an interstitial and closes afterwards either way.
 */
package ora.lib.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.s_2;
import androidx.media3.exoplayer.analytics.i_2;

import app.ads.helper.RecyclerViewHelper;
import app.ui.click.ActionClickListener;
import app.ui.click.MultiClickListener;
import app.core.AppInfoUtil;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import presenter.DeveloperPresenter;

import java.util.ArrayList;

import ora.lib.screencheck.ui.view.PaletteView;

import app.base.BaseActivity;

public class ScreenCheckActivity extends BaseActivity<DeveloperPresenter> {

    public boolean mainVisible = true;
    public boolean animating = false;
    public View mainView;
    public PaletteView paletteView;
    public View backgroundView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screen_check);

        // Immersive full-screen flags, keeping the light status and navigation bar appearance
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // 12034 is 3842 plus the 0x2000 bit, so that bit carries over from the current flags. On
        // API 26 and up, the 0x10 bit carries over the same way.
        int flags = (systemUiVisibility & 0x2000) != 0 ? 12034 : 3842;
        if (Build.VERSION.SDK_INT >= 26 && (systemUiVisibility & 0x10) != 0) {
            flags |= 0x10;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        AppInfoUtil.setLightStatusBar(this, true);
        AppInfoUtil.setTransparentBars(this.getWindow());
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        arrayList.add(new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_palette),
                new TitleBar.TextInfo(R.string.title_bad_point_detection), new s_2(this, 26)));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_screen_check);
        // The colors and the button list are written straight into the title bar's fields, between
        // getConfigure and the refresh call.
        titleBar.mBackgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.half_transparent_gray);
        titleBar.mTitleTextColor = getResources().getColor(com.ironsource.sdk.mediation.R.color.white, null);
        titleBar.mButtonColor = ContextCompat.getColor(titleBar.getContext(), com.ironsource.sdk.mediation.R.color.white);
        titleBar.mTitleButtonInfos = arrayList;
        configure.setLeftButton(new ActionClickListener(this, 3));
        configure.refresh();
        backgroundView = findViewById(R.id.v_background);
        backgroundView.setBackgroundColor(getColor(R.color.red));
        mainView = findViewById(R.id.v_main);
        paletteView = findViewById(R.id.v_palette);
        paletteView.setListener(new i_2(this, 29));
        findViewById(R.id.v_mask).setOnClickListener(new MultiClickListener(this, 2));
        // Width and height are each formatted through how_many_pixels and joined with " × ". A
        // 1080 by 2400 screen gives the formatted 1080, then " × ", then the formatted 2400.
        TextView randomText = findViewById(R.id.tv_pixel);
        Object[] sizeStrings = new Object[1];
        Object[] pointStrings = new Object[1];
        Point point = AppInfoUtil.getScreenSize(this);

        sizeStrings[0] = point.x;
        pointStrings[0] = point.y;
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.how_many_pixels, sizeStrings));
        sb.append(" × ");
        sb.append(getString(R.string.how_many_pixels, pointStrings));
        randomText.setText(sb.toString());
        AppInfoUtil.setStatusBarColor(getWindow(), getColor(R.color.half_transparent_gray));
        // Called without animation, so the main panel starts fully opaque with mainVisible already
        // true.
        showMain(false);
    }

    public void finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_ScreenCheck", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public void onAdSkipped(Activity activity) {
                ScreenCheckActivity.this.finishActivity();
            }

            @Override
            public void onAdShown() {
                ScreenCheckActivity.this.finishActivity();
            }
        });
    }

    public boolean paletteShown = false;

    public void showMain(boolean animate) {
        // Any call made while a fade runs is dropped, even a non-animated one, and the window flag
        // is then left as it is.
        if (animating) return;
        if (animate) {
            // mainVisible and animating change only in onAnimationEnd, so until the fade finishes
            // mainVisible keeps its earlier value.
            animating = true;
            mainView.animate()
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            mainVisible = true;
                            animating = false;
                        }
                    }).start();
        } else {
            mainView.setAlpha(1.0f);
            mainVisible = true;
        }
        // Runs as soon as the fade starts, not when it ends.
        getWindow().clearFlags(1024);
    }

    public void hidePalette() {
        // Sets animating without checking it first and holds it until the fade-out ends, so
        // showMain calls made meanwhile are ignored.
        animating = true;
        paletteView.animate()
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        paletteShown = false;
                        animating = false;
                    }
                }).start();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a shown palette. Only when paletteShown is false does it leave, and
        // super.onBackPressed then reaches the overridden finish and its ad.
        if (paletteShown) {
            hidePalette();
        } else {
            super.onBackPressed();
        }
    }
}
