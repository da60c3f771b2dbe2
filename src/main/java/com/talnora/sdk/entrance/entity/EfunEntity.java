/*
 * Serializable base entity that keeps only the game account id passed to its constructor.
 */
package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * 作用: 实体基类，携带游戏账号id（可为空）
 */
public class EfunEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;//游戏账号id，即平台uid

    public EfunEntity(String userId) {
        this.userId = userId;
    }
}
