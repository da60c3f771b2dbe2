/*
 * Supplies the region's IAccount, which AccountTemplate requests right after choosing the factory.
 */
package com.dalvevo.template.account;

public interface IAccountFactory {
    IAccount getAccount();
}
