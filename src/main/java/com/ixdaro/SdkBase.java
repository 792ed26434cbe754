/*
 * Bridges a Unity game to Android device queries and to login, payment, ad, social and push
 * services. A static initializer reads the OutFunc annotations on this class's public methods and
 * records each id-to-method-name pair, so getFunc can turn a number into a method name.
 * getInstance lazily builds one SocialPaySdk and registers a battery and Wi-Fi broadcast receiver
 * for it. Most public entry points check the inited flag, post a runnable to the UI thread, and
 * report results through one of several UnityMessenger callbacks. Many protected hooks only report
 * NotSupport or do nothing unless a subclass overrides them.
 */
package com.ixdaro;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.ixdaro.ad.AdManager;
import analytics.AnalyticsManager;
import com.ixdaro.pushapi.PushInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public abstract class SdkBase {
    /**
     * Runtime retention is required because the static initializer reads this annotation by
     * reflection; with a shorter retention getAnnotation would return null and funcMap would stay
     * empty.
     */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
    protected @interface OutFunc
    {
        int id();
    }

    /**
     * Free id-to-string slots shared through getV and setV; slot 2 is seeded with this class's
     * fully qualified name.
     */
    static private HashMap<Integer, String> valueMap = new HashMap<>();
    /**
     * Filled once by the static initializer from OutFunc ids and not changed afterwards by this
     * class.
     */
    static private HashMap<Integer, String> funcMap = new HashMap<>();
    /**
     * Null until the first getInstance call, then holds the same object for every later call.
     */
    static private SdkBase ins;

    /**
     * Starts null, so it has to be assigned before isSupport is called.
     */
    protected ArrayList<String> whitelist = null;
    protected HashMap<String, String> configMap = new HashMap<>();
    /**
     * Each callback starts as a no-argument UnityMessenger until its set...Callback method
     * replaces it with one bound to a game object and method name.
     */
    protected UnityMessenger loginCallback     = new UnityMessenger();
    protected UnityMessenger orderCallback     = new UnityMessenger();
    protected UnityMessenger adCallback        = new UnityMessenger();
    protected UnityMessenger shareCallback     = new UnityMessenger();
    protected UnityMessenger crcCallback       = new UnityMessenger();

    /**
     * inited gates most public entry points; onLogout clears loggedIn.
     */
    protected boolean inited = false;
    protected boolean loggedIn = false;
    /**
     * Start at full battery (1) and Wi-Fi level 3; getBatteryPower and getWifiLevel return these
     * cached values instead of asking the system, and package-private access lets same-package
     * code write them.
     */
    float batteryPower = 1;
    int wifiLevel = 3;

    //region static get set
    static {
        valueMap.put(2, SdkBase.class.getName());
        // getMethods returns only public methods, inherited ones included, so an OutFunc on a
        // non-public method is never recorded while the static getInstance is. If two methods
        // share an id, the one reflection returns later wins, and that order is unspecified.
        Method[] m = SdkBase.class.getMethods();
        for(Method m0 : m) {
            OutFunc func = m0.getAnnotation(OutFunc.class);
            if(func != null) {
                funcMap.put(func.id(), m0.getName());
            }
        }
        ins = null;
    }
    /**
     * A missing id yields "" rather than null, so an unset slot looks the same as one set to "".
     */
    public static String getV(int id) {
        String value = valueMap.get(id);
        return value == null? "" : value;
    }
    /**
     * An existing id is overwritten; a null value is stored and getV later turns it into "".
     */
    public static void setV(int id, String value) {
        valueMap.put(id, value);
    }
    /**
     * Example: getFunc(3) returns "getBatteryPower", and an id with no annotated method returns
     * "".
     */
    public static String getFunc(int id) {
        String func = funcMap.get(id);
        return func == null? "" : func;
    }
    /**
     * Builds the SocialPaySdk subclass on the first call and runs initSDK exactly once for it;
     * UnityPlayer.currentActivity must already be set at that point.
     */
    @OutFunc(id = 0)
    public static SdkBase getInstance(){
        if(ins == null) {
            ins = new SocialPaySdk();
            ins.initSDK();
        }
        return ins;
    }
    /**
     * Registers one receiver for battery-changed, Wi-Fi state and signal-strength broadcasts and
     * hands it this instance. Battery-changed is a sticky broadcast, so Android delivers the last
     * known value as soon as the receiver is registered.
     */
    private void initSDK(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        UnityPlayer.currentActivity.registerReceiver(new BatteryWifiReceiver(this), filter);
    }
    /**
     * Separate from the private initSDK above; the default reports InitSuccess and returns true,
     * and the return value tells whether setup succeeded.
     */
    protected boolean initSdk() {
        loginCallback.sendStatus(LoginStatus.InitSuccess, "Init success!");
        return true;
    }
    /**
     * This and the account hooks below reply NotSupport on loginCallback and leave loggedIn
     * untouched.
     */
    protected void login(String infoStr) {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support Login!");
    }
    protected void logoutBase() {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support Logout!");
    }
    protected void changeUser() {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support changeUser!");
    }
    protected void openUserCenter() {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support OpenUserCenter!");
    }
    protected void showFloatView() {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support ShowFloatView!");
    }
    protected void quit() {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support Quit!");
    }
    protected void doHome() {
        loginCallback.sendStatus(LoginStatus.NotSupport, "Not support Home!");
    }
    /**
     * Parses a JSON object into a flat string map, widens values to Object for reportEvent, and
     * uses the "Type" entry as the event name while also keeping it among the parameters. Example:
     * {"Type":"level_up","lv":"5"} reports event "level_up" with both keys; without "Type" the
     * name passed is null.
     */
    protected void dispatchMessage(String infoStr) {
        HashMap<String, String> infoMap = AppUtils.parseJsonToMap(infoStr);
        HashMap<String, Object> eventMap = new HashMap<>();
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            eventMap.put(entry.getKey(), entry.getValue());
        }
        AnalyticsManager.getInstance().reportEvent(infoMap.get("Type"), eventMap);
    }
    /**
     * Default payment hook, answered on orderCallback instead of loginCallback.
     */
    protected void order(String infoStr) {
        orderCallback.sendStatus(OrderStatus.NotSupport, "Not support Order!");
    }
    //endregion

    //region sdkfun
    @OutFunc(id = 1)
    public String getDeviceID() {
        // Keeps one random id in a private preferences file named DeviceId, so it survives
        // restarts but not a data clear or reinstall. On the first call a random UUID is hashed
        // into 32 lowercase hex characters and saved with apply, which writes to disk in the
        // background while later reads already see the new value in memory.
        SharedPreferences sharedPreferences = UnityPlayer.currentActivity.getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString("DeviceId", null);

        if (uuid != null) {
            return uuid;
        }

        final String id = md5(UUID.randomUUID().toString());
        sharedPreferences.edit().putString("DeviceId", id).apply();
        return id;
    }
    /**
     * Hashes the UTF-8 bytes of s and returns lowercase hex, two characters per byte and 32 in
     * total for MD5's 16 bytes. Standard Java platforms must provide both MD5 and UTF-8, so the
     * two catch blocks rethrow unchecked instead of returning a value.
     */
    private String md5(final String s) {
        final String MD5 = "MD5";
        byte[] hash = null;
        try {
            // Create MD5 Hash
            MessageDigest messageDigest = MessageDigest.getInstance(MD5);
            hash = messageDigest.digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Create Hex String
        StringBuilder hexString = new StringBuilder(hash.length * 2);
        for (byte aHash : hash)
        {
            // Masking turns the signed byte into 0-255: byte -1 becomes 255 and prints "ff", while
            // byte 0x0A becomes 10, is below 0x10, and gets a leading "0" to print "0a", keeping
            // every byte two characters wide.
            int x  = aHash & 0xFF;
            if (x < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(x));
        }
        return hexString.toString();
    }
    /**
     * Tries the subscriber id first and the device id second; exceptions such as a
     * SecurityException without phone-state permission are printed and swallowed, spaces are
     * removed, and "" is returned when neither value is available.
     */
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);

        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if(imsi == null) {
            imsi = "";
        }
        imsi = imsi.replace(" ", "");

        // The device id is only consulted when the subscriber id was null, empty or made only of
        // spaces.
        if(imsi.isEmpty()){
            try {
                imsi = telephonyManager.getDeviceId();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imsi == null? "" : imsi.replace(" ", "");
    }
    @OutFunc(id = 2)
    public String getValue(String key, String defaultValue) {
        // Returns defaultValue both when the key is absent and when it maps to null.
        String value = configMap.get(key);
        return value == null? defaultValue : value;
    }
    @OutFunc(id = 3)
    public float getBatteryPower() {
        return batteryPower;
    }
    @OutFunc(id = 4)
    public String getNetworkName() {
        // Returns "UN" when there is no connectivity service or no available active network,
        // "Wifi" for Wi-Fi, and a generation label for any other type only while it is connected
        // or connecting; in any other state the result stays "UN".
        ConnectivityManager cm = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return "UN";
        }

        NetworkInfo net_info = cm.getActiveNetworkInfo();
        String networkName = "UN";

        if (net_info != null && net_info.isAvailable()) {
            if (net_info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkName = "Wifi";
            } else {
                NetworkInfo.State state = net_info.getState();
                String subTypeName = net_info.getSubtypeName();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    // Example: subtype 13 (LTE) gives "4G", 8 (HSDPA) gives "3G", and 2 (EDGE)
                    // gives "2G"; subtypes not listed fall through to the name check in the
                    // default branch.
                    switch (net_info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS://1
                        case TelephonyManager.NETWORK_TYPE_EDGE://2
                        case TelephonyManager.NETWORK_TYPE_CDMA://4
                        case TelephonyManager.NETWORK_TYPE_1xRTT://7
                        case TelephonyManager.NETWORK_TYPE_IDEN://11
                            networkName = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE://13
                            networkName = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0://5
                        case TelephonyManager.NETWORK_TYPE_EVDO_A://6
                        case TelephonyManager.NETWORK_TYPE_EVDO_B://12
                        case TelephonyManager.NETWORK_TYPE_HSDPA://8
                        case TelephonyManager.NETWORK_TYPE_HSUPA://9
                        case TelephonyManager.NETWORK_TYPE_HSPA: //10
                        case TelephonyManager.NETWORK_TYPE_HSPAP://15
                        case TelephonyManager.NETWORK_TYPE_EHRPD://14
                        case TelephonyManager.NETWORK_TYPE_UMTS://3
                            networkName = "3G";
                            break;
                        default:
                            // 未知子类型按名称识别 3G，其余视为 1G
                            if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subTypeName.equalsIgnoreCase("WCDMA")
                                    || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                networkName = "3G";
                            } else {
                                networkName = "1G";
                            }
                            break;
                    }
                }
            }
        }
        return networkName;
    }
    @OutFunc(id = 5)
    public int getWifiLevel() {
        return wifiLevel;
    }
    @OutFunc(id = 6)
    public void copeToClipboard(String string) {
        // Replaces the system clipboard's primary clip with a plain-text clip holding the given
        // string.
        ClipboardManager cm = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("u3d", string);
        cm.setPrimaryClip(mClipData);
    }
    @OutFunc(id = 7)
    public String getPackMD5() {
        // Returns "" in every case.
        return "";
    }
    @OutFunc(id = 8)
    public String getChannelID() {
        // These three getters map to GameConfig fields that do not match their names one to one:
        // channel id comes from gameId, channel name from channelTitle, and SDK name from
        // channelName.
        return GameConfig.gameId;
    }
    @OutFunc(id = 9)
    public String getChannelName() {
        return GameConfig.channelTitle;
    }
    @OutFunc(id = 10)
    public String getSdkName() {
        return GameConfig.channelName;
    }
    //endregion

    //region user
    @OutFunc(id = 11)
    public void setUserCallback(String gameObjName, String callbackName) {
        // Each setter builds a fresh messenger, so later status reports go only to the newest game
        // object and method.
        loginCallback = new UnityMessenger(gameObjName, callbackName);
    }
    @OutFunc(id = 12)
    public void setOrderCallback(String gameObjName, String callbackName) {
        orderCallback = new UnityMessenger(gameObjName, callbackName);
    }
    @OutFunc(id = 13)
    public void setAdCallback(String gameObjName, String callbackName) {
        adCallback = new UnityMessenger(gameObjName, callbackName);
    }
    @OutFunc(id = 14)
    public void setSocialCallback(String gameObjName, String callbackName) {
        shareCallback = new UnityMessenger(gameObjName, callbackName);
    }
    @OutFunc(id = 15)
    public boolean isSupport(String func) {
        // Exact, case-sensitive match against whitelist entries.
        return whitelist.contains(func);
    }
    /**
     * Has no OutFunc, so it is absent from funcMap, unlike isLogined below.
     */
    public boolean isInited() { return inited; }
    @OutFunc(id = 16)
    public boolean isLogined() { return loggedIn; }
    @OutFunc(id = 17)
    public void init(final Runnable onDone) {
        // Before init, a CheckInitRunnable carrying onDone is posted to the UI thread; two init
        // calls made before inited turns true post two such runnables. Once inited, onDone itself
        // is posted, and a null onDone is skipped.
        if(!inited) {
            UnityPlayer.currentActivity.runOnUiThread(new CheckInitRunnable(this, onDone));
        }
        else {
            if (onDone != null) {
                UnityPlayer.currentActivity.runOnUiThread(onDone);
            }
        }
    }
    @OutFunc(id = 18)
    public void requestLogin(final String infoStr) {
        // Chained through init so the inited check below sees initSdk's result. If initSdk
        // returned false, the caller gets LoginFailed.
        init(new LoginRunnable(this, infoStr));
    }
    @OutFunc(id = 19)
    public void onLoginServer(final String infoStr) {
        // Login-related entry points here and below need inited; without it they answer "Not
        // inited!" with LogoutFailed on loginCallback whatever the request was.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new LoginServerRunnable(this, infoStr));
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    @OutFunc(id = 20)
    public void onBind(boolean isBind, boolean isReal) {

    }
    @OutFunc(id = 21)
    public void logout() {
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new LogoutRunnable(this));
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    @OutFunc(id = 22)
    public void requestChangeUser() {
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new ChangeUserRunnable(this));
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    @OutFunc(id = 23)
    public void requestOpenUserCenter() {
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new OpenUserCenterRunnable(this));
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    @OutFunc(id = 24)
    public void showFloatView(boolean isShow) {
        // isShow is not passed on; ShowFloatViewRunnable receives only this instance.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new ShowFloatViewRunnable(this));
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    @OutFunc(id = 25)
    public void requestQuit() {
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new QuitRunnable(this));
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    /**
     * Runs on the caller's thread with no UI-thread hop, clearing loggedIn before the
     * LogoutSuccess report goes out.
     */
    public void onLogout() {
        loggedIn = false;
        loginCallback.sendStatus(LoginStatus.LogoutSuccess, "");
    }
    //endregion

    //region order
    @OutFunc(id = 26)
    public void requestOrder(final String orderInfoStr) {
        // Without init the failure goes to orderCallback as OrderFailed.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new OrderRunnable(this, orderInfoStr));
        }
        else {
            orderCallback.sendStatus(OrderStatus.OrderFailed, "Not inited!");
        }
    }
    //endregion

    //region order
    @OutFunc(id = 27)
    public String getPaidOrder() {
        // Reports NotSupport and returns "" instead of an order.
        orderCallback.sendStatus(OrderStatus.NotSupport, "Not support GetPaidOrder!");
        return "";
    }
    @OutFunc(id = 28)
    public void consumeOrder(String orderId) {
        orderCallback.sendStatus(OrderStatus.NotSupport, "Not support ConsumeOrder!");
    }
    //endregion

    //region ad
    protected void preloadAds() {
        // Starts the ad manager with the current activity and the literal key shown.
        AdManager.ins().initAd(UnityPlayer.currentActivity, "AppKey");
    }
    public void initAds() {
        // Unlike the show methods, this does not check inited before posting.
        UnityPlayer.currentActivity.runOnUiThread(new InitAdsRunnable(this));
    }
    @OutFunc(id = 29)
    public boolean isAdVideoReady() {
        // Reads readiness straight from AdManager, with no inited check and no UI-thread hop.
        return AdManager.ins().isVideoReady();
    }
    protected void showRewardVideo() {
        // Uses the placement names "video" and "inter"; results come back through the listener
        // objects built from this instance.
        AdManager.ins().showVideo("video", new VideoAdListener(this));
    }
    protected void doShowAdInter() {
        AdManager.ins().showInter("inter", new InterstitialAdListener(this));
    }
    protected void doShowAdBanner() {
        AdManager.ins().showBanner(new BannerAnalyticsListener(this));
    }
    protected void doHideAdBanner() {
        AdManager.ins().hideBanner();
    }
    @OutFunc(id = 30)
    public void showAdVideo() {
        // Without init the failure goes to adCallback as ShowAdVideoFailed.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new ShowAdVideoRunnable(this));
        }
        else {
            adCallback.sendStatus(AdStatus.ShowAdVideoFailed, "Not inited!");
        }
    }
    //endregion

    //region social
    protected void handleShare(String shareInfoStr, byte[] data) {
        // Sends the "Invite_Content" value from the JSON, the byte data and a fixed page link to
        // AppUtils.shareText, then reports ShareSuccess as soon as that call returns.
        HashMap<String, String> infoMap = AppUtils.parseJsonToMap(shareInfoStr);
        AppUtils.shareText(UnityPlayer.currentActivity, infoMap.get("Invite_Content"), data, "https://www.facebook.com/SampleGamePage/");
        shareCallback.sendStatus(SocialStatus.ShareSuccess, "Share Success!");
    }
    protected void openLikePage(String url) {
        // Always opens the fixed page; the url argument is only echoed in the status message.
        Uri uri = Uri.parse("https://www.facebook.com/SampleGamePage/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UnityPlayer.currentActivity.startActivity(intent);
        shareCallback.sendStatus(SocialStatus.LikePageSuccess, "Like Page Success! URL=" + url);
    }
    protected void doInvite(String shareInfoStr, byte[] data) {
        // Same handoff as handleShare, reported under the invite result code.
        HashMap<String, String> infoMap = AppUtils.parseJsonToMap(shareInfoStr);
        AppUtils.shareText(UnityPlayer.currentActivity, infoMap.get("Invite_Content"), data, "https://www.facebook.com/SampleGamePage/");
        shareCallback.sendStatus(SocialStatus.InviteSuccess, "Invite Success!");
    }
    protected void doShowStore() {
        shareCallback.sendStatus(SocialStatus.NotSupport, "Not support ShowStore!");
    }
    protected void doOpenWebView(String url) {
        WebViewActivity.show(UnityPlayer.currentActivity, url);
    }
    /**
     * These three hooks report success on shareCallback without using their arguments.
     */
    protected void onRewardBridgeId(String userID) {
        shareCallback.sendStatus(SocialStatus.GetRewardBridgeIdSuccess, "GetRewardBridgeId Success!");
    }
    protected void onConnectRewardBridge(String userID) {
        shareCallback.sendStatus(SocialStatus.ConnectRewardBridgeSuccess, "ConnectRewardBridge Success!");
    }
    protected void onGiveRewardPoint(String userID, int point) {
        shareCallback.sendStatus(SocialStatus.GiveRewardPointSuccess, "GiveRewardPoint Success!");
    }
    /**
     * Empty hooks for subclasses.
     */
    protected void doStartBoard() {

    }
    protected void doOpenRewardBridgeApp() {

    }
    @OutFunc(id = 31)
    public void share(final String shareInfoStr, final byte[] data) {
        // Social entry points post to the UI thread only after init, otherwise reporting their own
        // failure code on shareCallback.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new ShareRunnable(this, shareInfoStr, data));
        }
        else {
            shareCallback.sendStatus(SocialStatus.ShareFailed, "Not inited!");
        }
    }
    @OutFunc(id = 32)
    public void likePage(final String url) {
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new LikePageRunnable(this, url));
        }
        else {
            shareCallback.sendStatus(SocialStatus.LikePageFailed, "Not inited!");
        }
    }
    @OutFunc(id = 33)
    public void invite(final String inviteInfoStr, final byte[] data) {
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new InviteRunnable(this, inviteInfoStr, data));
        }
        else {
            shareCallback.sendStatus(SocialStatus.InviteFailed, "Not inited!");
        }
    }
    @OutFunc(id = 34)
    public void showStore() {
        if(inited) {
            // Without init this reports NotSupport rather than a dedicated failure code.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() { public void run() {
                doShowStore();
            }});
        }
        else {
            shareCallback.sendStatus(SocialStatus.NotSupport, "Not inited!");
        }
    }
    @OutFunc(id = 35)
    public void home() {
        // Without init the failure goes to loginCallback as LogoutFailed.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable(){public void run() {
                doHome();
            }});
        }
        else {
            loginCallback.sendStatus(LoginStatus.LogoutFailed, "Not inited!");
        }
    }
    //endregion

    //region
    @OutFunc(id = 36)
    public void initNotification() {
        // Notification methods forward straight to PushInterface with no inited check and no
        // UI-thread hop.
        PushInterface.init();
    }
    @OutFunc(id = 37)
    public void notificationMessageSecond(String txt,int id,int sec,boolean repeat) {
        // sec goes to scheduleDailyNotification, while the hour variant below uses
        // scheduleNotification.
        PushInterface.scheduleDailyNotification(txt,id,sec,repeat);
    }
    @OutFunc(id = 38)
    public void notificationMessageHour(String txt,int id,int hour,boolean repeat) {
        PushInterface.scheduleNotification(txt,id,hour,repeat);
    }
    @OutFunc(id = 39)
    public void cleanAllNotification() {
        PushInterface.clearAll();
    }
    @OutFunc(id = 40)
    public void cleanNotification(int id) {
        PushInterface.cancelNotification(id);
    }
    @OutFunc(id = 41)
    public boolean checkNotification(int id){
        return PushInterface.isScheduled(id);
    }
    @OutFunc(id = 42)
    public void showInterAds(){
        // Ad display methods here report their own failure code on adCallback when not inited.
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new ShowInterAdsRunnable(this));
        }
        else {
            adCallback.sendStatus(AdStatus.ShowAdInterFailed, "Not inited!");
        }
    }
    @OutFunc(id = 43)
    public void showBannerAds(){
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable(){public void run() {
                doShowAdBanner();
            }});
        }
        else {
            adCallback.sendStatus(AdStatus.ShowAdBannerFailed, "Not inited!");
        }
    }
    @OutFunc(id = 44)
    public void hideBannerAds(){
        if(inited) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable(){public void run() {
                doHideAdBanner();
            }});
        }
        else {
            adCallback.sendStatus(AdStatus.HideAdBannerFailed, "Not inited!");
        }
    }

    @OutFunc(id = 45)
    public void openWebView(String url){
        // This and the reward-bridge and board methods below post their runnables without checking
        // inited.
        UnityPlayer.currentActivity.runOnUiThread(new OpenWebViewRunnable(this, url));
    }
    @OutFunc(id = 46)
    public void getRewardBridgeId(String userID){
        UnityPlayer.currentActivity.runOnUiThread(new GetRewardBridgeIdRunnable(this, userID));
    }
    @OutFunc(id = 47)
    public void connectRewardBridge(String userID){
        UnityPlayer.currentActivity.runOnUiThread(new ConnectRewardBridgeRunnable(this, userID));
    }
    @OutFunc(id = 48)
    public void giveRewardPoint(String userID, int point){
        UnityPlayer.currentActivity.runOnUiThread(new GiveRewardPointRunnable(this, userID, point));
    }
    @OutFunc(id = 49)
    public void startBoard(){
        UnityPlayer.currentActivity.runOnUiThread(new StartBoardRunnable(this));
    }
    @OutFunc(id = 50)
    public void openRewardBridgeApp(){
        UnityPlayer.currentActivity.runOnUiThread(new OpenRewardBridgeAppRunnable(this));
    }

    /**
     * No-op by default.
     */
    @OutFunc(id = 51)
    public void onLoginSuccess(String str) {

    }

    /**
     * Has no OutFunc, so it cannot be reached through a funcMap id.
     */
    public void setCrcCallback(String gameObjName, String callbackName) {
        crcCallback = new UnityMessenger(gameObjName, callbackName);
    }
    @OutFunc(id = 52)
    public void getAppCrc(){
        // Posts the CRC lookup to the UI thread, with no inited check.
        UnityPlayer.currentActivity.runOnUiThread(new AppCrcRunnable(this));
    }
    /**
     * Returns the CRC-32 that the APK's zip directory records for the classes.dex entry, read from
     * the ZipEntry after the file is closed; the dex bytes are not rehashed, and only that one
     * entry is checked.
     */
    Long getDexCrc(Context context) {
        String apkPath =  getApkPath(context);
        ZipFile zipFile = null;
        ZipEntry dexZipEntry = null;

        try {
            zipFile = new ZipFile(apkPath);
            dexZipEntry = zipFile.getEntry("classes.dex");
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dexZipEntry.getCrc();
    }
    /**
     * Uses publicSourceDir, the path of the installed APK that other apps can read, and returns ""
     * if the package lookup fails.
     */
    private String getApkPath(Context context) {
        String apkPath = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            apkPath = appInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return apkPath;
    }
    /**
     * Empty hooks for activity results and permission results.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }
    //endregion
}
