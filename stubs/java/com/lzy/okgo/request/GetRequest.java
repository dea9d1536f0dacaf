// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (library not served): an HTTP GET with
// the params as query parameters.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newBuilder() {
        return new Request.Builder().url(urlWithQuery()).get();
    }
}
