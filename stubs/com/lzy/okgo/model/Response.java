// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the converted body or the failure of one call.
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawResponse = rawResponse;
        return r;
    }

    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable exception) {
        Response<T> r = new Response<>();
        r.rawResponse = rawResponse;
        r.exception = exception;
        return r;
    }

    public T body() {
        return body;
    }

    /** The HTTP status, or -1 when no response arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP reason phrase, or null when no response arrived. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
