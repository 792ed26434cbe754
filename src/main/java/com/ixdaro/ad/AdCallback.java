package com.ixdaro.ad;

import org.json.JSONObject;

/**
 * Events of one shown ad. The close event of a rewarded video carries "Status", true when it was
 * watched to the end.
 */
public interface AdCallback {
    void onAdShow(JSONObject data);

    void onAdClick(JSONObject data);

    void onAdClose(JSONObject data);
}
