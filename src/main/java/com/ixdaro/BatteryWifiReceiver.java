/*
 * Updates the shared SdkBase fields batteryPower and wifiLevel from system broadcasts: battery
 * intents set a charge fraction, and Wi-Fi state or signal intents set a level from 1 to 3.
 */
package com.ixdaro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

class BatteryWifiReceiver extends BroadcastReceiver
{ //电池电量和网络信号强度的变化接收器
    final SdkBase owner;
    BatteryWifiReceiver(SdkBase s)
    {
        owner=s;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
        {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level 45 of scale 100 gives 0.45; a missing level extra reads as 0.
            owner.batteryPower = level / (float) scale;
        }
        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()) || WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction()))
        {
            WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // RSSI is negative dBm, so the absolute value grows as the signal weakens: -45 gives
            // level 3, -65 gives 2, -80 gives 1.
            int signalStrength = Math.abs(wifiInfo.getRssi());
            if (signalStrength < 50)
            {
                owner.wifiLevel = 3; //Excellent
            }
            else if (signalStrength < 70)
            {
                owner.wifiLevel = 2; //good
            }
            else
            {
                owner.wifiLevel = 1;//Bad
            }
        }
    }
}
