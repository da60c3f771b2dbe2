/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.dalvevo.tw.pf.helper;

public interface OnPageCloseCallBack {
    void callBack();
}
