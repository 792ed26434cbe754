/*
 * Reads the server's reply to a submitted purchase and reports the order result through
 * owner.orderCallback, tagging each message with owner.orderId. The reply is an integer code: 1
 * means success, 0 sends nothing, and -1 or any other value means failure. A failed request also
 * ends in OrderFailed.
 */
package com.ixdaro;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PayResultCallback implements ResultListener
{//支付结果提交回调
    final SocialPaySdk owner;
    PayResultCallback(SocialPaySdk s)
    {
        owner=s;
    }

    @Override
    public void onSuccess(String response)
    {
        // Spaces and line breaks around the number are ignored. Any other reply throws here, and
        // the request task reports it through onError.
        int re=Integer.parseInt(response.trim());
        switch (re)
        {
            case -1:
                owner.orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay failed! order_id = "+owner.orderId+ " not exist!");
                break;
            case 0:
                // 不做处理
                break;
            case 1:
                try
                {
                    JSONObject jo=new JSONObject();
                    // Micros to units: 1990000 micros gives 1.99.
                    float price=owner.selectedProductDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()/1000000f;
                    jo.put("amount",price);
                    jo.put("currency",owner.selectedProductDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                    jo.put("orderId",owner.orderId);
                    Map<String,String> map=new HashMap<String,String>();
                    map.put("Type","iap_success");
                    map.put("iap",jo.toString());
                    // The iap_success event goes out before the status; if building it throws, for
                    // example with no product selected, the event is skipped but OrderSuccess is
                    // still sent.
                    owner.dispatchMessage(AppUtils.mapToJson(map));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                owner.orderCallback.sendStatus(OrderStatus.OrderSuccess, "Pay success! order_id = "+owner.orderId);
                break;
            default:
                owner.orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay failed! order_id = "+owner.orderId+" server return = "+re);
                break;
        }
    }
    @Override
    public void onError(String error)
    {
        owner.orderCallback.sendStatus(OrderStatus.OrderFailed, "Pay Failed! order_id = "+owner.orderId+ " server is no! Error: "+error);
    }
}
