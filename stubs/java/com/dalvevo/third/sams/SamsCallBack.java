// Stand-in for the callback types of the SDK's Samsung IAP wrapper module (com.dalvevo.third.sams), which is not part of
// the TW build (its Manager and Api are in stubs/absent). Only these interfaces are kept at run time:
// the JVM's verifier loads an interface to check a call's argument (unlike ART), so without them the
// proxy would fail to load before its own NoClassDefFoundError guard could run.
package com.dalvevo.third.sams;

import java.util.List;

public interface SamsCallBack {
    interface OwnedProduct {
        void fail();
        void result(List<SamsPurchaseEntity> purchaseList);
    }
    interface ProductsDetails {
        void fail();
        void result(List<SamsPurchaseEntity> purchaseList);
    }
    interface Purchase {
        void fail(String msg);
        void result(SamsPurchaseEntity purchase);
    }
    interface Consume {
        void fail();
        void result(List<SamsPurchaseEntity> purchaseList);
    }
}
