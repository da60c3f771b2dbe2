/*
 * Pairs a view receiving an ActivityList via setActivityList with a presenter whose
 * getActivityList requests it.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.ActivityList;

public interface ActivityContract {
    interface View extends BaseView {
        void setActivityList(ActivityList activityList);
    }

    interface Presenter {
        void getActivityList(String appId, String target);
    }
}
