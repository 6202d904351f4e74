/*
 * Runnable that reports a finished order to the licence server through the owner's
 * LicenseServerClient. When the server returns a track id, it sets "is_user_purchase_tracked" in
 * the owner's config. trackPurchase blocks on the network, so run belongs on a background thread.
 * Server and network errors are logged and swallowed; a non-null listener adds a presenter log
 * line.
 */
package analytics.userid;

import android.content.Context;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import exceptions.ServerException;

import java.io.IOException;

import billing.OrderController;
import callback.SubsOrderTrackCallback;

public final class TrackPurchaseTask implements Runnable {
    public final OrderController owner;
    public final int payMethod;
    public final String orderId;
    public final String payKey;
    public final String email;
    public final SubsOrderTrackCallback listener;

    public TrackPurchaseTask(OrderController owner, int payMethod, String orderId, String payKey, SubsOrderTrackCallback listener) {
        this.owner = owner;
        this.payMethod = payMethod;
        this.orderId = orderId;
        this.payKey = payKey;
        // No email is taken, so trackPurchase always receives null for it.
        this.email = null;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final OrderController owner = this.owner;
        final SubsOrderTrackCallback listener = this.listener;

        try {
            LicenseServerClient serverClient = owner.serverClient;
            Context context = owner.context;
            // The advertising ID is fetched here, on the running thread, and passed in.
            boolean trackSuccess = serverClient.trackPurchase(payMethod, orderId, payKey, email, GoogleIdHelper.getInstance().getAdvertisingId(context));
            if (trackSuccess) {
                // The flag is set only on a true result; false or an exception leaves it as it
                // was.
                owner.config.putBoolean(context, "is_user_purchase_tracked", true);
            }
            if (listener != null) {
                LicenseUpgradePresenter.logger.debug("==> Track user purchase success");
            }
        } catch (ServerException e) {
            OrderController.logger.error("Failed to track purchase with error ", e);
            if (listener != null) {
                LicenseUpgradePresenter.logger.error("==> Track user purchase failed", null);
            }
        } catch (IOException e) {
            OrderController.logger.error("failed to track purchase for network io error ", e);
            if (listener != null) {
                LicenseUpgradePresenter.logger.error("==> Track user purchase failed", null);
            }
        }
    }
}
