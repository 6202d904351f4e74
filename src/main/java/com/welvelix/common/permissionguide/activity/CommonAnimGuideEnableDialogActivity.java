/*
 * Full-screen guide showing a Lottie animation, an optional launcher icon, an HTML message and a
 * tap-word label, closed by a "got it" button. start packs these options as intent extras.
 * onCreate reads them back under the same keys and starts the animation, and onDestroy cancels it.
 * Window transitions are suppressed both on opening and on finishing.
 */
package com.welvelix.common.permissionguide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;

import app.core2.StoragePermissionUtil;

import permissionguide.PermissionHelper;

import app.base.BaseActivity;

public class CommonAnimGuideEnableDialogActivity extends BaseActivity {
    public LottieAnimationView animationView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from any Context, including non-activity ones
     * such as a service or the application.
     */
    public static void start(Context context, boolean shouldShowAppIcon, String content, String tapOneWord) {
        Intent intent = new Intent(context, CommonAnimGuideEnableDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ShouldShowAppIcon", shouldShowAppIcon);
        // The cast selects the CharSequence overload of putExtra; onCreate reads the value back
        // with getStringExtra.
        intent.putExtra("Message", (CharSequence) content);
        intent.putExtra("TapOneWord", tapOneWord);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Zero enter and exit animations make the guide appear without a transition; finish does
        // the same when it closes.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_anim_guide_enable);

        animationView = findViewById(R.id.lottie_animation);

        // A missing flag defaults to false, so the icon is hidden unless start asked for it.
        boolean shouldShowAppIcon = getIntent().getBooleanExtra("ShouldShowAppIcon", false);
        String message = getIntent().getStringExtra("Message");
        String tapOneWord = getIntent().getStringExtra("TapOneWord");

        findViewById(R.id.btn_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CommonAnimGuideEnableDialogActivity.this.finish();
            }
        });

        ImageView appIcon = findViewById(R.id.iv_icon);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvTapOne = findViewById(R.id.tv_tap_two);

        if (!shouldShowAppIcon) {
            appIcon.setVisibility(View.GONE);
        } else {
            appIcon.setVisibility(View.VISIBLE);
            // The drawable is loaded with the app context from the PermissionHelper provider; the
            // cast assumes that provider is a StoragePermissionUtil.PermissionSlideItem.
            appIcon.setImageDrawable(ContextCompat.getDrawable(
                    ((StoragePermissionUtil.PermissionSlideItem) PermissionHelper.getInstance().getProvider()).appContext, 
                    R.drawable.ic_launcher_big));
        }

        // An empty or missing message leaves the layout's own text in tv_desc; otherwise it is
        // parsed as HTML, so markup in the string is rendered.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(Html.fromHtml(message));
        }

        tvTapOne.setText(tapOneWord);

        animationView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops the Lottie playback started in onCreate before the activity is torn
        // down.
        if (this.animationView != null) {
            this.animationView.cancelAnimation();
        }

        super.onDestroy();
    }


    /**
     * Logs a debug line, then starts the activity; a null intent returns without starting
     * anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // we are calling a method from android.content.Context
        if (intent == null) return;
        context.startActivity(intent);
        
    }
}
