/*
 * Supplies an ICustomerService that hands customer-service requests to
 * JpEntrance.openCustomService, with a new instance built per call.
 */
package com.dalvevo.template.feature.cs.factory;

import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.template.feature.cs.ICustomerServiceFactory;
import com.dalvevo.template.feature.cs.impl.JpCustomService;

public class JpCustomerServiceFactory implements ICustomerServiceFactory {
    @Override
    public ICustomerService getCustomerService() {
        return new JpCustomService();
    }
}
