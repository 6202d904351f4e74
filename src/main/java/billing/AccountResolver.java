/*
 * Resolution is synchronous and reports through the callback: the advertising id is tried first,
 * then a random UUID stored in private preferences so the same install reuses it. The callback
 * also gets a tag, "adid" or "install_id", naming where the id came from.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import analytics.userid.GoogleIdHelper;

import java.util.UUID;

/**
 * Finds the account id that goes with a Play purchase: the advertising id, or, where there is
 * none, an id made once for this install and kept.
 */
public final class AccountResolver {
    /**
     * Holds the one instance created by getInstance.
     */
    public static volatile AccountResolver instance;

    public interface PendingPurchase {
        void onAccountResolved(String accountId, String accountInfo);
    }

    public static AccountResolver getInstance() {
        if (instance == null) {
            synchronized (AccountResolver.class) {
                if (instance == null) {
                    instance = new AccountResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Annotated for a worker thread; the callback runs on the calling thread before this method
     * returns.
     */
    @WorkerThread
    public void resolve(Context context, PendingPurchase pendingPurchase) {
        String adid = GoogleIdHelper.getAdvertisingId(context);
        // Null, empty, or made only of '0' and '-' characters counts as no advertising id, and
        // control falls through to the install id.
        if (!TextUtils.isEmpty(adid) && !adid.replace("0", "").replace("-", "").isEmpty()) {
            pendingPurchase.onAccountResolved(adid, "adid");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("iab_account", Context.MODE_PRIVATE);
        String id = prefs.getString("account_id", null);
        // A UUID is generated and saved only when none is stored, so later calls return the same
        // one; apply writes it in the background.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("account_id", id).apply();
        }
        pendingPurchase.onAccountResolved(id, "install_id");
    }
}
