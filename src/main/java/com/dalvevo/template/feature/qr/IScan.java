/*
 * Contract for opening a region's scan screen with an Activity and reporting through an
 * EsdkLoginCallback.
 */
package com.dalvevo.template.feature.qr;

import android.app.Activity;

import com.dalvevo.template.account.contract.EsdkLoginCallback;

public interface IScan {

    void openScan(Activity activity, EsdkLoginCallback callback);
}
