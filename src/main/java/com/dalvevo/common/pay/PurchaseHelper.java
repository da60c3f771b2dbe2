/*
 * Requests channel menus from PayModel under event id 224, passing the role, order, sign and
 * partner strings through unchanged, and turns the reply into a ChannelMenusResult. Result code
 * 1000 parses the reply JSON with GsonUtil and calls onSuccess. Any other code hands the raw reply
 * string to onFailed.
 */
package com.dalvevo.common.pay;

import android.content.Context;

import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.GsonUtil;

import java.util.HashMap;

public class PurchaseHelper {

    public interface Callback {
        void onSuccess(ChannelMenusResult result);

        void onFailed(String message);
    }

    public static void getChannelMenus(Context context, String serverId, String roleId,
                                       String levels, String showNo, String extraData,
                                       String sign, String orderId, String channelOrderNo,
                                       String partnerType, final Callback callback) {
        // The extra-parameter map passed to PayModel is always empty here.
        HashMap<String, String> params = new HashMap<>();
        PayModel.getChannelMenus(context, 224, serverId,
                roleId, levels, showNo, extraData, sign,
                orderId, channelOrderNo, partnerType, params,
                new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String data) {
                        // Replies tagged with any other event id are ignored, so in that case
                        // neither onSuccess nor onFailed is called.
                        if (tag == 224) {
                            if (code == 1000) {
                                ChannelMenusResult result =
                                        GsonUtil.fromJson(data, ChannelMenusResult.class);
                                callback.onSuccess(result);
                            } else {
                                callback.onFailed(data);
                            }
                        }
                    }
                });
    }

}
