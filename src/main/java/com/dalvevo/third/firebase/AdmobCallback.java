/*
 * Listener contracts AdmobApi uses to report rewarded-ad load results and show outcomes.
 */
package com.dalvevo.third.firebase;

public interface AdmobCallback {

    interface AdVideoLoadCallback {
        void onSuccess();

        void onFail();
    }

    interface AdVideoShowCallback {
        void onFail();

        void onClosed();

        void onRewarded(AdReward adReward);
    }

}
