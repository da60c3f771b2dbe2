/*
 * Callback that receives a clicked view together with a string tag.
 */
package com.dalvevo.tw.login.helper;

import android.view.View;

public interface HomeOnClickListener {
    public void onClick(View view, String tag);
}
