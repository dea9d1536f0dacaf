// Stand-in for OkGo's request base class (library not served): collects url, headers, params and
// tag, then runs the call through OkHttp and hands the answer to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
        headers.putAll(OkGo.getInstance().getCommonHeaders());
        params.putAll(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R removeAllHeaders() {
        headers.clear();
        return self();
    }

    public R removeAllParams() {
        params.clear();
        return self();
    }

    protected abstract Request.Builder newBuilder();

    protected HttpUrl parsedUrl() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        return parsed;
    }

    protected HttpUrl urlWithQuery() {
        HttpUrl.Builder b = parsedUrl().newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    public void execute(final StringCallback callback) {
        Request.Builder rb = newBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) rb.header(e.getKey(), e.getValue());
        }
        rb.tag(tag);
        final Request request = rb.build();
        final String debugTag = OkGo.getInstance().getDebugTag();
        if (debugTag != null) Log.d(debugTag, request.method() + " " + request.url());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (debugTag != null) Log.d(debugTag, request.url() + " failed: " + e);
                deliver(call, callback, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                ResponseBody rbody = response.body();
                MediaType type = rbody == null ? null : rbody.contentType();
                try {
                    body = rbody == null ? "" : rbody.string();
                } catch (IOException e) {
                    deliver(call, callback, null, response, e);
                    return;
                } finally {
                    response.close();
                }
                Response kept = response.newBuilder()
                        .body(ResponseBody.create(type, body))
                        .build();
                if (debugTag != null) Log.d(debugTag, request.url() + " -> " + kept.code());
                if (kept.isSuccessful()) {
                    deliver(call, callback, body, kept, null);
                } else {
                    deliver(call, callback, null, kept, new IOException("HTTP " + kept.code() + " " + kept.message()));
                }
            }
        });
    }

    private static void deliver(final Call call, final StringCallback callback, final String body,
                                final Response response, final Exception error) {
        if (callback == null || call.isCanceled()) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (error == null) {
                    callback.onSuccess(body, call, response);
                } else {
                    callback.onError(call, response, error);
                }
            }
        });
    }
}
