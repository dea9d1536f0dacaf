// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (library not served): an HTTP POST with a body.
package com.lzy.okgo.request;

import okhttp3.Request;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newBuilder() {
        return new Request.Builder().url(parsedUrl()).post(body());
    }
}
