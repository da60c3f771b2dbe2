/*
 * Supplies the fallback ICustomerService, whose show call opens nothing and only logs.
 */
package com.dalvevo.template.feature.cs.factory;

import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.template.feature.cs.ICustomerServiceFactory;
import com.dalvevo.template.feature.cs.impl.DefaultCustomerService;

public class DefaultCustomerServiceFactory implements ICustomerServiceFactory {
    @Override
    public ICustomerService getCustomerService() {
        // A new instance is made on each call, and it holds no state.
        return new DefaultCustomerService();
    }
}
