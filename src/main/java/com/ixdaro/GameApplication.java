/*
 * Application subclass with no overrides, so application startup behaves as the platform default.
 */
package com.ixdaro;

import android.app.Application;

public class GameApplication extends Application {
}
