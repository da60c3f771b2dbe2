// Compile-only declaration of the SDK's Samsung IAP wrapper module (com.dalvevo.third.sams), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.sams;

public class SamsPurchaseEntity {
}
