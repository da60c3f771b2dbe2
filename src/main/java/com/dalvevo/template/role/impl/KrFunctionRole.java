/*
 * Role hooks in which only login acts: it asks KrEntrance to check pay orders for the role. The
 * other four methods are empty.
 */
package com.dalvevo.template.role.impl;

import android.app.Activity;

import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.contract.EsdkRoleEntity;

public class KrFunctionRole implements IRole {

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void login(Activity activity, EsdkRoleEntity entity) {
        PayEntity payEntity = new PayEntity();
        // Only the role id and server code are copied into the PayEntity; entity must be non-null
        // here, or login throws NullPointerException.
        payEntity.setRoleId(entity.getRoleId());
        payEntity.setServerCode(entity.getServerCode());
        KrEntrance.checkPayOrder(activity, payEntity);
    }

    @Override
    public void logout(Activity activity, EsdkRoleEntity entity) {

    }

    @Override
    public void upgrade(Activity activity, EsdkRoleEntity entity) {

    }

    @Override
    public void event(Activity activity, EsdkRoleEntity entity, String key) {

    }
}
