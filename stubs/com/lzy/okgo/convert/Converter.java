// Stand-in for OkGo 3's com.lzy.okgo.convert.Converter: turns an okhttp3 response into T.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on a background thread; anything thrown here reaches onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
