// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback (library not served), 2.x callback style.
// Both methods run on the Android main thread; the Response body is already read into the String.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /**
     * There are no onBefore or onAfter hooks here.
     */
    public abstract void onSuccess(String s, Call call, Response response);

    // response is null when no HTTP answer came (network failure); otherwise a non-2xx answer
    public void onError(Call call, Response response, Exception e) {
    }
}
