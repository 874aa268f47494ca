// Stand-in for the B4A in-app billing library (BillingManager3): no store is behind it. It answers that
// billing is supported, that nothing is owned, and that no payment is completed: unpaid. Only a test's own
// call (the *ForTest methods) changes those answers; nothing in the app, a setting or the start does.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class BillingManager3 {
    private static final ArrayList<String> owned = new ArrayList<>();
    private static boolean storeReachable = true;
    private static boolean paymentsComplete;
    private String eventName;

    public static class Prchase {
        private final String productId;
        private final int purchaseState;

        Prchase(String productId, int purchaseState) {
            this.productId = productId;
            this.purchaseState = purchaseState;
        }

        public String getProductId() {
            return productId;
        }

        /** 0 = purchased. */
        public int getPurchaseState() {
            return purchaseState;
        }
    }

    /** For tests only: the store's answers go back to unpaid, nothing owned, reachable. */
    public static void resetForTest() {
        owned.clear();
        storeReachable = true;
        paymentsComplete = false;
    }

    /** For tests only: the store reports productId as owned. */
    public static void ownForTest(String productId) {
        owned.add(productId);
    }

    /** For tests only: the store can't be reached, so the owned products can't be read. */
    public static void unreachableForTest() {
        storeReachable = false;
    }

    /** For tests only: the next payments are completed. */
    public static void completePaymentsForTest() {
        paymentsComplete = true;
    }

    private void answer(final BA ba, final String event, final Object... params) {
        BA.handler.post(() -> ba.raiseEvent2(null, true, eventName + event, false, params));
    }

    public void Initialize(BA ba, String eventName, String publicKey) {
        this.eventName = eventName.toLowerCase(BA.cul);
        answer(ba, "_billingsupported", true, "");
    }

    public void setDebugLogging(boolean debug) {
    }

    public boolean getSubscriptionsSupported() {
        return false;
    }

    public void GetOwnedProducts(BA ba) {
        Map products = new Map();
        products.Initialize();
        for (String id : owned)
            products.Put(id, new Prchase(id, 0));
        answer(ba, "_ownedproducts", storeReachable, products);
    }

    public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
        if (paymentsComplete) {
            owned.add(productId);
            answer(ba, "_purchasecompleted", true, new Prchase(productId, 0));
        } else {
            answer(ba, "_purchasecompleted", false, null);
        }
    }
}
