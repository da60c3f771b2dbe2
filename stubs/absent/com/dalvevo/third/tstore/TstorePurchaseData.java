// Compile-only declaration of the SDK's ONE store wrapper module (com.dalvevo.third.tstore), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.tstore;

public class TstorePurchaseData {
    public String getDeveloperPayload() { throw new UnsupportedOperationException(); }
    public void setDeveloperPayload(String value) { throw new UnsupportedOperationException(); }
    public String getOrderId() { throw new UnsupportedOperationException(); }
    public void setOrderId(String value) { throw new UnsupportedOperationException(); }
    public String getOriginPurchaseData() { throw new UnsupportedOperationException(); }
    public void setOriginPurchaseData(String value) { throw new UnsupportedOperationException(); }
    public String getPackageName() { throw new UnsupportedOperationException(); }
    public void setPackageName(String value) { throw new UnsupportedOperationException(); }
    public String getProductId() { throw new UnsupportedOperationException(); }
    public void setProductId(String value) { throw new UnsupportedOperationException(); }
    public String getPurchaseId() { throw new UnsupportedOperationException(); }
    public void setPurchaseId(String value) { throw new UnsupportedOperationException(); }
    public String getPurchaseToken() { throw new UnsupportedOperationException(); }
    public void setPurchaseToken(String value) { throw new UnsupportedOperationException(); }
    public int getPurchaseState() { throw new UnsupportedOperationException(); }
    public void setPurchaseState(int value) { throw new UnsupportedOperationException(); }
    public long getPurchaseTime() { throw new UnsupportedOperationException(); }
    public void setPurchaseTime(long value) { throw new UnsupportedOperationException(); }
    public int getRecurringState() { throw new UnsupportedOperationException(); }
    public void setRecurringState(int value) { throw new UnsupportedOperationException(); }
    public String getSignature() { throw new UnsupportedOperationException(); }
    public void setSignature(String value) { throw new UnsupportedOperationException(); }
}
