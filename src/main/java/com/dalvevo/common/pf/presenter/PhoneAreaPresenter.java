/*
 * Presenter that loads the phone area-code list for a language. getAreaCode requests the list
 * under tag 109 and logs the reply. It parses the reply into a PhoneArea bean only when the view
 * is still attached and the tag and code match. The bean's own code field then decides between
 * handing the list to the view and toasting the bean's message.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pf.bean.PhoneArea;
import com.dalvevo.common.pf.contract.PhoneAreaContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

/**
 * 电话区号 Presenter
 */
public class PhoneAreaPresenter extends BasePresenter<PhoneAreaContract.View> implements PhoneAreaContract.Presenter {

        private static final String TAG = PhoneAreaPresenter.class.getSimpleName();

        @Override
        public void getAreaCode(String lang) {
                if (isViewDetachView()) {
                        return;
                }
                PlatformModel.listArea(
                        mView.context(),
                        109,
                        lang,
                        new ModelCallback() {
                                @Override
                                public void onModelResult(int tag, int code, String data) {
                                        // Logging happens before the attachment check, so replies
                                        // are logged even after the view detaches.
                                        LogUtil.d(TAG, "tag: " + tag);
                                        LogUtil.d(TAG, "code: " + code);
                                        LogUtil.d(TAG, "data: " + data);
                                        if (isViewDetachView()) {
                                                return;
                                        }
                                        if (tag == 109 && code == 1000) {
                                                PhoneArea bean = GsonUtil.fromJson(
                                                        data,
                                                        PhoneArea.class
                                                );
                                                // A null bean toasts by the transport code, which is
                                                // 1000 on this path.
                                                if (null == bean) {
                                                        toastByCode(code);
                                                        return;
                                                }

                                                // The literal comes first, so a null getCode() takes
                                                // the else branch and toasts the message rather than
                                                // throwing.
                                                if ("e1000".equals(
                                                        bean.getCode())) {

                                                        mView.setAreaCode(bean);

                                                } else {
                                                        // A bean whose code is not "e1000" shows only its
                                                        // message, and setAreaCode is not called.
                                                        mView.toast(bean.getMessage());

                                                }

                                        }
                                }
                        }
                );
        }
}
