// Stand-in for Facebook Audience Network (not to be had here); see BaseAd for how its ads behave.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
