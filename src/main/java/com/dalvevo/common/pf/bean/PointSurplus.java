package com.dalvevo.common.pf.bean;

/**
 * Reply of point_surplus.shtml: the user's remaining points.
 */
public class PointSurplus {
    private String code;
    private String message;
    /**
     * sumPoint is text and not parsed here; null when the reply omits it.
     */
    private String sumPoint;

    public String getSumPoint() {
        return sumPoint;
    }
}
