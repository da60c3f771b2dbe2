/*
 * Supplies IAccountFactory callers with a new KrAccount on each getAccount call; nothing is cached
 * or shared.
 */
package com.dalvevo.template.account.factory;

import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.IAccountFactory;
import com.dalvevo.template.account.impl.KrAccount;

public class KrAccountFactory implements IAccountFactory {

    @Override
    public IAccount getAccount() {
        return new KrAccount();
    }
}
