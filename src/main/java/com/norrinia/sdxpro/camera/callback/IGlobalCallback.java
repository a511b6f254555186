/*
 * Generic one-method callback whose typed argument may be null.
 */
package com.norrinia.sdxpro.camera.callback;

import android.support.annotation.Nullable;

public interface IGlobalCallback<T> {
    /**
     * 执行回调
     * @param args 参数
     */
    void executeCallback(@Nullable T args);
}
