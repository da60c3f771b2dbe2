/*
 * Pairs checkReplyCount, which requests a ReplyCount for the given id, with setReplyCount, which
 * receives it.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.ReplyCount;

public interface CsReplyCountContract {
    interface View extends BaseView {
        void setReplyCount(ReplyCount replyCount);
    }

    interface Presenter {
        void checkReplyCount(String userId);
    }
}
