/*
 * Declares the user center view and presenter halves: the red point, user info and remote config
 * requests each map to one view setter. setUserInfo takes three plain Strings, not a bean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.pf.bean.RedPointBean;

public interface UserCenterContract {

    interface View extends BaseView {
        void setRedPoint(RedPointBean redPointBean);
        void setUserInfo(String account, String level, String levenImg);
        void setRemoteConfig(Info info);
    }

    interface Presenter {
        void getRedPoint(String userId, String lang, String t);
        void getUserInfo(String appId, String userId, String token);
        void getRemoteConfig(String configKey);
    }
}
