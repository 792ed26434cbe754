/*
 * Bridges a Unity game to Google Play Billing, Google Sign-In and Facebook login, share and game
 * requests, and reports each outcome through the status callbacks inherited from SdkBase. The
 * constructor loads a fixed table from price key to product id, seeds default price strings in
 * configMap and then calls initSdk, which builds the billing client, the Google client and the
 * Facebook callback manager. login stores loginType, which logoutBase and the Google token reuse
 * later. order stores orderId and notifyUrl, which sendPurchaseToServer needs afterwards. Activity
 * results must be routed through handleActivityResult, or the Facebook and Google flows never
 * complete.
 */
package com.ixdaro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialPaySdk extends SdkBase {

    /**
     * Static, so it outlives instances; getSdkName fills it from GameConfig when it is null or
     * empty.
     */
    public static String channelName;
    /**
     * Request code passed to startActivityForResult for Google sign-in; handleActivityResult
     * matches on it, so both uses must agree.
     */
    private static final int RC_GOOGLE_SIGN_IN = 10002;
    /**
     * Maps a price key such as "6" to its product id; order looks up Product_Price here, and
     * onProductDetailsLoaded walks its keys.
     */
    private static final HashMap<String, String> productIdsByPrice = new HashMap<>();
    static final List<String> productIds = new ArrayList<>();
    private CallbackManager callbackManager;
    BillingClient billingClient;
    private GoogleSignInClient googleSignInClient;
    int loginType;
    private String notifyUrl;
    String orderId;
    /**
     * Empty until initSdk sets the email and public_profile permissions used by Facebook login.
     */
    private List<String> facebookPermissions = Collections.emptyList();
    /**
     * Last non-empty list of loaded products; findProductDetails searches it and returns null
     * while it is unset.
     */
    private List<ProductDetails> productDetailsList;
    BillingListener billingListener;
    boolean billingConnected;
    ProductDetails selectedProductDetails;

    public SocialPaySdk() {
        try {
            // Each entry maps a price key to "productId|price"; for example, key "6" with
            // "lohea_ea_1|0.99" yields product id lohea_ea_1 and a default configMap entry
            // Order_Price_6 = "$0.99", which store prices replace later.
            JSONObject jsonObject = new JSONObject("{'6':'lohea_ea_1|0.99','40':'lohea_ea_2|5.99','68':'lohea_ea_3|9.99','128':'lohea_ea_4|19.99','328':'lohea_ea_5|49.99','648':'lohea_ea_6|99.99','30':'lohea_ea_7|4.99','60':'lohea_ea_8|8.99','123':'lohea_ea_9|18.99','198':'lohea_ea_10|29.99'}");
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                // The bar is escaped because split takes a regular expression, and a bare | would
                // match empty strings.
                String[] productIdAndPrice = value.split("\\|");
                productIds.add(productIdAndPrice[0]);
                productIdsByPrice.put(key, productIdAndPrice[0]);
                configMap.put("Order_Price_" + key, "$" + productIdAndPrice[1]);
            }
        } catch (Exception e) {
            // A parse failure is only logged, so the tables keep whatever entries were added
            // before the failing one.
            e.printStackTrace();
        }
        // Names of the calls this SDK declares it handles.
        whitelist = new ArrayList<>();
        whitelist.add("IsLogined");
        whitelist.add("Logout");
        whitelist.add("Order");
        whitelist.add("OnLoginServer");
        whitelist.add("IsAdVideoReady");
        whitelist.add("ShowAdVideo");
        whitelist.add("Share");
        whitelist.add("LikePage");
        whitelist.add("Invite");
        whitelist.add("ShowStore");
        // Initialization runs inside the constructor, so UnityPlayer.currentActivity must already
        // be set when the object is built.
        inited = initSdk();
    }

    /**
     * Posts OrderID, Purchase and Sign as JSON to the notifyUrl saved by the last order call; it
     * does nothing unless order has set orderId and both the purchase data and the signature are
     * present.
     */
    final void sendPurchaseToServer(final String orderData, final String signature) {
        if (orderId == null || orderData == null || signature == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OrderID", orderId);
            jsonObject.put("Purchase", orderData);
            jsonObject.put("Sign", signature);
            AppUtils.postJson(notifyUrl, jsonObject, "UTF-8", new PayResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or posting the request is reported as OrderFailed, with
            // the order id and the raw purchase data.
            orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay failed Exception! order_id = " + orderId + " json=" + orderData);
        }
    }

    /**
     * Linear scan for the first product with an equal id; it returns null when the list is unset,
     * empty or has no match, and order treats null as a failed purchase.
     */
    private ProductDetails findProductDetails(final String productId) {
        ProductDetails productDetails = null;
        if (this.productDetailsList != null && this.productDetailsList.size() > 0) {
            for (ProductDetails pd : this.productDetailsList) {
                if (pd.getProductId().equals(productId)) {
                    productDetails = pd;
                    break;
                }
            }
        }
        return productDetails;
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which goes down the
            // null-account path so the caller receives LoginFailed.
            onGoogleAccountResult(completedTask.getResult(ApiException.class));
        } catch (ApiException ignored) {
            onGoogleAccountResult(null);
        }
    }

    final void onProductDetailsLoaded(final List<ProductDetails> productDetailsList) {
        // A null or empty result keeps the previously loaded list, so prices fall back to earlier
        // details or to the constructor defaults.
        if (productDetailsList != null && productDetailsList.size() > 0) {
            this.productDetailsList = productDetailsList;
        }
        Iterator<String> keys = productIdsByPrice.keySet().iterator();
        while (keys.hasNext()) {
            String price = keys.next();
            String productId = productIdsByPrice.get(price);
            ProductDetails pd = findProductDetails(productId);
            if (pd != null) {
                // Worked example: 4990000 micros becomes 4.99, which is formatted to two decimals
                // with half-up rounding as "4.99" and stored as the currency code, a newline, then
                // the amount.
                double v = pd.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                double priceValue = v / 1e6;
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.HALF_UP);
                String priceRounded = "" + df.format(priceValue);
                String currencyCode = pd.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                // Only keys with loaded details are overwritten; the others keep their "$" default
                // from the constructor.
                configMap.put("Order_Price_" + price, currencyCode + "\n" + priceRounded);
            }
        }
    }

    private void onGoogleAccountResult(GoogleSignInAccount account) {
        if (account != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("channel", GameConfig.gameId);
            map.put("user_sdk", GameConfig.channelName);
            // The token puts the login type before a bar, for example "2|" followed by the account
            // email, taken from the loginType recorded by login.
            map.put("token", loginType + "|" + account.getEmail());
            map.put("uid", account.getId());
            map.put("name", account.getDisplayName());
            // loggedIn is set before the success callback fires.
            loggedIn = true;
            loginCallback.sendStatus(LoginStatus.LoginSuccess, AppUtils.mapToJson(map));
        } else {
            loginCallback.sendStatus(LoginStatus.LoginFailed, "Google Login Failed!");
        }
    }

    @Override
    protected void handleShare(final String invite_Content_msg, final byte[] invite_Content_image) {
        // The message is JSON whose Invite_Content value becomes the quote of a link share.
        HashMap<String, String> shareContent = AppUtils.parseJsonToMap(invite_Content_msg);
        ShareContent content;
        // Without image bytes a link share is posted; otherwise the bytes are decoded into a
        // bitmap and shared as a photo.
        if (invite_Content_image == null) {
            content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://social.example/GamePage/"))
                    .setQuote(shareContent.get("Invite_Content"))
                    .build();
        } else {
            Bitmap decodedByte = BitmapFactory.decodeByteArray(invite_Content_image, 0, invite_Content_image.length);
            SharePhoto photo = new SharePhoto.Builder().setBitmap(decodedByte).build();
            content = new SharePhotoContent.Builder().addPhoto(photo).build();
        }
        ShareDialog dialog = new ShareDialog(UnityPlayer.currentActivity);
        // The share result comes back through callbackManager, which handleActivityResult feeds.
        dialog.registerCallback(callbackManager, new FacebookShareCallback(this));
        dialog.show(content);
    }

    @Override
    public String getSdkName() {
        // An unset or empty static name is replaced by GameConfig.channelName and cached for later
        // calls.
        if (channelName == null || channelName.equals("")) {
            channelName = GameConfig.channelName;
        }
        return channelName;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Facebook's callback manager, which stays null until initSdk runs;
        // only the Google request code is also parsed as a sign-in result.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Override
    protected boolean initSdk() {
        // 支付初始化
        billingListener = new BillingListener(this);
        // The same listener receives purchase updates through setListener and connection state
        // through startConnection; the connection completes asynchronously.
        billingClient = BillingClient.newBuilder(UnityPlayer.currentActivity)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(billingListener)
                .build();
        billingClient.startConnection(billingListener);
        // 登录初始化
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);
        callbackManager = CallbackManager.Factory.create();
        // Facebook login results reach FacebookLoginCallback through this callbackManager, which
        // is why activity results must be forwarded to it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        facebookPermissions = Arrays.asList("email", "public_profile");
        // InitSuccess is reported before the base initialization runs, and the base's return value
        // becomes inited.
        loginCallback.sendStatus(LoginStatus.InitSuccess, "Init success!");
        return super.initSdk();
    }

    @Override
    protected void doInvite(final String invite_Content_msg, final byte[] invite_Content_pic) {
        HashMap<String, String> shareContent = AppUtils.parseJsonToMap(invite_Content_msg);
        // Invite_Content from the message JSON becomes the game-request text.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(shareContent.get("Invite_Content"))
                .build();
        GameRequestDialog dialog = new GameRequestDialog(UnityPlayer.currentActivity);
        dialog.registerCallback(callbackManager, new InviteCallback(this));
        dialog.show(content);
    }

    @Override
    protected void openLikePage(final String likeUrl) {
        Uri uri = Uri.parse("https://social.example/GamePage/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UnityPlayer.currentActivity.startActivity(intent);
        // Success is reported as soon as the view intent starts; likeUrl only appears in the
        // status text.
        shareCallback.sendStatus(SocialStatus.LikePageSuccess, "Like Page Success! URL=" + likeUrl);
    }

    @Override
    protected void login(final String extJson) {
        HashMap<String, String> map = AppUtils.parseJsonToMap(extJson);
        // Type selects the provider, 1 for Facebook and 2 for Google; the value stays in loginType
        // for logoutBase and for the Google token.
        loginType = Integer.parseInt(map.get("Type"));
        switch (loginType) {
            case 1:
                LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, facebookPermissions);
                break;
            case 2:
                // A cached Google account skips the sign-in screen and reports at once; otherwise
                // the result arrives later in handleActivityResult under RC_GOOGLE_SIGN_IN.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity);
                if (account == null) {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    UnityPlayer.currentActivity.startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
                } else {
                    onGoogleAccountResult(account);
                }
                break;
            default:
                // Any other type fails immediately, though loginType still holds the rejected
                // value.
                loginCallback.sendStatus(LoginStatus.LoginFailed, "No Login SDK is Support!");
                break;
        }
    }

    @Override
    protected void logoutBase() {
        // Chooses the provider from the last login; before any login, loginType is 0 and only the
        // internal success is reported.
        switch (this.loginType) {
            case 1:
                LoginManager.getInstance().logOut();
                loginCallback.sendStatus(LoginStatus.LogoutSuccess, "Facebook Logout Success!");
                break;
            case 2:
                // Google success is reported only after signOut completes, with the listener tied
                // to the current activity.
                googleSignInClient.signOut().addOnCompleteListener(UnityPlayer.currentActivity,
                        task -> loginCallback.sendStatus(LoginStatus.LogoutSuccess, "Google Logout Success!"));
                break;
            default:
                loginCallback.sendStatus(LoginStatus.LogoutSuccess, "Internal Logout Success!");
                break;
        }
    }

    @Override
    protected void order(final String orderExtJson) {
        // Refuses to start while the billing client is not connected.
        if (!billingConnected) {
            orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay Failed By Cannot Connect Billing Client");
            return;
        }
        HashMap<String, String> map = AppUtils.parseJsonToMap(orderExtJson);
        // Order_Ext is a nested JSON string; its NotifyUrl is saved for sendPurchaseToServer.
        String orderExt = map.get("Order_Ext");
        try {
            JSONObject extJson = new JSONObject(orderExt);
            notifyUrl = extJson.getString("NotifyUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            orderCallback.sendStatus(OrderStatus.OrderFailed, "Order_Ext json error!");
            return;
        }
        String price = map.get("Product_Price");
        // Price keys above 648 are rejected; for example, "648" passes and "1000" fails.
        if (Integer.parseInt(price) > 648) {
            orderCallback.sendStatus(OrderStatus.OrderFailed, "To Big Order!");
            return;
        }
        // The price key picks the product, so "68" selects lohea_ea_3; an unknown key gives a null
        // id, and the lookup below then fails.
        String productId = productIdsByPrice.get(price);
        selectedProductDetails = findProductDetails(productId);
        if (selectedProductDetails == null) {
            orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay Failed By ProductDetails is Null : " + productId);
            return;
        }
        // orderId is set only after validation, so a rejected order leaves the previous id in
        // place for sendPurchaseToServer.
        orderId = map.get("CpOrder_Id");
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(selectedProductDetails)
                .build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Launching only opens the purchase sheet; the outcome arrives at billingListener as a
        // purchase update.
        BillingResult billingResult = billingClient.launchBillingFlow(UnityPlayer.currentActivity, billingFlowParams);
        // A non-OK launch code is reported as a failure.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay Failed By Not Support Google Payments");
        }
    }
}
