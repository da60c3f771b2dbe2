package com.dalvevo.common.feature.bean;

/**
 * Result of a real-name check, handed to RealNameListener.
 */
public class RealNameBean {
}
