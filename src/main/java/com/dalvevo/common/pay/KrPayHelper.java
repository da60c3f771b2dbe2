/*
 * Wraps two PayModel requests and relays each JSON reply through a one-string callback: listing
 * pay items under event id 188, and fetching the pay sum of a payment id under event id 189.
 * Neither request is made when the callback is null. A reply is forwarded only if its event id
 * matches the one its request used and its result code is 1000.
 */
package com.dalvevo.common.pay;

import android.content.Context;

import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.LogUtil;

public class KrPayHelper {

    private static final String TAG = KrPayHelper.class.getSimpleName();
    
    public interface Callback {
        void onResult(String payMents);
    }
    
    /**
     * Failures and a null context are reported here as an empty string rather than null, so
     * callers of this method test for emptiness.
     */
    public static void getPayItems(Context context, final Callback callback) {

        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onResult("");
        }

        PayModel.listPayItems(context, 188, new ModelCallback() {

            @Override
            public void onModelResult(int eventID, int resultCode, String jsonData) {
                LogUtil.d(TAG, "tag: " + eventID);
                LogUtil.d(TAG, "code: " + resultCode);
                LogUtil.d(TAG, "data: " + jsonData);
                if(188 == eventID && resultCode == 1000){
                    callback.onResult(jsonData);
                } else {
                    callback.onResult("");
                }
            }
            
        });
        
    }
    
    /**
     * Unlike getPayItems, failures and a null context here are reported as null.
     */
    public static void getPaySum(Context context, String paymentId, final Callback callback) {

        if (callback == null) {
            return;
        }

        if (context == null) {
            callback.onResult(null);
        }

        PayModel.getPaySum(context, 189, paymentId, new ModelCallback() {

            @Override
            public void onModelResult(int eventID, int resultCode, String jsonData) {
                LogUtil.d(TAG, "tag: " + eventID);
                LogUtil.d(TAG, "code: " + resultCode);
                LogUtil.d(TAG, "data: " + jsonData);
                if(189 == eventID && resultCode == 1000){
                    callback.onResult(jsonData);
                } else {
                    callback.onResult(null);
                }
            }
            
        });
        
    }
    
}
