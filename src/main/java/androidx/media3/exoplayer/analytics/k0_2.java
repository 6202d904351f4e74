/*
 * Serves either as a billing acknowledgement listener or as a title-bar button listener, with b
 * and c meaning different things for each. As the billing listener it logs the result for the
 * purchase token and reports a failure to the purchase callback. As the button listener it fills
 * and shows the details panel for the screenshot the pager is on. Neither method checks a, so each
 * instance must be registered only for the interface that matches its kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import analytics.userid.BillingManager;
import app.core.SizeFormatter;
import clean.master.antivirus.battery.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.screenshotclean.model.ScreenshotImage;
import screenshot3.ScreenshotPagerDialog;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Shared callback whose b and c are cast by the kind code a.
 */
public final class k0_2 implements AcknowledgePurchaseResponseListener, TitleBar.ButtonClickListener {
    public final int a;
    @Nullable
    public final Object b;
    @Nullable
    public final Object c;

    public k0_2(int kind, @Nullable Object owner, @Nullable Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    /** Kind 11: the acknowledgement of the purchase whose token is b; c is the purchase's callback, or null. */
    @Override
    public final void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        String token = (String) this.b;
        BillingManager.PurchaseCallback callback = (BillingManager.PurchaseCallback) this.c;
        int responseCode = billingResult.getResponseCode();
        // Only OK counts as success; every other response code takes the failure path.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.LOG.info("AcknowledgePurchase success, token: " + token);
            return;
        }
        BillingManager.LOG.error("AcknowledgePurchase failed: " + responseCode + ", token :" + token, null);
        // Google Play refunds a purchase that stays unacknowledged, so the purchase is reported failed.
        if (callback != null) {
            // The raw response code goes to the callback so it can tell the causes apart.
            callback.onPurchaseError(responseCode);
        }
    }

    /** Kind 12: the screenshot pager's info button; b is the pager, c its screenshots. */
    @Override
    public final void onClick() {
        ScreenshotPagerDialog dialog = (ScreenshotPagerDialog) this.b;
        List screenshots = (List) this.c;
        // The pager's current page indexes the list, so the list must be in the pager's order; an
        // index past its end throws.
        ScreenshotImage image = (ScreenshotImage) screenshots.get(dialog.pager.getCurrentItem());
        TextView info = dialog.detailView.findViewById(R.id.tv_detail_info);
        // date_added is in seconds.
        info.setText(image.getDisplayName() + "\n" + image.getData() + "\n"
                + SizeFormatter.formatSize(1, image.getSize()) + "  " + image.getWidth() + " x " + image.getHeight() + "\n"
                + DateFormat.getDateFormat(dialog.requireContext()).format(image.getDateAdded() * 1000L));
        // The panel is made visible only after its text is set.
        dialog.detailView.setVisibility(View.VISIBLE);
    }
}
