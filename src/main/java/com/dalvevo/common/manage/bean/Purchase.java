/*
 * Read-only pair of int conditions, for login and purchase, boxed to Integer by the getters.
 */
package com.dalvevo.common.manage.bean;

public class Purchase {
    private int loginCondition;
    private int purCondition;

    public Integer getLoginCondition() {
        return loginCondition;
    }

    public Integer getPurCondition() {
        return purCondition;
    }
}
