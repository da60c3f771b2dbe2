/*
 * Supplies the ILifecycle delegate to which BaseTemplate forwards callbacks.
 */
package com.dalvevo.template.base;

/**
 * 生命周期对应实现类工厂
 */
public interface ILifecycleFactory {

    ILifecycle getBase();

}
