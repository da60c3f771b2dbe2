package com.dalvevo.core.apm.bean;

/**
 * The "manual" part of the APM config, kept by ApmConfigModel.
 */
public class ApmManualBean {
}
