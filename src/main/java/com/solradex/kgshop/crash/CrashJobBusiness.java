/*
 * Uploads stored crash logs and prunes old APK files, both from the app's external cache
 * directory. One call walks the directory once: each file whose name contains .log is read whole
 * and sent to the server as a JSON object with an intro field, and it is deleted only after the
 * server answers with error 0, so failed uploads are retried on a later call. Other files whose
 * path contains .apk are removed once more than a day has passed since their creation, or since
 * their last change before API 26. The single shared instance also serves as the lock that
 * serializes calls.
 */
package com.solradex.kgshop.crash;

import android.os.Build;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CrashJobBusiness {

    /**
     * Created eagerly when the class loads; getInstance hands it out and upLoadAppExceptionLog
     * locks on it.
     */
    private static CrashJobBusiness business = new CrashJobBusiness();

    /**
     * The private constructor keeps the eager instance the only one.
     */
    private CrashJobBusiness() { }

    public void upLoadAppExceptionLog(){
        // The lock covers only scanning and queuing requests; uploads finish later in callbacks,
        // so a second call can resend a log whose first upload has not answered yet.
        synchronized (business) {
            File dir = BaseApplication.getInstance().getApplicationContext().getExternalCacheDir();
            if (dir != null && dir.isDirectory()) {
                StringBuilder info = new StringBuilder();
                for (final File temp : dir.listFiles()) {
                    try {
                        // One builder is reused for every file, so it is emptied first to keep one
                        // log's text out of the next upload.
                        info.delete(0, info.length());
                    } catch (Exception e) {
                        info = new StringBuilder();
                    }
                    // Matches ".log" anywhere in the name, not only as the suffix; both a.log and
                    // a.log.old qualify.
                    if (temp.getName().lastIndexOf(".log") != -1){
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(temp);
                            // Reads in 10 KB chunks and appends each decoded chunk until read
                            // returns -1, so the whole file ends up in one string.
                            byte[] buffer = new byte[10 * 1024];
                            int bytesRead;
                            while ((bytesRead = fileInputStream.read(buffer)) != -1) {

                                info.append(new String(buffer, 0, bytesRead, StandardCharsets.UTF_8));
                            }
                            try {
                                Map<String, String> params = new HashMap<>();
                                // The entire log text becomes the single intro value of the
                                // request body.
                                params.put("intro", info.toString());
                                String json = GsonUtil.parseMapToJson(params);
                                AppApi.getInstance().ordererror(json, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        String error = GsonUtil.getFieldValue(s,"error");
                                        if(EmptyUtils.isNotEmpty(error) && error.equals("0")){
                                            // Deletion happens only on error "0"; any other reply
                                            // or a network error leaves the file for the next
                                            // pass.
                                            if(temp.exists()){
                                                temp.delete();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        e.printStackTrace();
                                    }
                                });
                            } catch (RuntimeException e) {
                            }
                        } catch (IOException localIOException) {

                        } finally {
                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException localIOException2) {
                                }
                            }
                        }
                    }else if (temp.getAbsolutePath().lastIndexOf(".apk") != -1){
                        // Reached only for files not matched as logs; the test above is on the
                        // absolute path, so ".apk" anywhere in it matches.
                        try {
                            if(temp.exists()){
                                long date = 0L;
                                // Creation time through NIO needs API 26; older devices fall back
                                // to the last-modified time.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                    Path path = temp.toPath();
                                    BasicFileAttributes basicFileAttributes = Files.readAttributes(path, BasicFileAttributes.class);
                                    date = basicFileAttributes.creationTime().toMillis();
                                }else{
                                    date = temp.lastModified();
                                }
                                // 24 * 60 * 60 * 1000 is 86,400,000 ms; a file stamped at time T
                                // is deleted once the clock passes T + 86,400,000, and one exactly
                                // a day old waits for a later call.
                                if((System.currentTimeMillis()) > date + 24 * 60 * 60 * 1000L){
                                    temp.delete();
                                }
                            }
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the eagerly created shared instance.
     */
    public static CrashJobBusiness getInstance() {
        return business;
    }

}
