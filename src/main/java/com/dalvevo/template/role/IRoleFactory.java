/*
 * Supplies the IRole that RoleTemplate forwards role events to.
 */
package com.dalvevo.template.role;

public interface IRoleFactory {


    IRole getFunctionRole();

}
