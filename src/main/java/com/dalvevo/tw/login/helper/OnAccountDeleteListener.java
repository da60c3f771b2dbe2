/*
 * Callback with a single method that hands an int position to the implementer when an item is
 * deleted.
 */
package com.dalvevo.tw.login.helper;

public interface OnAccountDeleteListener {
    void onItemDelete(int postion);
}
