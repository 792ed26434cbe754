// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook.share.model;

import android.content.Intent;

public abstract class ShareContent {
    /** Puts what is shared into the share screen's intent. */
    public abstract void writeTo(Intent intent);
}
