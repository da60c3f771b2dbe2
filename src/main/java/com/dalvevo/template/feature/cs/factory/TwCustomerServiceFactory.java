/*
 * Supplies an ICustomerService that hands customer-service requests to TwEntrance, building a new
 * instance on each call.
 */
package com.dalvevo.template.feature.cs.factory;

import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.template.feature.cs.ICustomerServiceFactory;
import com.dalvevo.template.feature.cs.impl.TwCustomerService;

public class TwCustomerServiceFactory implements ICustomerServiceFactory {
    @Override
    public ICustomerService getCustomerService() {
        return new TwCustomerService();
    }
}
