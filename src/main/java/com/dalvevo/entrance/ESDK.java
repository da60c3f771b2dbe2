/*
 * Single static entry point that hands out one facade object per feature area: lifecycle, account,
 * role, payment, sharing, web, features, push, custom features and platform. Each accessor creates
 * its object on the first call, keeps it in a static field for the life of the process and returns
 * that same object afterwards. Nothing here ever clears or replaces those fields.
 */
package com.dalvevo.entrance;

import com.dalvevo.entrance.impl.Account;
import com.dalvevo.entrance.impl.Base;
import com.dalvevo.entrance.impl.Customize;
import com.dalvevo.entrance.impl.Feature;
import com.dalvevo.entrance.impl.Pay;
import com.dalvevo.entrance.impl.Platform;
import com.dalvevo.entrance.impl.Push;
import com.dalvevo.entrance.impl.Role;
import com.dalvevo.entrance.impl.Share;
import com.dalvevo.entrance.impl.Web;
import com.dalvevo.util.LogUtil;

public class ESDK {
    /**
     * A static final String set from a literal is a compile-time constant, so classes compiled
     * against it embed the value and must be rebuilt to see a change.
     */
    public static final String VERSION = "2.9.11";

    private static final String TAG = ESDK.class.getSimpleName();
    /**
     * All ten fields stay null until their accessor is first called.
     */
    private static Base mBase;
    private static Account mAccount;
    private static Role mRole;
    private static Pay mPay;
    private static Share mShare;
    private static Web mWeb;
    private static Feature mFeature;
    private static Push mPush;
    private static Customize mCustomize;
    private static Platform mPlatform;

    /**
     * Check-then-create with no locking; every accessor below follows the same lazy pattern and
     * logs on each call, not just on creation.
     */
    public static Base base() {
        LogUtil.i(TAG, "base: Called!");

        if (null == mBase) {
            mBase = new Base();
        }

        return mBase;
    }

    public static Account account() {
        LogUtil.i(TAG, "account: Called!");

        if (null == mAccount) {
            mAccount = new Account();
        }

        return mAccount;
    }

    public static Role role() {
        LogUtil.i(TAG, "role: Called!");

        if (null == mRole) {
            mRole = new Role();
        }

        return mRole;
    }

    public static Pay pay() {
        LogUtil.i(TAG, "pay: Called!");

        if (null == mPay) {
            mPay = new Pay();
        }

        return mPay;
    }

    public static Share share() {
        LogUtil.i(TAG, "share: Called!");

        if (null == mShare) {
            mShare = new Share();
        }

        return mShare;
    }

    public static Web web() {
        LogUtil.i(TAG, "web: Called!");

        if (null == mWeb) {
            mWeb = new Web();
        }

        return mWeb;
    }

    public static Feature feature() {
        LogUtil.i(TAG, "feature: Called!");

        if (null == mFeature) {
            mFeature = new Feature();
        }

        return mFeature;
    }

    public static Push push() {
        LogUtil.i(TAG, "push: Called!");

        if (null == mPush) {
            mPush = new Push();
        }

        return mPush;
    }

    public static Customize customize() {
        LogUtil.i(TAG, "customize: Called!");

        if (null == mCustomize) {
            mCustomize = new Customize();
        }

        return mCustomize;
    }

    /**
     * Last accessor; like the rest it returns the cached instance from the second call on.
     */
    public static Platform platform() {
        LogUtil.i(TAG, "platform: Called!");

        if (null == mPlatform) {
            mPlatform = new Platform();
        }
        return mPlatform;
    }

}
