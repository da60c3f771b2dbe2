// Compile-only declaration of the SDK's Weibo wrapper module (com.dalvevo.third.weibo), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.weibo;

public class WeiboUser {
    public String getUid() { throw new UnsupportedOperationException(); }
    public String getAccessToken() { throw new UnsupportedOperationException(); }
    public long getExpiresTime() { throw new UnsupportedOperationException(); }
    public String getRefreshToken() { throw new UnsupportedOperationException(); }
    public String getScreenName() { throw new UnsupportedOperationException(); }
}
