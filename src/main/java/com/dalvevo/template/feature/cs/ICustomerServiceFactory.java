/*
 * Supplies the ICustomerService that CustomerServiceTemplate uses to show the screen.
 */
package com.dalvevo.template.feature.cs;

public interface ICustomerServiceFactory {
    /**
     * 创建CS Service
     */
    ICustomerService getCustomerService();
}
