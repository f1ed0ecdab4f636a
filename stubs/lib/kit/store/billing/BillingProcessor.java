// Stand-in for an outside store-billing client. There is no store here: it connects to nothing,
// owns nothing and restores nothing, and a purchase buys nothing. Only a test's own call of a
// callback can report a purchase; it checks no key and makes none.
package lib.kit.store.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public abstract class BillingProcessor {
    private final ArrayList<String> productIds;
    private boolean connected;

    public BillingProcessor(Context context, String licenseKey, ArrayList<String> productIds) {
        this.productIds = productIds;
    }

    /** Reports the stand-in's connection as up; nothing is owned, so nothing is restored. */
    public void connect() {
        connected = true;
        onBillingInitialized(true);
    }

    public void release() {
        if (connected) {
            connected = false;
            onBillingDisconnected();
        }
    }

    /** A purchase of a known product is launched, but the stand-in never completes it. */
    public void purchase(Activity activity, String productId) {
        if (!connected || !productIds.contains(productId)) {
            throw new IllegalStateException("Billing is not ready for " + productId);
        }
    }

    public abstract void onBillingDisconnected();

    public abstract void onBillingInitialized(boolean isConnected);

    public abstract void onPurchaseRestored(Purchase purchase);

    public abstract void onProductPurchased(Purchase purchase);
}
