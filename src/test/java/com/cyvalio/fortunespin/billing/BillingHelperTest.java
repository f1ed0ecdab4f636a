/*
 * Builds BillingHelper over the test application, with a listener that counts its callbacks.
 * Purchases are then fed straight into its private billing processor to check ownership and the
 * count after each one.
 */
package com.cyvalio.fortunespin.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import java.lang.reflect.Field;

import lib.kit.store.billing.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private int changes;

    private static Purchase purchaseOf(String product) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\"}", "");
    }

    @Test
    public void onlyTheNoAdsProductIsOwnedButEveryPurchaseIsReported() throws Exception {
        BillingHelper billing = new BillingHelper(RuntimeEnvironment.getApplication(), () -> changes++);
        assertTrue(billing.isConnected());
        // One callback has already come from connecting during construction.
        assertEquals(1, changes);
        Field field = BillingHelper.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        BillingProcessor client = (BillingProcessor) field.get(billing);

        // A purchase of another product still calls the listener but leaves no-ads unowned.
        client.onProductPurchased(purchaseOf("com.cyvalio.fortunespin.coins"));
        assertFalse(billing.isNoAdsOwned());
        assertEquals(2, changes);
        // A restored no-ads purchase counts as ownership, just as a new purchase does.
        client.onPurchaseRestored(purchaseOf("com.cyvalio.fortunespin.noadmob"));
        assertTrue(billing.isNoAdsOwned());
        assertEquals(3, changes);

        billing.disconnect();
        assertFalse(billing.isConnected());
    }
}
