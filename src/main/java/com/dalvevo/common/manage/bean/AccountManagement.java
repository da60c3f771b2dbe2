/*
 * Holds a delete-account version string and a delete-account URL, each with an unchecked getter
 * and setter; either stays null until it is set.
 */
package com.dalvevo.common.manage.bean;

public class AccountManagement {
    private String deleteAccountVersion;
    private String deleteAccountUrl;

    public String getDeleteAccountVersion() {
        return deleteAccountVersion;
    }

    public void setDeleteAccountVersion(String deleteAccountVersion) {
        this.deleteAccountVersion = deleteAccountVersion;
    }

    public String getDeleteAccountUrl() {
        return deleteAccountUrl;
    }

    public void setDeleteAccountUrl(String deleteAccountUrl) {
        this.deleteAccountUrl = deleteAccountUrl;
    }
}
