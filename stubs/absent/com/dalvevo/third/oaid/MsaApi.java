// Compile-only declaration of the SDK's MSA OAID wrapper module (com.dalvevo.third.oaid), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.oaid;

import android.content.Context;

public class MsaApi {
    public static MsaApi getInstance() { throw new UnsupportedOperationException(); }
    public void init(Context context) { throw new UnsupportedOperationException(); }
    public String getOaid() { throw new UnsupportedOperationException(); }
    public String getImid(Context context) { throw new UnsupportedOperationException(); }
}
