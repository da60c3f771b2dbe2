/*
 * Factory that BaseTemplate chooses when the region equals "CN"; each getBase call returns a new
 * CnBase.
 */
package com.dalvevo.template.base.factory;

import com.dalvevo.template.base.ILifecycle;
import com.dalvevo.template.base.ILifecycleFactory;
import com.dalvevo.template.base.impl.CnBase;

public class CnBaseFactory implements ILifecycleFactory {

    @Override
    public ILifecycle getBase() {
        return new CnBase();
    }

}
