package com.dalvevo.common.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the SDK's own activities.
 */
public abstract class BaseActivity extends FragmentActivity {
}
