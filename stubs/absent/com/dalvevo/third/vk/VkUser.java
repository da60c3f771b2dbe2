// Compile-only declaration of the SDK's VK wrapper module (com.dalvevo.third.vk), called members
// only. Not part of the TW build: deleted from the classes before run, so the proxy's own
// NoClassDefFoundError guard runs.
package com.dalvevo.third.vk;

public class VkUser {
    public String getUserId() { throw new UnsupportedOperationException(); }
    public String getAccessToken() { throw new UnsupportedOperationException(); }
    public String getSecret() { throw new UnsupportedOperationException(); }
    public String getEmail() { throw new UnsupportedOperationException(); }
    public String getFirstName() { throw new UnsupportedOperationException(); }
    public String getLastName() { throw new UnsupportedOperationException(); }
}
