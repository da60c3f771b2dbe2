package com.dalvevo.tw.login.bean;

/**
 * One remembered account of the account login screen; AccountHelper keeps up to three of them as
 * JSON (keys account, password, rememberPwd).
 */
public class AccountInfoEntity {
    private String account;
    private String password;
    private boolean rememberPwd;

    /**
     * Leaves account and password null and rememberPwd false until the setters run.
     */
    public AccountInfoEntity() {
    }

    /**
     * Values are stored as given; an empty or null password is kept unchecked.
     */
    public AccountInfoEntity(String account, String password, boolean rememberPwd) {
        this.account = account;
        this.password = password;
        this.rememberPwd = rememberPwd;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(boolean rememberPwd) {
        this.rememberPwd = rememberPwd;
    }
}
