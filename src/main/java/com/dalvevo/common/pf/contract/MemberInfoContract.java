/*
 * Pairs getMemberInfo, which sends real name, card id, phone and email fields, with setMemberInfo,
 * which receives the parsed MemberInfo.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.MemberInfo;

public interface MemberInfoContract {
    interface View extends BaseView {
        void setMemberInfo(MemberInfo memberInfo);
    }

    interface Presenter {
        void getMemberInfo(String appId, String userId, String appKey, String memRealName, String memCardId, String memPhone, String memEmail);
    }
}
