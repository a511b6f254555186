package com.norrinia.sdxpro.appupdate;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Extends Serializable, so an implementation and everything it holds must also be serializable, or
 * serializing it fails at runtime.
 */
public interface HttpManager extends Serializable {
    /**
     * 异步 Get 请求
     *
     * @param url      请求链接
     * @param params   请求参数
     * @param callBack 请求成功或失败回调接口
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);


    /**
     * 异步 Post 请求
     *
     * @param url      请求链接
     * @param params   请求参数
     * @param callBack 请求成功或失败回调接口
     */
    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);


    /**
     * 下载文件
     *
     * @param url          请求链接
     * @param destFileDir  目标文件存储的文件夹路径
     * @param destFileName 目标文件存储的文件名
     * @param callBack     下载成功或失败回调接口
     */
    void download(@NonNull String url, @NonNull String destFileDir, @NonNull String destFileName, @NonNull FileCallback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }


    interface FileCallback {
        void onBefore();

        /**
         * progress is a float and total is a long. The implementation decides their units.
         */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
