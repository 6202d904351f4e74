/*
 * Runs the Christmas upgrade screen on the shared upgrade activity. It supplies the product group,
 * the purchase scene and launch figures read from the "main" preferences, replaces the purchase
 * button's action and intercepts Back. launch starts it from any context, and onCreate stores the
 * opening time. A purchase reaches the presenter only after productInfo has been filled in.
 */
package ora.lib.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.license.upgrade.BaseLicenseUpgradeActivity;
import app.main.BackClickListener;
import logging.Logger2;
import mvp.PresenterBinding;

/**
 * The Christmas sale: the upgrade screen with the Christmas product group; its purchase button buys
 * the chosen product. Leaving it asks first (ExitDiscountDialog); opening it records the day, so the
 * main screen offers it at most once a day.
 */
@PresenterBinding(LicenseUpgradePresenter.class)
public class ChristmasSaleActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2("ChristmasSaleActivity");

    /**
     * @param fromNotification opened from the sale reminder (reported as its own purchase scene)
     */
    public static void launch(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, ChristmasSaleActivity.class);
        intent.putExtra("from_notification", fromNotification);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as epoch milliseconds and written with apply, so the disk write happens
        // asynchronously.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putLong("last_show_christmas_sale_time", System.currentTimeMillis()).apply();
        }
        // Back asks before leaving the sale.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is tied to this activity's lifecycle and enabled from the start, so
                // every Back press comes here instead of finishing the activity; BackClickListener
                // receives a null view.
                new BackClickListener(ChristmasSaleActivity.this, 0).onClick(null);
            }
        });
    }

    @Override
    public void initViews() {
        // super runs first, so the listener set below replaces whatever the base screen attached
        // to btn_purchase.
        super.initViews();
        // Buys the chosen product (the recommended one until another is tapped), as the upgrade
        // screen's purchase button does; nothing happens before the products are listed.
        findViewById(R.id.btn_purchase).setOnClickListener(v -> {
            if (productInfo != null) {
                presenterDelegate.getPresenter().purchaseIabProduct(productInfo.pair, getPurchaseScene());
            }
        });
    }

    @Override
    public LicenseUpgradePresenter.ProductGroup getUpgradeScope() {
        return LicenseUpgradePresenter.ProductGroup.CHRISTMAS;
    }

    @Override
    public long getLaunchTimes() {
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        // A missing preferences object or key gives 0; the stored int is widened to long.
        return prefs != null ? prefs.getInt("launch_times", 0) : 0;
    }

    @Override
    public long getInstallDaysCount() {
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        return prefs != null ? prefs.getLong("install_time", 0L) : 0L;
    }

    @Nullable
    @Override
    public String getPurchaseScene() {
        // Example: launch(context, true) gives ChristmasSaleNotification; any other start,
        // including one without the extra, gives ChristmasSale.
        return getIntent().getBooleanExtra("from_notification", false) ? "ChristmasSaleNotification" : "ChristmasSale";
    }

    /**
     * Asked on Back: "continue" stays on the sale, "give up" leaves it.
     */
    public static class ExitDiscountDialog extends ThinkDialogFragment.ActivityDialogFragment<ChristmasSaleActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_christmas_sale);
            builder.setMessage(R.string.dialog_msg_exit_christmas_sale);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.give_up, (dialog, which) -> {
                // getActivity is null once the fragment is detached, and then finish is skipped.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
            return builder.create();
        }
    }
}
