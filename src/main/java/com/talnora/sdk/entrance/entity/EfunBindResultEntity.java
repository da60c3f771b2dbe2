/*
 * Holds the outcome of a bind request. It carries a result code, a message, three flags for
 * account, phone and third-party binding, and lists of platform names, bind info strings and
 * EfunAccountExpandsEntity extensions. Every value comes in through the single constructor, and
 * each has a matching getter and setter.
 */
package com.talnora.sdk.entrance.entity;

import java.util.List;

public class EfunBindResultEntity {

    /** 绑定结果码 */
    private int code;
    /** 描述 */
    private String msg;
    /** 是否绑定账号 */
    private boolean isBindAccount;
    /** 是否绑定手机 */
    private boolean isBindPhone;
    /** 是否绑定第三方平台 */
    private boolean isBindThirdPlatform;
    /** 绑定多个第三方平台列表 */
    private List<String> thirdPlatform;
    /** 帐号绑定信息 */
    private List<String> bindInfo;
    /** 账号对应的绑定扩展信息列表 */
    private List<EfunAccountExpandsEntity> accountExpands;

    public EfunBindResultEntity(int code,
                                String msg,
                                boolean isBindAccount,
                                boolean isBindPhone,
                                boolean isBindThirdPlatform,
                                List<String> thirdPlatform,
                                List<String> bindInfo,
                                List<EfunAccountExpandsEntity> accountExpands) {
        // This entity is what EfunBindResultCallback.onBindResult receives, and that callback's
        // comments list codes 1 to 4: success, failure, cancel and view closed.
        this.code = code;
        this.msg = msg;
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        // The three lists are stored as the references passed in, with no null check. If a caller
        // changes a list afterwards, this entity sees the change, and a null argument makes the
        // getter return null.
        this.thirdPlatform = thirdPlatform;
        this.bindInfo = bindInfo;
        this.accountExpands = accountExpands;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isBindAccount() {
        return isBindAccount;
    }

    /**
     * The boolean setters drop the is prefix, as in setBindAccount, while the getters keep it, as
     * in isBindAccount.
     */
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

    public List<String> getThirdPlatform() {
        return thirdPlatform;
    }

    public void setThirdPlatform(List<String> thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public List<String> getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(List<String> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public List<EfunAccountExpandsEntity> getAccountExpands() {
        return accountExpands;
    }

    public void setAccountExpands(List<EfunAccountExpandsEntity> accountExpands) {
        this.accountExpands = accountExpands;
    }
}
