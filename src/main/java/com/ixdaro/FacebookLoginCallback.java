/*
 * Turns each Facebook login outcome into one status message on the owner's login messenger. Only a
 * success with a non-null result sets the owner's loggedIn flag.
 */
package com.ixdaro;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.HashMap;

/**
 * Maps Facebook login outcomes onto owner.loginCallback. A success sends the token map, as the
 * Google login does.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult>
{//Facebook登录的回调
    final SocialPaySdk owner;
    FacebookLoginCallback(SocialPaySdk s)
    {
        owner=s;
    }
    @Override
    public void onSuccess(LoginResult result)
    {
        // A null result reports LoginFailed and returns before the token is read, so loggedIn is
        // left unchanged.
        if (result == null)
        {
            owner.loginCallback.sendStatus(LoginStatus.LoginFailed, "Facebook Login Failed! Login Result is null");
            return;
        }
        AccessToken accessToken = result.getAccessToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", GameConfig.gameId);
        map.put("user_sdk", GameConfig.channelName);
        // The token is prefixed with the owner's loginType and a pipe. Worked example: loginType
        // "fb" and token "abc" give "fb|abc".
        map.put("token", owner.loginType + "|" + accessToken.getToken());
        map.put("uid", accessToken.getUserId());
        // Set before the success status is sent, so isLogined already reads true when the message
        // goes out.
        owner.loggedIn = true;
        owner.loginCallback.sendStatus(LoginStatus.LoginSuccess, AppUtils.mapToJson(map));
    }
    @Override
    public void onCancel()
    {
        owner.loginCallback.sendStatus(LoginStatus.LoginFailed, "Facebook Login Cancel!");
    }
    @Override
    public void onError(FacebookException exception)
    {
        owner.loginCallback.sendStatus(LoginStatus.LoginFailed, "Facebook Login Error:" + exception.toString());
    }
}
