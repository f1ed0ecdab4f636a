/*
 * Connects a billing client for a single no-ads product as soon as it is constructed and mirrors
 * two flags from its callbacks: whether the connection is up and whether the no-ads product was
 * bought or restored. Initialization and purchase callbacks call the listener so the caller can
 * re-read isConnected and isNoAdsOwned, while a disconnection only clears the flag. launchPurchase
 * starts the flow for that same product, and disconnect releases the client.
 */
package com.cyvalio.fortunespin.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import lib.kit.store.billing.BillingProcessor;

/**
 * Wraps the Google Play billing connection and tracks purchase state.
 */
public final class BillingHelper {
    // Base64-encoded in-app-billing public key, split into five parts
    private final String publicKeyPart1;
    private final String publicKeyPart2;
    private final String publicKeyPart3;
    private final String publicKeyPart4;
    private final String publicKeyPart5;

    private final BillingListener listener;
    private BillingProcessor billingClient;

    private boolean connected;
    private boolean noAdsOwned;

    public interface BillingListener {
        void onStateChanged();
    }

    public BillingHelper(Context context, BillingListener listener) {
        this.listener = listener;
        this.publicKeyPart1 = "YOUR_LICENSE_KEY_PART_1";
        this.publicKeyPart2 = "YOUR_LICENSE_KEY_PART_2";
        this.publicKeyPart3 = "YOUR_LICENSE_KEY_PART_3";
        this.publicKeyPart4 = "YOUR_LICENSE_KEY_PART_4";
        this.publicKeyPart5 = "YOUR_LICENSE_KEY_PART_5";
        this.initialize(context);
    }

    private void initialize(Context context) {
        this.connected = false;
        // The application context is passed so the long-lived client does not keep the caller's
        // Activity alive.
        Context appContext = context.getApplicationContext();
        this.connectBilling(appContext);
    }

    private void connectBilling(Context context) {

        ArrayList<String> skus = CollectionsKt.arrayListOf("com.cyvalio.fortunespin.noadmob");
        // The five key parts are joined in order 1 through 5 before they are handed to the client.
        BillingProcessor client = new BillingProcessor(
                context,
                publicKeyPart1 + publicKeyPart2 + publicKeyPart3 + publicKeyPart4 + publicKeyPart5,
                skus) {

            // The listener is not called here, so callers learn of a lost connection only by
            // reading isConnected.
            @Override
            public void onBillingDisconnected()
            {
                connected = false;
            }

            @Override
            public void onBillingInitialized(boolean isConnected){
                connected = isConnected;
                listener.onStateChanged();
            }

            @Override
            public void onPurchaseRestored(Purchase purchase)
            {
                this.handlePurchase(purchase);
            }

            @Override
            public void onProductPurchased(Purchase purchase)
            {
                this.handlePurchase(purchase);
            }

            private void handlePurchase(Purchase purchase) {
                // Only a purchase whose products hold the no-ads id sets the flag; any other purchase
                // still notifies the listener.
                if (purchase.getSkus().contains("com.cyvalio.fortunespin.noadmob"))
                {
                    // Nothing in this class sets the flag back to false once it is true.
                    noAdsOwned = true;
                }
                listener.onStateChanged();
            }
        };

        this.billingClient = client;
        if (client != null)
        {
            client.connect();
        }
    }

    public void disconnect(){
        BillingProcessor client = this.billingClient;
        if (client != null)
        {
            client.release();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isNoAdsOwned() {
        return noAdsOwned;
    }

    /**
     * Does nothing when there is no client; the result arrives later through onProductPurchased.
     */
    public void launchPurchase(Activity activity){
        BillingProcessor client = billingClient;
        if (client != null)
        {
            client.purchase(activity, "com.cyvalio.fortunespin.noadmob");
        }
    }
}
