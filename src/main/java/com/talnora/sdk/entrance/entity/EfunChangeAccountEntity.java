/*
 * Wraps the OnChangeAccountCallback for an account switch. The parent EfunEntity receives null, so
 * the callback is the only value this class sets.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.service.callback.OnChangeAccountCallback;

/**
 * 作用: 切换账号
 */

public final class EfunChangeAccountEntity extends EfunEntity {

    /**
     * Fixes the serialization version id for this class.
     */
    private static final long serialVersionUID = 1L;

    private OnChangeAccountCallback changeAccountCallback;

    public EfunChangeAccountEntity(OnChangeAccountCallback changeAccountCallback) {
        super(null);
        this.changeAccountCallback = changeAccountCallback;
    }

    public OnChangeAccountCallback getChangeAccountCallback() {
        return changeAccountCallback;
    }

    public void setChangeAccountCallback(OnChangeAccountCallback changeAccountCallback) {
        this.changeAccountCallback = changeAccountCallback;
    }
}
