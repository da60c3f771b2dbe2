/*
 * Receiver interface for an event that a fragment passes on, identified by a type string.
 */
package com.dalvevo.tw.pf.view;

/**
 *
 *  Fragment 被观察者
 *
 */
public interface FragmentObserver {

    void onEven(String type);


}
