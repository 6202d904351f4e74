/*
 * Returns the first SKU of a purchase, or null when its SKU list is empty.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public final class PurchaseUtils {
    public static String getFirstSku(@NonNull Purchase purchase) {
        final ArrayList<String> skuList = purchase.getSkus();
        // Only the first SKU is returned; any others are ignored.
        return skuList.size() > 0 ? skuList.get(0) : null;
    }
}
