// Compile-only declaration of the SDK's WeChat wrapper module (com.dalvevo.third.wechat), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.wechat;

public class WechatUser {
    public String getCode() { throw new UnsupportedOperationException(); }
    public String getCountry() { throw new UnsupportedOperationException(); }
    public String getLanguage() { throw new UnsupportedOperationException(); }
}
