/*
 * Keep-annotated LocalNotificationService subclass with no added members; all behaviour is
 * inherited.
 */
package com.fenrozo.eternal;

import androidx.annotation.Keep;

import com.ixdaro.pushapi.LocalNotificationService;

@Keep
public class AppPushService extends LocalNotificationService {
}
