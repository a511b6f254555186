package com.norrinia.sdxpro.event;

/**
 * One event posted through EventBus: an action code (see EventAction) and its payload.
 */
public class EventData<T> {

    private final int action;
    private final T data;

    public EventData(int action, T data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
