package com.solradex.kgshop.util;

import com.blankj.utilcode.util.LogUtils;
import com.solradex.kgshop.Base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes every response through unchanged. When the HTTP status equals the watched code (401: the
 * session is no longer valid), the business service is told "logout" so that its notification
 * shows the logged-out state and it stops polling orders. Screens still handle the reply
 * themselves.
 */
public class GlobalCodeInterceptor implements Interceptor {
    private final int code;

    /**
     * code is the HTTP status to watch, such as 401.
     */
    public GlobalCodeInterceptor(int code) {
        this.code = code;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response is always returned unchanged, so callers still see the watched status.
        Response response = chain.proceed(chain.request());
        if (response.code() == code) {
            LogUtils.e("GlobalCodeInterceptor code=" + code + " url=" + chain.request().url());
            // Sent once per matching reply, so several failing requests each send logout.
            BaseApplication.getInstance().changeServiceStatus("logout");
        }
        return response;
    }
}
