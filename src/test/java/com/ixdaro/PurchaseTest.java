/*
 * Robolectric tests of store orders through SocialPaySdk.requestOrder. The billing client pays
 * only while BillingClient.buyerPays is set, and a paid order is posted to the NotifyUrl held in
 * Order_Ext, here a LocalServer. The server's reply picks the status sent to Game.OnOrder: "1" is
 * success, "-1" means the order does not exist, any other value is reported back, and a closed
 * server fails. Statuses after a server round trip are awaited by counting OnOrder messages.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * For price "6" this gives
     * {"Product_Price":"6","CpOrder_Id":"cp-6","Order_Ext":"{\"NotifyUrl\":\"…\"}"}. Order_Ext is
     * JSON held as a string, and notifyUrl goes in unescaped.
     */
    private static String order(String price, String notifyUrl) {
        return "{\"Product_Price\":\"" + price + "\",\"CpOrder_Id\":\"cp-" + price + "\",\"Order_Ext\":\"{\\\"NotifyUrl\\\":\\\"" + notifyUrl + "\\\"}\"}";
    }

    @After
    public void unpaid() {
        // buyerPays is static and outlives the test, so it is set back to unpaid after each one.
        BillingClient.buyerPays = false;
    }

    @Test
    public void aPaidOrderIsConsumedCheckedByTheServerAndSucceeds() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Game.start();
            SdkBase sdk = Game.sdk();
            sdk.setOrderCallback("Game", "OnOrder");
            BillingClient.buyerPays = true;
            sdk.requestOrder(order("6", server.url("/notify")));
            // The status comes only after the server round trip, so the test waits until OnOrder
            // has received a message.
            assertTrue(Game.await(() -> !Game.received("OnOrder").isEmpty()));

            assertEquals("4 Pay success! order_id = cp-6", Game.lastStatus("OnOrder"));
            String request = server.requests.get(0);
            assertTrue(request.startsWith("POST /notify "));
            // The POST body is JSON with the order ID, the purchase as a nested JSON string, and a
            // non-empty Sign.
            JSONObject sent = new JSONObject(request.substring("POST /notify ".length()));
            assertEquals("cp-6", sent.getString("OrderID"));
            assertEquals("lohea_ea_1", new JSONObject(sent.getString("Purchase")).getString("productId"));
            assertTrue(sent.getString("Sign").length() > 0);
            assertTrue(Game.logged("FirebaseAnalytics", "iap_success"));
        }
    }

    @Test
    public void serverAnswersUnpaidFlowsAndBadInput() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Game.start();
            SocialPaySdk sdk = Game.sdk();
            sdk.setOrderCallback("Game", "OnOrder");

            sdk.requestOrder(order("6", server.url("/notify")));
            Game.idle();
            // An unpaid order reports nothing after idling, not even a failure.
            assertEquals("", Game.lastStatus("OnOrder"));

            BillingClient.buyerPays = true;
            server.reply = "-1".getBytes();
            sdk.requestOrder(order("40", server.url("/notify")));
            // Counts are cumulative within the test; the unpaid order sent none, so the first
            // reply brings the size to 1.
            assertTrue(Game.await(() -> Game.received("OnOrder").size() == 1));
            assertEquals("5 Pay failed! order_id = cp-40 not exist!", Game.lastStatus("OnOrder"));

            server.reply = "3".getBytes();
            sdk.requestOrder(order("68", server.url("/notify")));
            assertTrue(Game.await(() -> Game.received("OnOrder").size() == 2));
            assertEquals("5 Pay failed! order_id = cp-68 server return = 3", Game.lastStatus("OnOrder"));

            // A trailing CRLF after 1 is still read as success.
            server.reply = "1\r\n".getBytes();
            sdk.requestOrder(order("328", server.url("/notify")));
            assertTrue(Game.await(() -> Game.received("OnOrder").size() == 3));
            assertEquals("4 Pay success! order_id = cp-328", Game.lastStatus("OnOrder"));

            String closed = server.url("/notify");
            server.close();
            sdk.requestOrder(order("128", closed));
            assertTrue(Game.await(() -> Game.received("OnOrder").size() == 4));
            // The server is already closed, so only the start of the failure status is fixed.
            assertTrue(Game.lastStatus("OnOrder").startsWith("5 Pay Failed! order_id = cp-128 server is no!"));
        }
    }

    @Test
    public void badInputFailsAndPricesComeFromTheStore() {
        Game.start();
        SocialPaySdk sdk = Game.sdk();
        sdk.setOrderCallback("Game", "OnOrder");
        sdk.requestOrder("{\"Product_Price\":\"6\",\"CpOrder_Id\":\"x\",\"Order_Ext\":\"not json\"}");
        assertEquals("5 Order_Ext json error!", Game.lastStatus("OnOrder"));
        // These orders fail before the notify URL is used, and their statuses are checked right
        // after the call with no wait.
        sdk.requestOrder(order("1000", "http://127.0.0.1:9/n"));
        // Price 1000 is rejected as too big, and price 7 has no matching store product.
        assertEquals("5 To Big Order!", Game.lastStatus("OnOrder"));
        sdk.requestOrder(order("7", "http://127.0.0.1:9/n"));
        assertEquals("5 Pay Failed By ProductDetails is Null : null", Game.lastStatus("OnOrder"));
        sdk.getPaidOrder();
        assertEquals("1 Not support GetPaidOrder!", Game.lastStatus("OnOrder"));
        // The flag is forced off to get the connection failure, then restored so the shared SDK
        // object is left connected.
        sdk.billingConnected = false;
        sdk.requestOrder(order("6", "http://127.0.0.1:9/n"));
        assertEquals("5 Pay Failed By Cannot Connect Billing Client", Game.lastStatus("OnOrder"));
        sdk.billingConnected = true;

        // Before the store answers, the price table's defaults; then the store's currency and amount.
        SocialPaySdk fresh = new SocialPaySdk();
        // A new SocialPaySdk first answers from its default price table. Once the main looper runs
        // the store query, it answers with the currency and the amount split by a newline.
        assertEquals("$19.99", fresh.getValue("Order_Price_128", ""));
        Game.idle();
        assertEquals("USD\n19.99", fresh.getValue("Order_Price_128", ""));
    }
}
