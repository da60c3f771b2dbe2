/*
 * Supplies the IPhone that PhoneTemplate caches for all its phone operations.
 */
package com.dalvevo.template.customize.phone;

public interface IPhoneFactory {
    IPhone getPhone();
}
