/*
 * A billing screen opened through the static pay method. The purchase data reaches the new
 * instance as a serializable intent extra, while the result callback is held in a static field
 * shared by all instances. getPayEntity, paySuccess and payFail override BaseBilling hooks, and
 * onCreate calls the base startPurchase. Success notifies the callback and closes the screen at
 * once; failure goes through failDialog. pay must run before the activity starts so that the
 * callback is already in place.
 */
package com.dalvevo.tw.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevo.common.pay.BaseBilling;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.util.DialogUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.dialog.EsdkAlertDialog;
import com.dalvevo.util.dialog.EsdkDialog;

import java.io.Serializable;

public class BillingActivity extends BaseBilling {

    private static String TAG = BillingActivity.class.getSimpleName();

    private PayEntity mPayEntity;

    /**
     * Static, so the callback set by pay is still here when the new instance reports a result;
     * each later pay call replaces it.
     */
    private static PayCallBack mPayCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG, "onCreate: Called!");

        startPurchase();
    }

    @Override
    protected PayEntity getPayEntity() {
        // Read from the intent once and cached; the result is null when the extra is missing or is
        // not a PayEntity.
        if (mPayEntity == null) {
            Serializable o = getIntent().getSerializableExtra(PayEntity.FLAG);
            if (o instanceof PayEntity) {
                mPayEntity = (PayEntity) o;
            }
        }
        return mPayEntity;
    }

    @Override
    protected void payFail(String msg) {
        LogUtil.i(TAG, "payFail: Called!");
        LogUtil.i(TAG, "payFail: " + msg);

        failDialog(msg);
    }

    @Override
    protected void paySuccess() {
        LogUtil.i(TAG, "paySuccess: Called!");

        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }

        finish();
    }

    private void failDialog(final String msg) {
        LogUtil.i(TAG, "payFail: " + msg);

        // Once the activity is finishing, no dialog is shown and the callback is not notified from
        // here.
        if (isFinishing()) {
            LogUtil.w(TAG, "failDialog: BillingActivity is finish");
            return;
        }

        // A cancellation skips the dialog: the callback receives "USER_CANCELED" and the screen
        // closes straight away.
        if ("USER_CANCELED".equals(msg)) {
            if (mPayCallBack != null) {
                mPayCallBack.onFail(msg);
            }
            finish();
            return;
        }

        // Any other failure is shown in an alert. Both buttons report the same message to the
        // callback and then finish, so the outcome does not depend on which button is pressed.
        EsdkAlertDialog dialog = DialogUtil.getAlertDialog(this, msg, "\u786e\u8ba4", new EsdkDialog.AlertDialogListener() {
            @Override
            public void onPositive() {
                if (mPayCallBack != null) {
                    mPayCallBack.onFail(msg);
                }
                finish();
            }

            @Override
            public void onNegative() {
                if (mPayCallBack != null) {
                    mPayCallBack.onFail(msg);
                }
                finish();
            }
        });

        // If DialogUtil returns no dialog, nothing is shown and the callback is not called on this
        // path.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The callback is stored before the launch so the new instance can reach it. The entity
     * travels in the intent under PayEntity.FLAG, where getPayEntity reads it back.
     */
    public static void pay(Activity activity, PayEntity payEntity, PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra(PayEntity.FLAG, payEntity);
        activity.startActivity(intent);
    }
}
