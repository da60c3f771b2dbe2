/*
 * Hosts the purchase screens in a code-built FrameLayout. It waits for a sticky PurchaseUnionBean
 * on the main thread, keeps the bean's callback, and shows a PurchaseUnionFragment. Back presses
 * finish the activity when that fragment is visible and otherwise pop the back stack. Activity
 * results go to the fragment tagged "WebViewFragment", if present.
 */
package com.dalvevo.tw.pay.union;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.tw.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.tw.pay.union.fragment.PurchaseUnionFragment;
import com.dalvevo.tw.pay.union.fragment.WebViewFragment;
import com.dalvevo.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseUnionActivity extends BaseActivity {

    private FrameLayout contentLayout;
    private PurchaseNextCallback purchaseNextCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentLayout = new FrameLayout(this);
        // A generated id is needed because addFragment replaces fragments into this container by
        // its id.
        contentLayout.setId(View.generateViewId());
        setContentView(contentLayout);

        // Registration lets a sticky PurchaseUnionBean posted before this activity existed be
        // delivered now, which triggers onPurchase.
        EventBusUtil.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseUnionBean eventBus) {
        // The callback is kept on the activity so onBackPressed can call onFinish before
        // finishing.
        purchaseNextCallback = eventBus.getPurchaseNextCallback();
        PurchaseUnionFragment purchaseUnionFragment = new PurchaseUnionFragment();
        purchaseUnionFragment.setPurchaseUnionBean(eventBus);
        addFragment(purchaseUnionFragment, "PurchaseUnionFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusUtil.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The tag must match the one used in onPurchase's addFragment call.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PurchaseUnionFragment");
        if (fragment != null && fragment.isVisible()) {
            if (purchaseNextCallback != null) {
                purchaseNextCallback.onFinish();
            }
            finish();
        } else {
            // Any other fragment on top, such as a web view, is popped so the user returns to the
            // previous screen instead of leaving.
            getSupportFragmentManager().popBackStack();
        }
    }

    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each added fragment goes on the back stack under its own tag, which onBackPressed relies
        // on to pop.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.replace(contentLayout.getId(), fragment, tag);
        // This commit still runs after the activity state is saved, where a plain commit would
        // throw, but the change may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a fragment added under the tag "WebViewFragment" receives the result.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).activityResult(requestCode, resultCode, data);
        }
    }
}
