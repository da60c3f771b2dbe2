// Stand-in for the callback types of the SDK's ONE store wrapper module (com.dalvevo.third.tstore), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.tstore;

import java.util.List;

public interface TstoreCallback {
    interface QueryPurchase {
        void fail();
        void result(List<TstorePurchaseData> purchaseList);
    }
    interface Purchase {
        void fail();
        void result(TstorePurchaseData purchase);
    }
}
