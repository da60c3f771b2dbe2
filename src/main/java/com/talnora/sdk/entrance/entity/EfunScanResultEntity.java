/*
 * Holds the LoginResultEntity produced for a scan; it stays null until setEntity stores one.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.service.login.entity.LoginResultEntity;

public class EfunScanResultEntity {

    private LoginResultEntity mEntity;

    public LoginResultEntity getEntity() {
        return mEntity;
    }

    public void setEntity(LoginResultEntity entity) {
        this.mEntity = entity;
    }
}
