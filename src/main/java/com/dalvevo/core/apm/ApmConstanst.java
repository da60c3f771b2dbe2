/*
 * Holds three int status constants as public static fields, without behavior.
 */
package com.dalvevo.core.apm;

public class ApmConstanst {
    public static final int BadRequest = 400;
    public static final int DenyRequest = 404;
    public static final int HandleError = 500;
}
