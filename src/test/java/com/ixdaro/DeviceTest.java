/*
 * Robolectric tests of what the SDK reports about the device. Each test starts AppActivity with
 * Game.start and takes the SDK singleton from Game.sdk. It feeds in state through shadows and
 * broadcast intents, then checks the SDK's answers. Statuses sent to the game are read from the
 * "Unity" log by Game.lastStatus, and analytics events are read by Game.logged. Broadcast results
 * are only checked after Game.idle, because the receiver runs on the main looper.
 */
package com.ixdaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.fenrozo.eternal.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * NAME_ASCENDING fixes the order as batteryAndWifiBroadcasts,
 * deviceIdNetworkNamesClipboardAndChannel, reportingRewardBridgeAndAppCrc,
 * theGameFindsTheBridgeAndCallsItById, so renaming a test can move it ahead of the battery test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceTest {
    @Test
    public void theGameFindsTheBridgeAndCallsItById() throws Exception {
        Game.start();
        // The name stored at index 2 of AppActivity's getV table must resolve to SdkBase itself,
        // not a subclass.
        Class<?> bridge = Class.forName(AppActivity.getV(2));
        assertEquals(SdkBase.class, bridge);
        // invoke(null) calls a static, argument-less method named by getFunc(0), and its result
        // becomes the receiver of the next call.
        Object sdk = bridge.getMethod(SdkBase.getFunc(0)).invoke(null);
        // The instance method named by getFunc(1) must return exactly 32 lowercase hex characters.
        String id = (String) bridge.getMethod(SdkBase.getFunc(1)).invoke(sdk);
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals("copeToClipboard", SdkBase.getFunc(6));
        assertEquals("getAppCrc", SdkBase.getFunc(52));
        // Index 99 gives an empty string rather than throwing.
        assertEquals("", SdkBase.getFunc(99));
        // setV on SdkBase and getV on AppActivity share one table, so a value written through one
        // class is read through the other.
        SdkBase.setV(5, "five");
        assertEquals("five", AppActivity.getV(5));
        assertTrue(Game.sdk().isSupport("Share"));
        assertFalse(Game.sdk().isSupport("Home"));
    }

    /** Runs first (by name): the SDK registers its receiver with the first activity of the run. */
    @Test
    public void batteryAndWifiBroadcasts() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        // Level 45 on scale 100 must come out as 45 / 100 = 0.45.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The receiver runs only when the main looper is idled; without this the getter would
        // still hold the old value.
        Game.idle();
        assertEquals(0.45f, sdk.getBatteryPower(), 0.0001f);

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The same WifiInfo is changed in place and a new broadcast is sent before each check: an
        // RSSI of -62 must give level 2, and -80 level 1.
        shadowOf(info).setRssi(-62);
        shadowOf(wifi).setConnectionInfo(info);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Game.idle();
        assertEquals(2, sdk.getWifiLevel());
        shadowOf(info).setRssi(-80);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Game.idle();
        assertEquals(1, sdk.getWifiLevel());
    }

    @Test
    public void deviceIdNetworkNamesClipboardAndChannel() {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        String id = sdk.getDeviceID();
        // Starting a second activity must keep the device ID that the first start produced.
        Game.start();
        assertEquals(id, sdk.getDeviceID());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi gives "Wifi"; the mobile subtypes LTE, EDGE and UMTS give "4G", "2G" and "3G"; no
        // active network gives "UN".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Wifi", sdk.getNetworkName());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", sdk.getNetworkName());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertEquals("2G", sdk.getNetworkName());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
        assertEquals("3G", sdk.getNetworkName());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("UN", sdk.getNetworkName());

        sdk.copeToClipboard("ROOM-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ROOM-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals("100001", sdk.getChannelID());
        assertEquals("谷歌", sdk.getChannelName());
        assertEquals("googleplay", sdk.getSdkName());
    }

    @Test
    public void reportingRewardBridgeAndAppCrc() throws Exception {
        AppActivity activity = Game.start();
        SdkBase sdk = Game.sdk();
        // The Type value names the event sent to both analytics tags, and the level key shows up
        // in the Firebase message as level=12.
        sdk.onLoginServer("{\"Type\":\"level_up\",\"level\":\"12\"}");
        assertTrue(Game.logged("FirebaseAnalytics", "level_up"));
        assertTrue(Game.logged("AppEvents", "level_up"));
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("level=12"));

        // Reward-bridge results go to Game.OnSocial, and each check reads the latest one, with
        // codes 10, 12 and 14 for the three calls.
        sdk.setSocialCallback("Game", "OnSocial");
        sdk.getRewardBridgeId("u1");
        assertEquals("10 GetRewardBridgeId Success!", Game.lastStatus("OnSocial"));
        sdk.connectRewardBridge("u1");
        assertEquals("12 ConnectRewardBridge Success!", Game.lastStatus("OnSocial"));
        sdk.giveRewardPoint("u1", 5);
        assertEquals("14 GiveRewardPoint Success!", Game.lastStatus("OnSocial"));

        // A zip holding only classes.dex is written, and publicSourceDir is pointed at it so that
        // getAppCrc reads this file as the app's APK.
        byte[] dex = "dex\n035 the game's code".getBytes("UTF-8");
        File apk = new File(activity.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.publicSourceDir = apk.getPath();
        // The expected status is code 2 followed by the CRC-32 of the uncompressed dex bytes, in
        // unpadded uppercase hex.
        CRC32 crc = new CRC32();
        crc.update(dex);
        sdk.setCrcCallback("Game", "OnCrc");
        sdk.getAppCrc();
        assertEquals("2 " + Long.toHexString(crc.getValue()).toUpperCase(), Game.lastStatus("OnCrc"));
    }
}
