/*
 * Two enums that PlayerProxy stores as its VR settings, with TOUCH and NORMAL as its starting
 * values.
 */
package com.quaviro.videolib.bf.cloud.vr;

/**
 * VR 播放的控制方式与渲染方式
 */
public class BFVRConst {
    public enum ControlMode {
        TOUCH, MOTION
    }

    public enum RenderMode {
        NORMAL, VR
    }
}
