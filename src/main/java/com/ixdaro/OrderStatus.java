/*
 * Names purchase states: init results, order outcomes, and showing or closing a waiting indicator.
 */
package com.ixdaro;

public enum OrderStatus {
    None,
    NotSupport,
    OrderInitSuccess,
    OrderInitFailed,
    OrderSuccess,
    OrderFailed,
    OrderCanceled,
    ShowWaiting,
    CloseWaiting,
}
