package com.dalvevo.third;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.bean.InstallReferrer;

/**
 * Callback types that Google-related features deliver results through.
 */
public interface GoogleContract {

    interface LoginCallback {
        void onSuccess(GoogleUser googleUser);

        void onFail(String msg);
    }

    interface AdvertisingIdCallback {
        void advertisingId(String adId);
    }

    /**
     * Receives the install referrer details together with a result code.
     */
    interface ReferrerCallback {
        /**
         * The meaning of code is defined by the caller that produces it. installReferrer may
         * accompany any code.
         */
        void onReferrer(int code, InstallReferrer installReferrer);
    }

    interface ReviewCallback {
        void onComplete();
    }

    /**
     * Gets notified when the SafetyNet check completes.
     */
    interface SafetyNetCallback {
        /**
         * The result comes back as a pair of strings, a response and an error, rather than through
         * separate success and failure methods.
         */
        void onResult(String response, String error);
    }
}
