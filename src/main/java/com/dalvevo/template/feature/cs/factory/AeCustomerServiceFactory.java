/*
 * Supplies an ICustomerService that forwards customer-service requests to AeEntrance, building a
 * new instance on each call.
 */
package com.dalvevo.template.feature.cs.factory;

import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.template.feature.cs.ICustomerServiceFactory;
import com.dalvevo.template.feature.cs.impl.AeCustomerService;

public class AeCustomerServiceFactory implements ICustomerServiceFactory {
    @Override
    public ICustomerService getCustomerService() {
        return new AeCustomerService();
    }
}
