// Compile-only declaration of the SDK's QQ wrapper module (com.dalvevo.third.qq), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.qq;

public class QqUser {
    public String getOpenid() { throw new UnsupportedOperationException(); }
    public String getAccessToken() { throw new UnsupportedOperationException(); }
    public String getPayToken() { throw new UnsupportedOperationException(); }
    public String getExpiresIn() { throw new UnsupportedOperationException(); }
}
