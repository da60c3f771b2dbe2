// Stand-in for the AE region module's platform entity (not part of this TW build): compile-only declarations
// of the members AePlatform calls; absent at run time.
package com.dalvevo.ae.pf.entrance;

/**
 * Every setter and getRoleId throws UnsupportedOperationException, so no value is stored and none
 * can be read back.
 */
public class AePlatformEntity {
    public void setUid(String v) { throw new UnsupportedOperationException(); }
    public void setSign(String v) { throw new UnsupportedOperationException(); }
    public void setTimestamp(String v) { throw new UnsupportedOperationException(); }
    public void setLoginType(String v) { throw new UnsupportedOperationException(); }
    public void setServerCode(String v) { throw new UnsupportedOperationException(); }
    public void setRoleId(String v) { throw new UnsupportedOperationException(); }
    public String getRoleId() { throw new UnsupportedOperationException(); }
    public void setCreditId(String v) { throw new UnsupportedOperationException(); }
    public void setRoleName(String v) { throw new UnsupportedOperationException(); }
    public void setEfunLevel(String v) { throw new UnsupportedOperationException(); }
    public void setAppKey(String v) { throw new UnsupportedOperationException(); }
    public void setArea(String v) { throw new UnsupportedOperationException(); }
    public void setPayFrom(String v) { throw new UnsupportedOperationException(); }
    public void setPlatformType(String v) { throw new UnsupportedOperationException(); }
    public void setGameCode(String v) { throw new UnsupportedOperationException(); }
    public void setLanguage(String v) { throw new UnsupportedOperationException(); }
    public void setIconRight(boolean v) { throw new UnsupportedOperationException(); }
}
