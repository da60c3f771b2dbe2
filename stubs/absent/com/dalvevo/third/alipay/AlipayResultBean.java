// Compile-only declaration of the SDK's Alipay wrapper module (com.dalvevo.third.alipay), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.alipay;

public class AlipayResultBean {
}
