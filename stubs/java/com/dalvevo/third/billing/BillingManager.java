// Stand-in for the SDK's Google Play Billing wrapper module (com.dalvevo.third.billing): see BillingApi.
package com.dalvevo.third.billing;

import android.content.Context;

public class BillingManager {
    public static String getVersion() {
        return "stand-in";
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }
}
