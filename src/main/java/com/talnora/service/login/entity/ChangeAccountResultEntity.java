package com.talnora.service.login.entity;

/**
 * 切换账号结果（回调只传递该对象，不读取字段）
 */
public class ChangeAccountResultEntity {
}
