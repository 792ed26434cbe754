// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
