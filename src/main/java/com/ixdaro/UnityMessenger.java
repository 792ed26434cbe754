/*
 * Sends text to a method on a Unity game object through UnityPlayer.UnitySendMessage. Every send
 * is dropped silently until both target names are set; sendStatus and sendKeyValues first build a
 * JSON object of string pairs with AppUtils.mapToJson.
 */
package com.ixdaro;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityMessenger {
	public String gameObject = null;
	public String methodName = null;

	public UnityMessenger() {
		
	}
	
	public UnityMessenger(String gameObject, String methodName) {
		this.gameObject = gameObject;
		this.methodName = methodName;
	}

	public void sendMessage(String msg){
		if (isReady() && msg != null){
			UnityPlayer.UnitySendMessage(gameObject, methodName, msg);
		}
	}
	
	public void sendStatus(Enum status, String msg){
		if (isReady()){
			Map<String, String> map = new HashMap<String, String>();
			// The code is the enum's ordinal, e.g. LoginStatus.LoginFailed sends "5", so
			// reordering constants changes the codes the receiver sees.
			map.put("code", Integer.toString(status.ordinal()));
			map.put("msg", msg);
		    String jsonText = AppUtils.mapToJson(map);
			UnityPlayer.UnitySendMessage(gameObject, methodName, jsonText);
		}
	}
	
	public void sendKeyValues(String... vals){
		// An odd count sends nothing; ("a","1","b","2") sends a=1 and b=2, and a repeated key
		// keeps its last value.
		if (isReady() && vals != null && vals.length % 2 == 0){
			Map<String, String> map = new HashMap<String, String>();
			for (int ii = 0; ii < vals.length - 1; ii += 2){
				map.put(vals[ii], vals[ii + 1]);
			}
		    String jsonText = AppUtils.mapToJson(map);
			UnityPlayer.UnitySendMessage(gameObject, methodName, jsonText);
		}
	}
	
	public boolean isReady(){
		return gameObject != null && methodName != null;
	}
}
