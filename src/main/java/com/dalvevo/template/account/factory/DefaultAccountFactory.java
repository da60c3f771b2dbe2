/*
 * Supplies a new DefaultAccount on each getAccount call; that account's methods only log an error
 * and report failure.
 */
package com.dalvevo.template.account.factory;

import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.IAccountFactory;
import com.dalvevo.template.account.impl.DefaultAccount;

public class DefaultAccountFactory  implements IAccountFactory {

    @Override
    public IAccount getAccount() {
        return new DefaultAccount();
    }
}
