/*
 * Callbacks for Twitter login and share results: login ends in a TwitterUser or a failure message,
 * and sharing ends in a result string, a failure message or cancellation.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.TwitterUser;

/**
 * 名称： TwitterContract
 * 描述： 推特类回调的接口
 */

public interface TwitterContract {

    interface LoginCallback {
        // 成功，返回用户信息
        void onSuccess(TwitterUser result);
        // 异常，返回异常的原因
        void onFail(String msg);
    }

    interface ShareCallback {
        // 成功，返回一个成功标记
        void onSuccess(String result);
        // 异常，返回异常的原因
        void onFail(String msg);
        // 取消
        void onCanceled();
    }
}
