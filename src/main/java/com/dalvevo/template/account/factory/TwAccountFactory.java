/*
 * Supplies IAccountFactory callers with a new TwAccount on each getAccount call; nothing is cached
 * or shared.
 */
package com.dalvevo.template.account.factory;

import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.IAccountFactory;
import com.dalvevo.template.account.impl.TwAccount;

public class TwAccountFactory implements IAccountFactory {

    @Override
    public IAccount getAccount() {
        return new TwAccount();
    }
}
