/*
 * Mutable result of a bind check: whether an account, a phone and a third-party platform are
 * bound, the bound platform names, and optional extra lists. TwCheck fills it with the
 * four-argument constructor and passes it to EsdkCheckBindCallback.onSuccess.
 */
package com.dalvevo.template.customize.contract;

import java.util.List;

public class EsdkBindResultEntity {

    /**
     * 是否绑定账号，即绑定efun account
     */
    private boolean isBindAccount;
    /**
     * 是否绑定手机号
     */
    private boolean isBindPhone;
    /**
     * 是否绑定第三方平台
     */
    private boolean isBindThirdPlatform;
    /**
     * Names of third-party platforms linked to the user; TwCheck sets it to an empty list rather
     * than null when none are returned.
     */
    private List<String> thirdPlatform;
    /**
     * Set only by the six-argument constructor or its setter; null otherwise.
     */
    private List<String> bindingInfo;
    List<EsdkAccountExpandsEntity> accountExpands;

    public EsdkBindResultEntity(boolean isBindAccount, boolean isBindPhone, boolean isBindThirdPlatform, List<String> thirdPlatform, List<String> bindingInfo,
                                List<EsdkAccountExpandsEntity> accountExpands) {
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.thirdPlatform = thirdPlatform;
        this.bindingInfo = bindingInfo;
        this.accountExpands = accountExpands;
    }

    /**
     * Leaves bindingInfo and accountExpands null, so callers of those getters must handle null.
     */
    public EsdkBindResultEntity(boolean isBindAccount, boolean isBindPhone, boolean isBindThirdPlatform, List<String> thirdPlatform) {
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.thirdPlatform = thirdPlatform;
    }

    public boolean isBindAccount() {
        return isBindAccount;
    }

    public void setBindAccount(boolean bindAccount) {
        isBindAccount = bindAccount;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public boolean isBindThirdPlatform() {
        return isBindThirdPlatform;
    }

    public void setBindThirdPlatform(boolean bindThirdPlatform) {
        isBindThirdPlatform = bindThirdPlatform;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * entity and by anyone else holding the list.
     */
    public List<String> getThirdPlatform() {
        return thirdPlatform;
    }

    public void setThirdPlatform(List<String> thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public List<String> getBindingInfo() {
        return bindingInfo;
    }

    public void setBindingInfo(List<String> bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public List<EsdkAccountExpandsEntity> getAccountExpands() {
        return accountExpands;
    }

    public void setAccountExpands(List<EsdkAccountExpandsEntity> accountExpands) {
        this.accountExpands = accountExpands;
    }
}
