/*
 * Keeps one process-wide map from CallbackType to a callback for callers to look up later.
 */
package com.norrinia.sdxpro.camera.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Global callbacks by type; a new callback of a type replaces the old one.
 */
public class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<CallbackType, IGlobalCallback<?>> mCallbacks = new HashMap<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this, so several adds can be chained.
     */
    public CallbackManager addCallback(CallbackType type, IGlobalCallback<?> callback) {
        mCallbacks.put(type, callback);
        return this;
    }

    /**
     * Unchecked cast: it returns null for an unregistered type, and a wrong T fails only later
     * with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> IGlobalCallback<T> getCallback(CallbackType type) {
        return (IGlobalCallback<T>) mCallbacks.get(type);
    }
}
