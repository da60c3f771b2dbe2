/*
 * Supplies DefaultFunctionRole, whose methods only log, through IRoleFactory, creating a new
 * instance on every call.
 */
package com.dalvevo.template.role.factory;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.IRoleFactory;
import com.dalvevo.template.role.impl.DefaultFunctionRole;

public class DefaultFactory implements IRoleFactory {
    @Override
    public IRole getFunctionRole() {
        return new DefaultFunctionRole();
    }
}
