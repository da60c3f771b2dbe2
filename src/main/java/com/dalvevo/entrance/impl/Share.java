package com.dalvevo.entrance.impl;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.template.share.ShareTemplate;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.template.test.EApm;
import com.dalvevo.template.test.ETest;
import com.dalvevo.util.LogUtil;

import java.util.List;

/**
 * Entry layer for sharing. Only share is posted to the UI thread; the queries and multiShare run
 * on the calling thread.
 */
public class Share {
    private static final String TAG = Share.class.getSimpleName();


    /**
     * the function to share the content to Third-Party Platform
     *
     * @param activity:          current Activity or Context
     * @param esdkShareEntity: a bean for info on sharing
     */

    public void share(final Activity activity, final EsdkShareEntity esdkShareEntity) {
        LogUtil.i(TAG, "share: Called!");
        // Recorded before validation, so rejected calls are still reported.
        ETest.share(activity, esdkShareEntity);
        if (activity == null) {
            LogUtil.e(TAG, "share: activity is null");
            return;
        }

        if (esdkShareEntity == null) {
            LogUtil.e(TAG, "share: esdkShareEntity is null");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareTemplate.getInstance().share(activity, esdkShareEntity);
            }
        });
        // apm
        EApm.Api.share(activity, esdkShareEntity);
    }

    /**
     * @param activity:  current Activity or Context
     * @param shareType: the Third-Party Platform
     * @return whether the share type is available
     */

    public boolean isShareTypeAvailable(Activity activity, EsdkShareType shareType) {
        LogUtil.i(TAG, "isShareTypeAvailable: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "isShareTypeAvailable: activity is null");
            // An invalid argument reads as "not available" rather than raising an error.
            return false;
        }

        if (shareType == null) {
            LogUtil.e(TAG, "isShareTypeAvailable: type is null");
            return false;
        }

        return ShareTemplate.getInstance().isShareTypeAvailable(activity, shareType);
    }


    /**
     * get the Third-Party Platform list
     *
     * @param activity: current Activity or Context
     */

    public List<EsdkShareType> getSupportShareList(Activity activity) {
        LogUtil.i(TAG, "getSupportShareList: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "getSupportShareList: activity is null");
            // Returns null, not an empty list, when activity is null, so callers must check for
            // null.
            return null;
        }

        return ShareTemplate.getInstance().getSupportShareList(activity);
    }

    /**
     * ESDK provides a set of multi-screen snapshots
     */

    public void multiShare(Activity activity, EsdkShareCallback cb) {
        LogUtil.i(TAG, "multiShare: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "multiShare: activity is null");
            return;
        }

        // Forwards a null bitmap to the overload below; this activity check repeats the one there.
        multiShare(activity, null, cb);
    }

    /**
     * ESDK provides a set of multi-screen screenshots
     */

    public void multiShare(Activity activity, Bitmap bitmap, final EsdkShareCallback cb) {
        LogUtil.i(TAG, "multiShare: Called!");
        if (activity == null) {
            LogUtil.e(TAG, "multiShare: activity is null");
            return;
        }

        // bitmap may be null, as it is when reached from the one-argument overload. cb is not
        // checked.
        ShareTemplate.getInstance().multiShare(activity, bitmap, cb);
    }
}
