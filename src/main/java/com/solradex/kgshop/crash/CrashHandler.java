/*
 * Writes crash reports as .log files in the app's external cache directory and shuts the app down
 * after an uncaught exception. Creating a CrashHandler registers it as the default handler for
 * every thread, so building one instance early is what enables it. Each report holds system info,
 * user info, a fixed app tag, a timestamp and then either a stack trace or a caller's message;
 * CrashJobBusiness later uploads these files. Nothing is written when external storage is not
 * mounted or no cache directory is available.
 */
package com.solradex.kgshop.crash;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.solradex.kgshop.Base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Second-resolution stamp used in file names, so two reports in the same second share one
     * name.
     */
    DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    DateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Device manufacturer and model joined by an underscore; every report file name starts with
     * it.
     */
    String fileName;

    public CrashHandler() {
        // Registration happens in the constructor, so an instance replaces any earlier default
        // handler as soon as it is built.
        Thread.setDefaultUncaughtExceptionHandler(this);
        fileName = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The report is written first because the two calls after it end the app, System.exit(0)
        // stopping the process after the app's own exit routine.
        handleException(e);
        BaseApplication.getInstance().exit();
        System.exit(0);
    }

    private void handleException(Throwable ex) {
        if(ex == null){
            return;
        }
        // A null path means no usable storage, and the crash is not recorded.
        String str = getCrashReportPath();
        if (str != null){
            FileOutputStream fos = null;
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                // Opened in append mode, so a second crash in the same second adds to that file
                // instead of overwriting it.
                fos = new FileOutputStream(str, true);
                fos.write(BaseApplication.getInstance().getSystemInfo().getBytes(StandardCharsets.UTF_8));
                fos.write(BaseApplication.getInstance().getUserInfoString().getBytes(StandardCharsets.UTF_8));
                fos.write("APP_INFO:91_1.7.8.6\\n".getBytes(StandardCharsets.UTF_8));
                fos.write((simpleDateFormatFull.format(Calendar.getInstance().getTime()) + "\\n").getBytes(StandardCharsets.UTF_8));
                // The stack trace was printed into the PrintWriter; flushing it makes sure the
                // whole trace is in the StringWriter before it is copied to the file.
                pw.flush();
                fos.write(sw.toString().getBytes(StandardCharsets.UTF_8));
                fos.flush();
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            } finally {
                if (fos != null) {

                    try{
                        fos.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private String getCrashReportPath() {
        Log.e("CrashHandler","getCrashReportPath");
        // A path is returned only when storage is mounted and the external cache directory exists;
        // otherwise null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File dir = BaseApplication.getInstance().getApplicationContext().getExternalCacheDir();
            if (dir != null){
                // Names follow the form
                // manufacturer_model_version91_yyyyMMddHHmmss_crash_report.log, which puts them in
                // the .log files CrashJobBusiness uploads.
                return new File(dir, fileName+ "_version91_" + simpleDateFormat.format(Calendar.getInstance().getTime()) + "_crash_report.log").getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Static, so any code can record a non-fatal message in a report file of the same naming
     * scheme without a registered handler.
     */
    public static void handleDataException(String message) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = BaseApplication.getInstance().getApplicationContext().getExternalCacheDir();
            String fileName = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
            if (dir != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                DateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                String str = new File(dir, fileName + "_version91_" + simpleDateFormat.format(Calendar.getInstance().getTime()) + "_crash_report.log").getAbsolutePath();
                FileOutputStream fos = null;
                try {
                    // Unlike handleException this stream is opened without append, so a second
                    // report in the same second replaces the first.
                    fos = new FileOutputStream(str);
                    fos.write(BaseApplication.getInstance().getSystemInfo().getBytes());
                    fos.write(BaseApplication.getInstance().getUserInfoString().getBytes(StandardCharsets.UTF_8));
                    fos.write("APP_INFO:91_1.7.8.6\\n".getBytes(StandardCharsets.UTF_8));
                    fos.write((simpleDateFormatFull.format(Calendar.getInstance().getTime()) + "\\n").getBytes(StandardCharsets.UTF_8));
                    // The caller's message takes the place of a stack trace.
                    fos.write((message + "\\n").getBytes(StandardCharsets.UTF_8));

                    fos.flush();
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();
                } finally {
                    if (fos != null) {
                        try{
                            fos.close();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

            }
        }
    }

}
