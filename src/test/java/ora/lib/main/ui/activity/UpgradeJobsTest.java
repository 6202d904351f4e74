/*
 * Robolectric tests that drive the app's real activities under ProgramRunner and check the upgrade
 * and sale screens through their views and fields. setUp stores the agreement flag in the "main"
 * preferences and gives the active network an internet capability before any activity is built.
 * Each test then starts from MainActivity, a deep-link intent or a direct intent, and moves
 * between screens with ProgramStart, which hands back the activity now in front. Purchases are
 * judged by the toasts they leave, so awaitToasts pumps the main looper until enough have
 * appeared, and ProStatusUtils confirms that nothing was granted. The tests share the "main"
 * preferences and the AppConfig singleton, whose remote lookup one test swaps and then restores.
 */
package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.userid.LicenseManager;
import app.remoteconfig.AppConfig;
import app.remoteconfig.ConditionalValues;
import app.core2.ProStatusUtils;
import app.taskresult.card.RemoveAdsCardView;
import clean.master.antivirus.battery.ora.R;
import model.LifetimeLicense;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ui.dialog.PriceLoadErrorDialog;
import ui.toolkit.MeFragment;

/**
 * Upgrade: Me's first row opens the upgrade screen, which lists the
 * default products (or says they failed to load); with no Play Store every purchase ends unpaid,
 * the Christmas sale's too, and closing the screen goes on to the one-off sale offer, shown once.
 */
@RunWith(ProgramRunner.class)
public class UpgradeJobsTest {
    /**
     * Set in setUp from Robolectric's application; every preference read and string lookup below
     * goes through it.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the agreement flag is stored before any activity below
        // is built.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an internet capability on the active network, code that asks ConnectivityManager
        // for the network's capabilities sees the device as online.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Opens the Me tab and clicks its first row; returns the screen reached. */
    private Activity clickMeFirstRow(String expectedTitle) {
        // setup() takes MainActivity through create, start and resume; selecting tab index 2 and
        // then idling lets the Me fragment attach and build its view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_titles)).getTabAt(2).select();
        ProgramStart.idle();
        MeFragment me = null;
        // The loop keeps the last MeFragment that has a view and skips any without one; if none
        // qualifies, me stays null and the getChildAt call below throws a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment && fragment.getView() != null) {
                me = (MeFragment) fragment;
            }
        }
        View row = me.listLayout.getChildAt(0);
        // This title check makes the test fail early, naming the text it found, when the first row
        // is not the one expected (remove_ads normally, my_premium once a licence is saved).
        assertEquals(expectedTitle, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // performClick only asks for the next screen; the returned Activity comes from
        // ProgramStart.resume, which the tests also use to check whether closing a screen opened
        // another one.
        return ProgramStart.resume(main);
    }

    /** The purchase asks Google Play from a background thread; waits for its answer on the main thread. */
    private static void awaitToasts(int count) throws InterruptedException {
        // Polls up to 100 times, each round sleeping 50 ms and then running 16 ms of main-looper
        // time, so it gives up after about 100 × 50 = 5000 ms of sleep; it returns quietly on
        // timeout, and the toast assertion that follows is what fails.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            // Sleeping alone is not enough, because the answer shows up as a toast only once the
            // main looper runs.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void removeAdsRowListsProductsAndEveryPurchaseEndsUnpaid() throws InterruptedException {
        Activity screen = clickMeFirstRow(context.getString(R.string.remove_ads));
        assertTrue("reached " + screen, screen instanceof AppLicenseUpgradeActivity);
        AppLicenseUpgradeActivity upgrade = (AppLicenseUpgradeActivity) screen;
        // Both the adapter and the options view are checked, so the list data and the views built
        // from it must each hold the four products.
        assertEquals("the four default products", 4, upgrade.adapter2.getItemCount());
        assertEquals(4, upgrade.optionsView.getChildCount());
        assertEquals("the recommended yearly plan is picked", "subs.vip.1y.01", upgrade.currentOffer.pair.productId);
        assertNotNull("Google Play billing is unavailable",
                upgrade.getSupportFragmentManager().findFragmentByTag("GPBillingUnavailableDialogFragment"));

        // The purchase runs in the background, hence awaitToasts; the toast's text and the
        // unchanged Pro status show that it ended unpaid.
        upgrade.findViewById(R.id.btn_purchase).performClick();
        awaitToasts(1);
        assertEquals(context.getString(R.string.pay_failed) + " (3)", ShadowToast.getTextOfLatestToast());
        assertFalse(ProStatusUtils.isProEdition(context));

        // Closing offers the one-off sale, once.
        upgrade.finish();
        Activity sale = ProgramStart.resume(upgrade);
        assertTrue("reached " + sale, sale instanceof SuggestOneSaleActivity);
        assertEquals(View.GONE, sale.findViewById(R.id.v_loading_price).getVisibility());
        sale.findViewById(R.id.btn_try).performClick();
        // The toast count is cumulative within the test, so waiting for 2 means one toast after
        // the first purchase's, and the count check then rules out a third.
        awaitToasts(2);
        assertEquals(context.getString(R.string.pay_failed) + " (3)", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ProStatusUtils.isProEdition(context));
        sale.findViewById(R.id.iv_close).performClick();
        assertTrue(sale.isFinishing());
        // The default of true means this passes only if the app wrote false for the key.
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("shud_show_suggest_one_off_sale", true));
        assertSame("closing the sale opens nothing", sale, ProgramStart.resume(sale));

        // Reopened with a plain intent rather than from the Me tab; now that the sale's flag is
        // cleared, finishing it must leave the same activity in front.
        Activity again = ProgramStart.follow(new android.content.Intent(context, AppLicenseUpgradeActivity.class));
        again.finish();
        assertSame("the sale is not offered again", again, ProgramStart.resume(again));
    }

    @Test
    public void christmasSaleBuysTheChosenProductAndEndsUnpaid() throws InterruptedException {
        // A notification-style deep link: MainActivity gets the jump_feature action with from_ui
        // and to_feature extras and is expected to forward to the Christmas sale.
        Activity screen = ProgramStart.follow(new android.content.Intent(context, MainActivity.class)
                .setAction("jump_feature").putExtra("from_ui", "Notification").putExtra("to_feature", "christmas_sale"));
        assertTrue("reached " + screen, screen instanceof ChristmasSaleActivity);
        ChristmasSaleActivity sale = (ChristmasSaleActivity) screen;
        sale.optionsView.getChildAt(0).performClick();
        // Clicking the first option makes its product current, so the purchase below is for
        // subs.vip.1y.02, not for the upgrade screen's recommended plan.
        assertEquals("subs.vip.1y.02", sale.productInfo.pair.productId);

        sale.findViewById(R.id.btn_purchase).performClick();
        awaitToasts(1);
        assertEquals(context.getString(R.string.pay_failed) + " (3)", ShadowToast.getTextOfLatestToast());
        assertFalse(ProStatusUtils.isProEdition(context));
    }

    @Test
    public void productListThatFailsToLoadIsSaid() throws Exception {
        // The remote config lists no products for the upgrade screen.
        ConditionalValues values = AppConfig.getInstance().remoteSource;
        ConditionalValues.KeyLookup shipped = values.lookup;
        // A single row whose Value string holds an empty product list and an empty recommended id.
        JSONArray noProducts = new JSONArray().put(new JSONObject()
                .put("Value", "{\"iab_product_items\": [], \"recommended_iab_item_id\": \"\"}"));
        // Only the PlayIabProductItems key is overridden; every other key is answered by the
        // shipped lookup.
        values.lookup = new ConditionalValues.KeyLookup() {
            public boolean hasKey(String key) {
                return "PlayIabProductItems".equals(key) || (shipped != null && shipped.hasKey(key));
            }

            public JSONArray getJsonArray(String key) {
                return "PlayIabProductItems".equals(key) ? noProducts : shipped.getJsonArray(key);
            }
        };
        try {
            Activity screen = clickMeFirstRow(context.getString(R.string.remove_ads));
            // Idling lets the screen finish its product load and show its failure dialog before
            // the fragment is looked up by tag.
            ProgramStart.idle();
            assertTrue(((AppLicenseUpgradeActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag("GPPriceLaidFailedDialogFragment") instanceof PriceLoadErrorDialog);
        } finally {
            // Restored in finally so that the singleton gets its shipped lookup back even when the
            // assertion fails.
            values.lookup = shipped;
        }
    }

    @Test
    public void resultPageRemoveAdsLinkOpensTheUpgradeScreen() {
        Activity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the activities MainActivity started during setup, so the next started activity
        // read below can only come from the card's click.
        shadowOf(page).clearNextStartedActivities();
        new RemoveAdsCardView(page, 0).removeAdsView.performClick();
        assertEquals(AppLicenseUpgradeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchSuggestsRemovingAdsThenTheOneOffSale() throws InterruptedException {
        // From the fourth launch on (but not the 10th, 20th... which open the upgrade screen).
        context.getSharedPreferences("main", 0).edit().putInt("open_upgrade_when_app_open_times", 5).commit();
        Activity offer = ProgramStart.follow(new android.content.Intent(context, MainActivity.class));
        assertTrue("reached " + offer, offer instanceof SuggestRemoveAdsActivity);
        assertEquals(context.getString(R.string.try_for_free),
                ((TextView) offer.findViewById(R.id.btn_try)).getText().toString());
        offer.findViewById(R.id.btn_try).performClick();
        awaitToasts(1);
        assertEquals(context.getString(R.string.pay_failed) + " (3)", ShadowToast.getTextOfLatestToast());
        // Closing the remove-ads offer is what leads on to the one-off sale.
        offer.findViewById(R.id.iv_close).performClick();
        assertTrue(ProgramStart.resume(offer) instanceof SuggestOneSaleActivity);
    }

    @Test
    public void storedLicenceMakesTheRowMyPremiumAndSkipsThePrices() {
        // Saved through LicenseManager before MainActivity is built, so the Me row and the upgrade
        // screen both see it when they are first shown.
        LifetimeLicense lifetime = new LifetimeLicense();
        lifetime.licenseSourceType = 4;
        lifetime.status = 1;
        LicenseManager.getInstance(context).saveLicense(lifetime);

        Activity screen = clickMeFirstRow(context.getString(R.string.my_premium));
        assertTrue("reached " + screen, screen instanceof AppLicenseUpgradeActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_upgraded).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_upgrade_options).getVisibility());
        screen.finish();
        // finish followed by resume returning the same activity means no sale screen came next.
        assertSame("no sale for a Pro user", screen, ProgramStart.resume(screen));
    }
}
