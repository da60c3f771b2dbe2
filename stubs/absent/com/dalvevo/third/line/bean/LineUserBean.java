// Compile-only declaration of the SDK's LINE wrapper module (com.dalvevo.third.line), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.line.bean;

public class LineUserBean {
    public String getUserId() { throw new UnsupportedOperationException(); }
    public String getDisplayName() { throw new UnsupportedOperationException(); }
    public String getPictureUrl() { throw new UnsupportedOperationException(); }
    public String getStatusMessage() { throw new UnsupportedOperationException(); }
    public String getAccessToken() { throw new UnsupportedOperationException(); }
    public String getNonce() { throw new UnsupportedOperationException(); }
}
