// Stand-in for the SDK's Google wrapper module (com.dalvevo.third.google): its callback types.
package com.dalvevo.third.google;

public interface GooCallback {
    interface LoginCallback {
        void onSuccess(GooUser googleUser);

        void onFail(String msg);
    }

    interface AdvertisingIdCallback {
        void advertisingId(String advertisingId);
    }

    interface ReferrerCallback {
        void onReferrer(int responseCode, GooReferrer referrer);
    }

    interface ReviewCallback {
        void onComplete();
    }

    interface SafetyNetCallback {
        void onResult(String result, String error);
    }
}
