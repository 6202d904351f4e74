package com.welvelix.license.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.core2.ProStatusUtils;
import contract.UpgradeView;
import model.IabItemInfoListSummary;
import model.PurchasePricePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade: with no Play Store the screen lists the default products, says billing is unavailable,
 * and a purchase attempt ends unpaid.
 */
@RunWith(ProgramRunner.class)
public class LicenseUpgradePresenterTest {
    public static class UpgradeScreen extends Activity implements UpgradeView {
        final List<String> calls = new ArrayList<>();
        final List<PurchasePricePair> products = new ArrayList<>();

        public Context getContext() { return this; }
        public void onLoadPricesSkipped() { calls.add("skipped"); }
        public void showLoadingIabPrice() { calls.add("loading"); }
        public void showIabItemsSkuList(List<PurchasePricePair> list, IabItemInfoListSummary summary) { products.addAll(list); }
        public void showLoadIabPricesFailed() { calls.add("loadFailed"); }
        public void showBillingServiceUnavailable() { calls.add("billingUnavailable"); }
        public void showNoNetworkMessage() { calls.add("noNetwork"); }
        public void showRestoringPurchases() { }
        public void endRestoringPurchases() { }
        public void showNoProPurchasedMessage() { }
        public void showAlreadyProLicense() { calls.add("alreadyPro"); }
        public void showHandlingPurchase() { }
        public void endHandlingPurchase() { }
        public void showProLicenseUpgraded() { calls.add("upgraded"); }
        public void showPaymentFailed(int code) { calls.add("paymentFailed"); }
        public void showHandlePurchaseFailed() { calls.add("handleFailed"); }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void defaultProductsListedAndPurchaseEndsUnpaid() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        UpgradeScreen screen = Robolectric.buildActivity(UpgradeScreen.class).setup().get();
        LicenseUpgradePresenter presenter = new LicenseUpgradePresenter();
        presenter.takeView(screen);
        presenter.loadIabProPrices(LicenseUpgradePresenter.ProductGroup.ALL, false);
        idle();
        assertEquals(4, screen.products.size());
        assertTrue(screen.calls.contains("billingUnavailable"));

        presenter.purchaseIabProduct(screen.products.get(0), "upgrade");
        idle();
        assertTrue(screen.calls.toString(), screen.calls.contains("paymentFailed"));
        assertFalse(screen.calls.contains("upgraded"));
        assertFalse(ProStatusUtils.isProEdition(app));
    }
}
