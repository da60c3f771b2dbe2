// Compile-only declaration of the SDK's DMM Games wrapper module (com.dalvevo.third.dmm), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.dmm.util;

public class Purchase {
    public String getOriginalJson() { throw new UnsupportedOperationException(); }
    public String getSignature() { throw new UnsupportedOperationException(); }
}
