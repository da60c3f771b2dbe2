/*
 * Produces the IThirdPlatform for a caller without exposing which implementation is chosen.
 */
package com.dalvevo.template.customize.third;

public interface IThirdPlatformFactory {
    IThirdPlatform getThirdPlatform();
}
