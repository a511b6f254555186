// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: a POST whose params form an
// application/x-www-form-urlencoded body, or whose body is the text given to upString.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String mContent;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upString(String content) {
        mContent = content;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() {
        if (mContent != null) {
            // The text is the body, so any params go in the query.
            return new okhttp3.Request.Builder().url(urlWithParams()).post(RequestBody.create(TEXT, mContent));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                form.add(e.getKey(), v);
            }
        }
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
