/*
 * Static publish-subscribe registry. Callbacks join one shared list. post hands each event to
 * every registered callback in registration order, on the caller's thread.
 */
package com.norrinia.sdxpro.event;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
    /**
     * 事件回调接口
     */
    private static List<EventCallBack> eventCallBackList = new ArrayList<>();

    /**
     * 提供给外部的注册方法
     *
     * @param eventCallBack
     */
    public static void register(EventCallBack eventCallBack) {
        // contains compares with equals, so registering the same callback twice keeps a single
        // entry and a single delivery per post.
        if (eventCallBackList.contains(eventCallBack) == false) {
            eventCallBackList.add(eventCallBack);
        }
    }

    /**
     * 提供给外部的移除事件回调方法
     *
     * @param eventCallBack
     */
    public static void unRegister(EventCallBack eventCallBack) {
        // Removing a callback that was never registered does nothing.
        if (eventCallBackList.contains(eventCallBack)) {
            eventCallBackList.remove(eventCallBack);
        }
    }

    /**
     * post 此事件时，具体的回调方法
     *
     * @param eventData
     */
    public static void post(EventData eventData) {
        // Delivery is synchronous: post returns only after every callback's onEvent has returned.
        for (EventCallBack eventCallBack : eventCallBackList) {
            eventCallBack.onEvent(eventData);
        }
    }


    public static int getCallbackCount() {
        return eventCallBackList.size();
    }
}
