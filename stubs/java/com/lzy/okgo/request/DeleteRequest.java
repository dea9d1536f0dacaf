// Stand-in for OkGo's com.lzy.okgo.request.DeleteRequest (library not served): an HTTP DELETE with
// the params as query parameters.
package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * Unlike OkGo, whose DeleteRequest is a body request, this stub sends no body and puts the params
 * into the query.
 */
public class DeleteRequest<T> extends BaseRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newBuilder() {
        return new Request.Builder().url(urlWithQuery()).delete();
    }
}
