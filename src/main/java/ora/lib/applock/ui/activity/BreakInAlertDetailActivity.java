/*
 * Shows one break-in record on a full-screen page: the captured photo in a zoomable PhotoView,
 * plus the icon, label and time of the event for the app named by package_name. All values come
 * from the launching Intent's extras, and everything is set up once in onCreate.
 */
package ora.lib.applock.ui.activity;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import com.bumptech.glide.RequestManager;

import app.packageinfo.PackageKey;

import app.ads.helper.RecyclerViewHelper;

public class BreakInAlertDetailActivity extends BaseLockActivity {
    public static final int DEFAULT_VALUE;
    public long eventTime;
    public RelativeLayout infoLayout;
    /**
     * isFullScreen starts false and showInfoPanel starts true; onCreate changes neither of them.
     */
    public boolean isFullScreen = false;
    public String packageName;
    public String photoPath;
    public boolean showInfoPanel = true;
    public TitleBar titleBar;

    /**
     * Missing extras give a time of 0 and null strings. A package whose label loads empty is shown
     * as "App" in the tip text, and that text is parsed as HTML so the string resource can carry
     * markup.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets the window's full-screen flag (1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // before the content view is attached.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_break_in_alert_detail);
        Intent intent = getIntent();
        this.eventTime = intent.getLongExtra("time", 0L);
        this.photoPath = intent.getStringExtra("photo_path");
        this.packageName = intent.getStringExtra("package_name");
        this.titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        int color = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        // The bar colour is written straight into mBackgroundColor before refresh(), so the bar is
        // drawn with it.
        this.titleBar.mBackgroundColor = color;
        configure.setLeftButton(new e_2(this, 6));
        configure.refresh();
        this.infoLayout = (RelativeLayout) findViewById(R.id.rl_intruder_info);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        photoView.setOnClickListener(new d_2(this, 13));
        ImageView imageView = (ImageView) findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);
        TextView textView = (TextView) findViewById(R.id.tv_time);
        TextView textView2 = (TextView) findViewById(R.id.tv_desc);
        PackageKey packageKey = new PackageKey(this.packageName);
        packageKey.loadLabel(this);
        String str = packageKey.label;
        if (TextUtils.isEmpty(str)) {
            str = "App";
        }
        textView2.setText(Html.fromHtml(getString(R.string.break_in_alert_tip, new Object[]{str})));
        textView.setText(RecyclerViewHelper.formatTime(this, this.eventTime));
        // Glide uses the PackageKey itself as the model for the icon and the raw file path for the
        // photo. Glide.with(this) ties both loads to this activity's lifecycle.
        Glide.with(this).load(packageKey).into(imageView);
        Glide.with(this).load(this.photoPath).into(photoView);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
