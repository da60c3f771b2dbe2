/*
 * Fallback IScan that ScanTemplate uses when no region matches or a region class fails to load;
 * its openScan takes no action.
 */
package com.dalvevo.template.feature.qr.impl;

import android.app.Activity;

import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.qr.IScan;

public class DefaultScan implements IScan {

    @Override
    public void openScan(Activity activity, EsdkLoginCallback callback) {

    }
}
