// Stand-in for the CN region module's update bean (not part of this TW build): compile-only declarations of
// the members the templates call; absent at run time.
package com.dalvevo.cn.update.bean;

public class QueryDataBean {
    public String getUrl() { throw new UnsupportedOperationException(); }
    public String getPath() { throw new UnsupportedOperationException(); }
    public String getMd5Key() { throw new UnsupportedOperationException(); }
    public long getSize() { throw new UnsupportedOperationException(); }
    public long getHasDownloadSize() { throw new UnsupportedOperationException(); }
}
