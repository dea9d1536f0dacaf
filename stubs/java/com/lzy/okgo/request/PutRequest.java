// Stand-in for OkGo's com.lzy.okgo.request.PutRequest (library not served): an HTTP PUT with a body.
package com.lzy.okgo.request;

import okhttp3.Request;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newBuilder() {
        return new Request.Builder().url(parsedUrl()).put(body());
    }
}
