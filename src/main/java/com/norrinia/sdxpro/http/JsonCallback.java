package com.norrinia.sdxpro.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.norrinia.sdxpro.bean.ResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Turns the response body into T, the type argument of the anonymous subclass
 * (e.g. {@code new JsonCallback<ResponseBean<UserDetailedBean>>() {…}}), with fastjson.
 *
 * onSuccess gets only a usable envelope. An empty body, or a ResponseBean whose "code" is present
 * and is not 1, goes to onError(Response) like a network failure does; its default hands a message
 * to onError(Response, String): the server's "msg" for a refused request, or a network hint.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String NETWORK_ERROR = "网络异常，请检查网络！";

    public JsonCallback() {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        if (TextUtils.isEmpty(text)) {
            throw new IllegalStateException("empty response body");
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = JSON.parseObject(text, type);
        if (result == null) {
            throw new IllegalStateException("empty response body");
        }
        if (result instanceof ResponseBean) {
            ResponseBean<?> bean = (ResponseBean<?>) result;
            if (bean.code != 1 && JSON.parseObject(text).containsKey("code")) {
                throw new ServerException(bean.code, bean.msg);
            }
        }
        return result;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        String msg = NETWORK_ERROR;
        if (exception instanceof ServerException && !TextUtils.isEmpty(exception.getMessage())) {
            msg = exception.getMessage();
        }
        onError(response, msg);
    }

    /**
     * The failure with a message fit to show the user. Called by onError(Response) unless a
     * subclass overrides that.
     */
    public void onError(Response<T> response, String msg) {
    }

    /**
     * The server answered, but refused the request (envelope code other than 1).
     */
    public static class ServerException extends Exception {

        private final int code;

        public ServerException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
