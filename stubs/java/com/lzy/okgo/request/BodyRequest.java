// Stand-in for OkGo's body request base (library not served): POST/PUT bodies. A JSON body set by
// upJson is sent as is; otherwise params go as form fields, or as multipart parts when files are added.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends BaseRequest<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    protected String json;

    protected BodyRequest(String url) {
        super(url);
    }

    public R addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        if (files != null) list.addAll(files);
        return self();
    }

    public R upJson(String json) {
        this.json = json;
        return self();
    }

    @Override
    public R removeAllParams() {
        fileParams.clear();
        return super.removeAllParams();
    }

    protected RequestBody body() {
        if (json != null) return RequestBody.create(JSON, json);
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) multi.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, List<File>> e : fileParams.entrySet()) {
            for (File f : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mt, f));
            }
        }
        return multi.build();
    }
}
