/*
 * Stores a display-cutout mode on window layout parameters; a null params object throws
 * NullPointerException.
 */
package com.ixdaro;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
