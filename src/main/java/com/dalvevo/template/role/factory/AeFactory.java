/*
 * Supplies AeFunctionRole through IRoleFactory, creating a new instance on every getFunctionRole
 * call.
 */
package com.dalvevo.template.role.factory;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.IRoleFactory;
import com.dalvevo.template.role.impl.AeFunctionRole;

public class AeFactory implements IRoleFactory {
    @Override
    public IRole getFunctionRole() {
        return new AeFunctionRole();
    }
}
