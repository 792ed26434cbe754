// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
