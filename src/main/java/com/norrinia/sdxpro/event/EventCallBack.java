/*
 * Receiver interface that EventBus calls with each posted EventData.
 */
package com.norrinia.sdxpro.event;

public interface EventCallBack {
    /**
     * 事件回调接口
     */
    void onEvent(EventData eventData);
}
