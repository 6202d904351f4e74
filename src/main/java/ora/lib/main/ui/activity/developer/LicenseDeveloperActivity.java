/*
 * Shows a license debug screen: when LicenseManager has a stored license, rows report its status,
 * pro flag and, for subscriptions, the start and end dates, followed by three action rows that
 * share itemClickListener. With no stored license, only the three action rows appear.
 */
package ora.lib.main.ui.activity.developer;

import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import analytics.userid.LicenseManager;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.KeyValueItemView;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import presenter.DeveloperPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import model.LicenseInfo;
import model.SubscriptionLicense;

import app.base.BaseActivity;

public class LicenseDeveloperActivity extends BaseActivity<DeveloperPresenter> {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate before loadLicense is called; it is used nowhere else in this class.
     */
    public LicenseManager licenseManager;
    public final androidx.media3.exoplayer.video.a_2 itemClickListener = new androidx.media3.exoplayer.video.a_2(this, 20);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        licenseManager = LicenseManager.getInstance(this);

        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle("License");
        configure.setLeftButton(new com.applovin.impl.mediation.debugger.ui.a.j_2(this, 25));
        configure.refresh();

        // loadLicense may return null, and then every key/value row is skipped.
        LicenseInfo licenseInfo = licenseManager.loadLicense();
        ArrayList arrayList = new ArrayList();
        if (licenseInfo != null) {
            // Only status 1 shows "OK"; any other value shows "Pending".
            arrayList.add(new KeyValueItemView(this, "License Status", licenseInfo.status == 1 ? "OK" : "Pending"));
            arrayList.add(new KeyValueItemView(this, "is Pro License", licenseInfo.isPro() ? "YES" : "NO"));

            // Dates exist only on a SubscriptionLicense, so other license types show just the
            // status and pro rows.
            if (licenseInfo instanceof SubscriptionLicense) {
                SubscriptionLicense subscriptionLicense = (SubscriptionLicense) licenseInfo;
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = new Date(currentTimeMillis);
                System.out.println(simpleDateFormat.format(date));
                // Begin and end dates use the device's default locale and are joined with "\n-\n",
                // so the value spans three lines.
                arrayList.add(new KeyValueItemView(this, "Sub start & end time", simpleDateFormat.format(subscriptionLicense.beginDate) + "\n-\n" + simpleDateFormat.format(subscriptionLicense.endDate)));
            }
        }

        // Ids 1 to 3 identify the action rows to the shared itemClickListener.
        ListItemView thinkPreference = new TextOperationItemView(this, 1, "Clear Cached license");
        thinkPreference.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference);

        ListItemView thinkPreference2 = new TextOperationItemView(this, 2, "Show One-time Discount");
        thinkPreference2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference2);

        String value = "Show Christmas Sale";
        ListItemView thinkPreference3 = new TextOperationItemView(this, 3, value);
        thinkPreference3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(thinkPreference3);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tl_main);
        thinkList.setAdapter(new ItemAdapter(arrayList));
    }
}
