/*
 * Connects a Unity game to Google Play Billing, Facebook login, sharing and invites, and Google
 * sign-in, and reports each outcome through the inherited user, order and social callbacks. The
 * constructor builds a fixed price table that maps a game price key to a Play product ID and a
 * display price, then runs doInit, which starts the billing connection. Once billing connects,
 * IAPListener queries product details, and updatePrices replaces the display prices with store
 * prices. doOrder maps the requested price key to a product and launches the billing flow. The
 * purchase comes back through IAPListener, which consumes it and passes the receipt to checkOrder
 * for server verification. Login results depend on onActivityResult being called with activity
 * results, and mOrderID, mCheckOrderURL and mCurrentProductDetails hold a single order shared
 * between doOrder and the asynchronous billing callbacks.
 */
package com.ixdaro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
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

public class SDKManagerImpl extends SDKManager {
    /**
     * Maps a price key such as "6" to its Play product ID. It is filled in the constructor and
     * read by doOrder and updatePrices.
     */
    private static final HashMap<String, String> WARESIDS = new HashMap<>();
    /**
     * Product IDs that onBillingSetupFinished asks Play about, added in the order the constructor
     * iterates the JSON keys.
     */
    private static final List<String> SKUS = new ArrayList<>();
    /**
     * Request code that lets onActivityResult recognise the result of the Google sign-in activity.
     */
    private static final int RC_GOOGLE_LOGIN = 10002;
    /**
     * Login type chosen in doLogin, where 1 is Facebook and 2 is Google. It prefixes the token
     * string and tells doLogout which SDK to sign out.
     */
    private int mLoginType;
    /**
     * Game-side order ID of the order in progress. doOrder sets it just before the billing flow,
     * and every checkOrder message reports it.
     */
    private String mOrderID;
    /**
     * NotifyUrl taken from the order's Order_Ext; checkOrder posts the purchase receipt to it.
     */
    private String mCheckOrderURL;
    private IAPListener mIAPListener;
    /**
     * Only the billing setup and disconnect callbacks set this flag, and doOrder refuses orders
     * while it is false.
     */
    private boolean isConnectBilling;
    /**
     * One CallbackManager shared by Facebook login, the share dialog and the invite dialog;
     * onActivityResult feeds results into it.
     */
    private CallbackManager mFacebookCallback;
    private List<String> mFacebookPermissions = Collections.emptyList();
    private GoogleSignInClient mSignInClient;
    /**
     * Product details last returned by Play. updatePrices replaces it only with a non-empty list,
     * so a later empty reply keeps the old details.
     */
    private List<ProductDetails> mProductDetails;
    /**
     * Product of the current order. checkOrder uses it for the reported amount, and the history
     * lookup uses it to find the owned item.
     */
    private ProductDetails mCurrentProductDetails;
    public static String mUserSource;
    private BillingClient mBillingClient;
    /**
     * Falls back to "googleplay" when the static source is null or empty and stores that value, so
     * later reads return it directly.
     */
    public String getUserSource() {
        if(null == mUserSource || mUserSource.equals("")) {
            mUserSource = "googleplay";
        }
        return mUserSource;
    }
    public SDKManagerImpl() {
        try {
            // Each key is a game price key and each value is "productId|default price". For
            // example, key "40" adds SKU lohea_ea_2, maps "40" to lohea_ea_2 and sets
            // "Order_Price_40" to "$5.99" until store prices arrive.
            String orderInfo = "{'6':'lohea_ea_1|0.99','40':'lohea_ea_2|5.99','68':'lohea_ea_3|9.99',"
                    + "'128':'lohea_ea_4|19.99','328':'lohea_ea_5|49.99','648':'lohea_ea_6|99.99',"
                    + "'30':'lohea_ea_7|4.99','60':'lohea_ea_8|8.99',"
                    + "'123':'lohea_ea_9|18.99','198':'lohea_ea_10|29.99'}";
            JSONObject json = new JSONObject(orderInfo);
            Iterator<String> its = json.keys();
            while (its.hasNext()) {
                String key = its.next();
                // The pipe is escaped because split takes a regular expression; info[0] is the
                // product ID and info[1] is the default price.
                String[] info = json.getString(key).split("\\|");
                SKUS.add(info[0]);
                WARESIDS.put(key, info[0]);
                configMap.put("Order_Price_"+key, "$"+info[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names of the methods this implementation declares as supported, kept in the inherited
        // supportMethod list.
        supportMethod = new ArrayList<>();
        supportMethod.add("IsLogined");
        supportMethod.add("Logout");
        supportMethod.add("Order");
        supportMethod.add("OnLoginServer");
        supportMethod.add("IsAdVideoReady");
        supportMethod.add("ShowAdVideo");
        supportMethod.add("Share");
        supportMethod.add("LikePage");
        supportMethod.add("Invite");
        supportMethod.add("ShowStore");
        // doInit runs after the tables are filled, so SKUS is complete before the billing listener
        // queries products.
        inited = this.doInit();
    }

    /**
     * Builds the billing client with IAPListener as both the purchase listener and the connection
     * listener, so connection setup, product queries and purchase updates all go through that one
     * object. startConnection is asynchronous, and its result arrives later in
     * onBillingSetupFinished. The method then sets up Google sign-in with email, ID and profile,
     * registers the Facebook login callback, reports InitSuccess and returns the base class
     * result.
     */
    protected boolean doInit() {
        mIAPListener = new IAPListener();
        mBillingClient = BillingClient.newBuilder(UnityPlayer.currentActivity)
                .enablePendingPurchases()
                .setListener(mIAPListener)
                .build();
        mBillingClient.startConnection(mIAPListener);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        mSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);
        mFacebookCallback = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFacebookCallback, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // A null result is reported as a failed login rather than dereferenced.
                if (result == null) {
                    userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "Facebook Login Failed! Login Result is null");
                    return;
                }

                AccessToken accessToken = result.getAccessToken();
                HashMap<String, String> tokenMap = new HashMap<>();
                // The login payload is a map serialized by NativeUtil.mapToStr. Its token joins
                // the login type and the access token, for example "1|" followed by the Facebook
                // token.
                tokenMap.put("channel", "100001");
                tokenMap.put("user_sdk", "googleplay");
                tokenMap.put("token", mLoginType + "|" + accessToken.getToken());
                tokenMap.put("uid", accessToken.getUserId());
                logined = true;
                userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginSuccess, NativeUtil.mapToStr(tokenMap));
            }

            @Override
            public void onCancel() {
                userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "Facebook Login Cancel!");
            }

            @Override
            public void onError(FacebookException error) {
                userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "Facebook Login Error:" + error.toString());
            }
        });
        // Permissions requested by the Facebook branch of doLogin; before this line runs the list
        // is empty.
        mFacebookPermissions = Arrays.asList("email", "public_profile");
        // InitSuccess is sent before the billing connection finishes, so an order placed right
        // away can still fail with the connection error.
        userCallback.invokeWithMsg(SDKCallback.UserResultCode.InitSuccess, "Init success!");
        return super.doInit();
    }

    /**
     * Reads "Type" from the parameter string. Type 1 starts Facebook login, whose result comes
     * back through the callback registered in doInit. Type 2 reuses a cached Google account if one
     * exists, and otherwise starts the sign-in activity, whose result arrives in onActivityResult.
     * Any other number reports LoginFailed, and a missing or non-numeric Type makes parseInt
     * throw.
     */
    protected void doLogin(String params) {
        HashMap<String, String> param = NativeUtil.strToMap(params);
        String typeStr = param.get("Type");
        int type = Integer.parseInt(typeStr);
        // Stored before dispatch so that the token prefix and doLogout both see the chosen type.
        mLoginType = type;
        switch (type) {
            case 1:
                LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, mFacebookPermissions);
                break;
            case 2:
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity);
                if (account == null) {
                    Intent signInIntent = mSignInClient.getSignInIntent();
                    UnityPlayer.currentActivity.startActivityForResult(signInIntent, RC_GOOGLE_LOGIN);
                } else {
                    updateUI(account);
                }
                break;
            default:
                userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "No Login SDK is Support!");
                break;
        }
    }

    /**
     * Signs out of whichever SDK the last doLogin chose. Google reports success only after its
     * sign-out task completes, and with no prior login the default branch reports an internal
     * logout.
     */
    protected void doLogout() {
        switch (mLoginType) {
            case 1:
                LoginManager.getInstance().logOut();
                userCallback.invokeWithMsg(SDKCallback.UserResultCode.LogoutSuccess, "Facebook Logout Success!");
                break;
            case 2:
                mSignInClient.signOut().addOnCompleteListener(UnityPlayer.currentActivity, task -> userCallback.invokeWithMsg(SDKCallback.UserResultCode.LogoutSuccess, "Google Logout Success!"));
                break;
            default:
                userCallback.invokeWithMsg(SDKCallback.UserResultCode.LogoutSuccess, "Internal Logout Success!");
                break;
        }
    }

    /**
     * The order string carries Order_Ext (JSON holding NotifyUrl), Product_Price (a price key) and
     * CpOrder_Id. Checks run in this order: billing is connected, Order_Ext parses, the price key
     * is at most 648, and product details are known for the mapped SKU. Each failed check reports
     * OrderFailed and returns. For example, Product_Price "68" maps to lohea_ea_3, whose cached
     * details launch the billing flow, and the result arrives later in onPurchasesUpdated.
     */
    protected void doOrder(String userOrder) {
        if (!isConnectBilling) {
            orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                    "Pay Failed By Cannot Connect Billing Client");
            return;
        }
        HashMap<String, String> param = NativeUtil.strToMap(userOrder);
        String orderExt = param.get("Order_Ext");
        try {
            JSONObject jsonObject = new JSONObject(orderExt);
            mCheckOrderURL = jsonObject.getString("NotifyUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed, "Order_Ext json error!");
            return;
        }
        String price = param.get("Product_Price");
        // 648 is the largest key in the price table; smaller keys with no table entry fall through
        // to the null product-details check.
        if (Integer.parseInt(price) > 648) {
            orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed, "To Big Order!");
            return;
        }
        // An unknown key gives a null productID, which getProductDetails treats as no match.
        String productID = WARESIDS.get(price);
        mCurrentProductDetails = getProductDetails(productID);
        if (mCurrentProductDetails == null) {
            orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                    "Pay Failed By ProductDetails is Null : " + productID);
            return;
        }

        // Set only after every check passes, so a rejected order leaves the previous order's ID in
        // place.
        mOrderID = param.get("CpOrder_Id");
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(mCurrentProductDetails)
                .build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        BillingResult billingResult = mBillingClient.launchBillingFlow(UnityPlayer.currentActivity, billingFlowParams);
        // Only a failed launch is reported here; an OK code means the Play purchase screen opened,
        // not that the purchase finished.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                    "Pay Failed By Not Support Google Payments");
            return;
        }
    }

    /**
     * Without a photo it shares a fixed page link quoted with Invite_Content. With photo bytes it
     * decodes them to a bitmap and shares that image instead. Results reach the social callback
     * through the shared Facebook CallbackManager.
     */
    protected void doShare(String params, byte[] photo) {
        HashMap<String, String> param = NativeUtil.strToMap(params);
        ShareContent shareContent;
        if (photo == null) {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://www.facebook.com/ExampleGamePage/"))
                    .setQuote(param.get("Invite_Content"))
                    .build();
        } else {
            // decodeByteArray returns null for bytes it cannot decode as an image.
            Bitmap shareImage = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            SharePhoto imgPhoto = new SharePhoto.Builder().setBitmap(shareImage).build();
            shareContent = new SharePhotoContent.Builder().addPhoto(imgPhoto).build();
        }

        ShareDialog shareDialog = new ShareDialog(UnityPlayer.currentActivity);
        shareDialog.registerCallback(mFacebookCallback, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.ShareSuccess, "Share Success! PostID=" + result.getPostId());
            }

            @Override
            public void onCancel() {
                socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.ShareFailed, "Share Cancel!");
            }

            @Override
            public void onError(FacebookException error) {
                socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.ShareFailed, "Share Cancel! Error:" + error.toString());
            }
        });
        shareDialog.show(shareContent);
    }

    /**
     * Sends a Facebook game request whose message is Invite_Content. The result reaches the social
     * callback through the shared CallbackManager, which onActivityResult feeds.
     */
    protected void doInvite(String params, byte[] photo) {
        HashMap<String, String> param = NativeUtil.strToMap(params);
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(param.get("Invite_Content"))
                .build();
        GameRequestDialog requestDialog = new GameRequestDialog(UnityPlayer.currentActivity);
        requestDialog.registerCallback(mFacebookCallback, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.InviteSuccess, "Invite Success! RequestID=" + result.getRequestId());
            }

            @Override
            public void onCancel() {
                socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.InviteFailed, "Invite Cancel!");
            }

            @Override
            public void onError(FacebookException error) {
                socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.InviteFailed, "Invite Failed! Error State:" + error.toString());
            }
        });
        requestDialog.show(content);
    }

    /**
     * Opens the fixed page in a viewing activity and reports LikePageSuccess right away. Success
     * means only that the page was opened, and appURL appears only in the message.
     */
    protected void doLikePage(String appURL) {
        Uri uri = Uri.parse("https://www.facebook.com/ExampleGamePage/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UnityPlayer.currentActivity.startActivity(intent);
        socialCallback.invokeWithMsg(SDKCallback.SocialResultCode.LikePageSuccess, "Like Page Success! URL=" + appURL);
    }

    /**
     * Rewrites each price key's display value as the currency code, a newline and the store price.
     * For example, 5990000 micros in USD becomes "USD\n5.99". Keys whose product is not in the
     * details keep the "$" default from the constructor.
     */
    private void updatePrices(List<ProductDetails> details) {
        if(null != details && details.size()>0) {
            mProductDetails = details;
        }
        Iterator<String> iterator = WARESIDS.keySet().iterator();
        while(iterator.hasNext()) {
            String key = iterator.next();
            ProductDetails detail = getProductDetails(WARESIDS.get(key));
            if(null != detail) {
                // Micros are millionths of the currency unit; dividing as a double and formatting
                // to two decimals with HALF_UP gives the display amount.
                double cprice = detail.getOneTimePurchaseOfferDetails().getPriceAmountMicros()/1000000d;
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.HALF_UP);
                String price = df.format(cprice);
                String ccode = detail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                configMap.put("Order_Price_"+key, ccode + "\n" + price);
            }
        }
    }

    /**
     * Searches the last product-details list linearly by product ID. It returns null when the list
     * is unset, empty or has no matching ID.
     */
    private ProductDetails getProductDetails(String productID) {
        if(null != mProductDetails && mProductDetails.size()>0) {
            for(ProductDetails detail:mProductDetails) {
                if(detail.getProductId().equals(productID)) {
                    return detail;
                }
            }
        }
        return null;
    }

    /**
     * Posts OrderID, the purchase JSON and its signature to the order's NotifyUrl, then turns the
     * server's numeric reply into an order callback. Nothing is sent unless the order ID, JSON and
     * signature are all non-null. A reply of -1 means the order is unknown, 0 means no result yet
     * and sends no callback, 1 means success, and any other number is a failure that reports that
     * code.
     */
    private void checkOrder(String json, String signaturer) {
        if (mOrderID != null && json != null && signaturer != null) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("OrderID", mOrderID);
                jsonParams.put("Purchase", json);
                jsonParams.put("Sign", signaturer);
                NativeUtil.postRequest(mCheckOrderURL, jsonParams, "UTF-8", new NativeUtil.OnResponseListener() {
                    @Override
                    public void onSuccess(String jsonText) {
                        int resultCode = Integer.parseInt(jsonText);
                        switch (resultCode) {
                            case -1:
                                orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                                        "Pay failed! order_id = " + mOrderID + " not exist!");
                                return;
                            case 0:
                                // server gives no result for this order yet
                                return;
                            case 1:
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // The amount is reported in currency units, so 9990000 micros
                                    // becomes 9.99. A failure while building this report is only
                                    // logged and does not block the success callback.
                                    jsonObject.put("amount", mCurrentProductDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()/1000000f);
                                    jsonObject.put("currency", mCurrentProductDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                    jsonObject.put("orderId", mOrderID);
                                    HashMap<String, String> map = new HashMap();
                                    map.put("Type", "iap_success");
                                    map.put("iap", jsonObject.toString());
                                    doReportInfo(NativeUtil.mapToStr(map));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderSuccess,
                                        "Pay success! order_id = " + mOrderID);
                                return;
                            default:
                                break;
                        }

                        orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                                "Pay failed! order_id = " + mOrderID + " server return = " + resultCode);
                    }

                    @Override
                    public void onError(String msg) {
                        orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                                "Pay Failed! order_id = " + mOrderID + " server is no! Error: " + msg);
                    }
                });
            } catch (Exception e) {
                // An exception while building the JSON or starting the request reports the order
                // as failed, with the purchase JSON in the message.
                e.printStackTrace();
                orderCallback.invokeWithMsg(SDKCallback.OrderResultCode.OrderFailed,
                        "Pay failed Exception! order_id = " + mOrderID + " json=" + json);
            }
        }
    }

    /**
     * Every result goes first to the Facebook CallbackManager, which drives the login, share and
     * invite callbacks. Only the Google request code is parsed as a sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFacebookCallback != null) {
            mFacebookCallback.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_GOOGLE_LOGIN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * An ApiException from the sign-in task is reported as a failed login by passing null to
     * updateUI.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            updateUI(null);
        }
    }

    /**
     * Sends the Google account as the login payload, with the token made of the login type and the
     * email, for example "2|" followed by the address. A null account reports LoginFailed.
     */
    private void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            HashMap<String, String> tokenMap = new HashMap<>();
            tokenMap.put("channel", "100001");
            tokenMap.put("user_sdk", "googleplay");
            tokenMap.put("token", mLoginType + "|" + account.getEmail());
            tokenMap.put("uid", account.getId());
            tokenMap.put("name", account.getDisplayName());
            logined = true;
            userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginSuccess, NativeUtil.mapToStr(tokenMap));
        } else {
            userCallback.invokeWithMsg(SDKCallback.UserResultCode.LoginFailed, "Google Login Failed!");
        }
    }

    /**
     * One object implements all the billing listener interfaces, so the connection from doInit,
     * purchase updates and every query or consume call made here report back to it.
     */
    private class IAPListener implements
            BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener, ConsumeResponseListener,PurchaseHistoryResponseListener, AcknowledgePurchaseResponseListener {
        /**
         * On an OK setup it asks Play for details of every SKU as a one-time product, and the
         * reply arrives in onProductDetailsResponse.
         */
        public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
            isConnectBilling = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);

            if (isConnectBilling) {
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                if(null != SKUS && SKUS.size()>0) {
                    for(int i=0; i<SKUS.size(); i++) {
                        products.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(SKUS.get(i))
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
                    }
                }
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder().setProductList(products).build();
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,  mIAPListener);
            }
        }

        /**
         * Once cleared, doOrder reports failure until onBillingSetupFinished sets the flag again.
         */
        public void onBillingServiceDisconnected() {
            isConnectBilling = false;
        }

        /**
         * Only an OK reply updates the prices; otherwise the constructor's default prices stay in
         * configMap.
         */
        public void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.ProductDetails> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                updatePrices(list);
        }

        /**
         * Response code 0 is OK. Each purchase that is purchased and not yet acknowledged is
         * consumed so it can be bought again, and its receipt goes to checkOrder for server
         * verification. Pending purchases are skipped here.
         */
        public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
            if (billingResult.getResponseCode() == 0) {
                for (com.android.billingclient.api.Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED &&
                            !purchase.isAcknowledged()) {
                        com.android.billingclient.api.ConsumeParams consumeParams =
                                com.android.billingclient.api.ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        mBillingClient.consumeAsync(consumeParams, mIAPListener);
                        checkOrder(purchase.getOriginalJson(), purchase.getSignature());
                    }
                }
            } else if(billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // an earlier purchase was never consumed; look it up in the history
                QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();
                // The history reply arrives in onPurchaseHistoryResponse, which matches it against
                // the current order's product.
                mBillingClient.queryPurchaseHistoryAsync(params, mIAPListener);
            }
        }

        /**
         * Consume results are not inspected, and checkOrder runs without waiting for them.
         */
        public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult, String s) {
        }

        /**
         * Takes the first history record that contains the current order's product, consumes it,
         * verifies it with checkOrder and stops. Records for other products are skipped.
         */
        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
            if (billingResult.getResponseCode() == 0 && null != purchasesList && purchasesList.size()>0) {
                for (PurchaseHistoryRecord record : purchasesList) {
                    boolean find = false;
                    Iterator<String> its = record.getProducts().iterator();
                    while (its.hasNext()) {
                        String key = its.next();
                        if (key.equals(mCurrentProductDetails.getProductId())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        continue;
                    }
                    com.android.billingclient.api.ConsumeParams consumeParams =
                            com.android.billingclient.api.ConsumeParams.newBuilder()
                                    .setPurchaseToken(record.getPurchaseToken())
                                    .build();
                    mBillingClient.consumeAsync(consumeParams, mIAPListener);
                    checkOrder(record.getOriginalJson(), record.getSignature());
                    // Only one matching record is handled per reply, so each ITEM_ALREADY_OWNED
                    // result recovers one purchase.
                    break;
                }
            }
        }

        /**
         * Purchases in this listener are consumed rather than acknowledged, so this callback is
         * left empty.
         */
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    }
}
