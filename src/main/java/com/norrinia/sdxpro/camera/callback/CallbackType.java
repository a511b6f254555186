package com.norrinia.sdxpro.camera.callback;

/**
 * CallbackType        回调类型
 */

public enum CallbackType { 
    ON_CROP,//裁剪
    /**
     * Opening and stopping push are separate values.
     */
    TAG_OPEN_PUSH,//推送
    TAG_STOP_PUSH,//推送
    ON_SCAN;//扫描
}
