// Compile-only declaration of the SDK's Twitter wrapper module (com.dalvevo.third.twitter), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.twitter;

public class TwitterUser {
    public String getUserId() { throw new UnsupportedOperationException(); }
    public String getAccessToken() { throw new UnsupportedOperationException(); }
    public String getSecret() { throw new UnsupportedOperationException(); }
    public String getName() { throw new UnsupportedOperationException(); }
}
