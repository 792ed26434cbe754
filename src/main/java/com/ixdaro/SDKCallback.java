/*
 * Carries results from native SDK code back to a Unity script: the constructor names a target
 * object and method, and each invoke variant sends one string to them through
 * UnityPlayer.UnitySendMessage. Calls do nothing unless both names are set. The nested enums
 * supply result codes, sent by ordinal, so their order matters.
 */
package com.ixdaro;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class SDKCallback {

    /**
     * The ordinal is the sent value, so inserting or reordering constants shifts codes on the
     * Unity side; for example, LoginSuccess is 4.
     */
    public static enum UserResultCode{
        None,
        NotSupport,
        InitSuccess,
        InitFailed,
        LoginSuccess,
        LoginFailed,
        LogoutSuccess,
        LogoutFailed,
        EnterUserCenter,
        LeaveUserCenter,
        ChangeUserSuccess,
        ChangeUserFailed,
        BindAccount,
    }

    public static enum AdResultCode{
        None,
        NotSupport,
        AdInitSuccess,
        AdInitFailed,
        AdVideoReady,
        ShowAdVideoStart,
        ShowAdVideoSuccess,
        ShowAdVideoFailed,
        ShowAdInterStart,
        ShowAdInterSuccess,
        ShowAdInterFailed,
        ShowAdBannerFailed,
        HideAdBannerFailed,
    }

    public static enum OrderResultCode{
        None,
        NotSupport,
        OrderInitSuccess,
        OrderInitFailed,
        OrderSuccess,
        OrderFailed,
        ShowWaiting,
        CloseWaiting,
    }

    public static enum SocialResultCode{
        None,
        NotSupport,
        SocialInitSuccess,
        SocialInitFailed,
        ShareSuccess,
        ShareFailed,
        InviteSuccess,
        InviteFailed,
        LikePageSuccess,
        LikePageFailed,
        GetRewardBridgeIdSuccess,
        GetRewardBridgeIdFailed,
        ConnectRewardBridgeSuccess,
        ConnectRewardBridgeFailed,
        GiveRewardPointSuccess,
        GiveRewardPointFailed,
    }


    /**
     * Both this and method stay null with the no-argument constructor, so every invoke is skipped
     * until they are assigned.
     */
    public String gameObject = null;
    public String method = null;

    public SDKCallback(){

    }

    public SDKCallback(String gameObject, String method){
        this.gameObject = gameObject;
        this.method = method;
    }

    public boolean isValid(){
        return gameObject != null && method != null;
    }

    public void invoke(String val){
        if (!isValid())
            return;
        // A null value is dropped rather than sent.
        if (val == null)
            return;
        UnityPlayer.UnitySendMessage(this.gameObject, this.method, val);
    }

    /**
     * Sends a map with code as the ordinal, so AdResultCode.AdVideoReady gives "4". Enums overlap
     * in numbering, so the receiver must know which enum a callback uses.
     */
    public void invokeWithMsg(Enum<?> code, String msg){
        if (!isValid())
            return;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", Integer.toString(code.ordinal()));
        map.put("msg", msg);
        String sMsg = AppUtils.mapToJson(map);
        UnityPlayer.UnitySendMessage(this.gameObject, this.method, sMsg);
    }

    public void invokeWithParam(String... val){
        if (!isValid())
            return;
        // Arguments are key/value pairs; an odd count sends nothing. For ("id","7","ok","1") the
        // map is id→7, ok→1, and a repeated key keeps its last value.
        if (val == null || val.length % 2 != 0)
            return;
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < val.length; i+=2){
            map.put(val[i], val[i+1]);
        }
        String sMap = AppUtils.mapToJson(map);
        UnityPlayer.UnitySendMessage(this.gameObject, this.method, sMap);
    }
}
