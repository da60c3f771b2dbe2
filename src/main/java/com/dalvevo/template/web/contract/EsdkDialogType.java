/*
 * Integer codes that tell apart the user agreement dialog (0) and the privacy agreement dialog
 * (1).
 */
package com.dalvevo.template.web.contract;

public class EsdkDialogType {
    public static final int SERVICE_TYPE = 0;//用户协议
    public static final int PRIVACY_TYPE = 1;//隐私协议
}
