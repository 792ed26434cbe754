// Stand-in for the Unity engine's UnityPlayer: only what the bridge calls. A message to the game is
// written to the log under the tag "Unity" as "<object>.<method>: <message>".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
