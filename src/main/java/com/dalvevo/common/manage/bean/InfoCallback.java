/*
 * Single-method callback through which a parsed Info result is handed back.
 */
package com.dalvevo.common.manage.bean;

public interface InfoCallback{

    void result(Info info);
}
