/*
 * The contract each region's account adapter implements. AccountTemplate calls init once, then
 * login, changeAccount or logout with a callback, and loginAuth after the game supplies auth data.
 */
package com.dalvevo.template.account;

import android.app.Activity;

import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;

public interface IAccount {

    void init(Activity act);

    void login(Activity act, EsdkLoginCallback callback);

    void loginAuth(Activity act, EsdkLoginAuthEntity result);

    void logout(Activity act, EsdkLogoutCallback callback);

    void changeAccount(Activity act, EsdkChangeAccountCallback callback);
}
