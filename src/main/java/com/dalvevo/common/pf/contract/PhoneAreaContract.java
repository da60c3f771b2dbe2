/*
 * Pairs getAreaCode, keyed only by appId, with setAreaCode, which receives a PhoneArea bean.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.PhoneArea;

public interface PhoneAreaContract {
    interface View extends BaseView {
        void setAreaCode(PhoneArea areaCode);
    }

    interface Presenter {
        void getAreaCode(String appId);
    }
}
