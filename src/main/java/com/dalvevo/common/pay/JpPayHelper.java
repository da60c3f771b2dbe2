/*
 * Checks a purchase limit by passing the channel order number, product id and price to
 * LoginModel.checkPurchaseLimit under event id 206, then reports back through a one-string
 * callback. The reply JSON is forwarded only when the event id is 206 and the result code is 1000.
 * Other replies and a null context yield null.
 */
package com.dalvevo.common.pay;

import android.content.Context;

import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.LogUtil;

public class JpPayHelper {

    private static final String TAG = JpPayHelper.class.getSimpleName();

    public interface Callback {
        void onResult(String payMents);
    }

    public static void checkPurchaseLimit(Context context, String channelOrderNo, String productId,
                                          String price, final Callback callback) {

        // Without a callback no request is made, because the result would have nowhere to go.
        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onResult(null);
        }

        LoginModel.checkPurchaseLimit(context, 206, channelOrderNo,
                productId, price, new ModelCallback() {
            @Override
            public void onModelResult(int eventID, int resultCode, String jsonData) {
                LogUtil.d(TAG, "tag: " + eventID);
                LogUtil.d(TAG, "code: " + resultCode);
                LogUtil.d(TAG, "data: " + jsonData);
                if(206 == eventID && resultCode == 1000){
                    callback.onResult(jsonData);
                } else {
                    callback.onResult(null);
                }
            }
        });

    }
}
