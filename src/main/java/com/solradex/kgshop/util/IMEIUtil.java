/*
 * Produces a device identifier for the app. getUUID returns the system ANDROID_ID, else the build
 * serial, else an ID kept in the private file text.md, creating and saving a random UUID there
 * when none is stored. readIMEI and writeIMEI keep a value in IMEI.txt at the root of external
 * storage, and getIMEI1 asks TelephonyManager for the device ID on SDK levels below 29. Callers
 * reach these through the shared instance from getInstance.
 */
package com.solradex.kgshop.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class IMEIUtil {
    private static IMEIUtil imeiUtil = null;

    /**
     * Creates the instance on first call; synchronized so two threads calling at once cannot build
     * two instances.
     */
    public static synchronized com.solradex.kgshop.util.IMEIUtil getInstance(){
        if (imeiUtil == null){
            imeiUtil = new com.solradex.kgshop.util.IMEIUtil();
        }
        return imeiUtil;
    }


    /**
     * 存入应用私有文件 text.md
     * @param imei
     * @param context
     */
    void saveIMEI(String imei, Context context){
        FileOutputStream outputStream = null;
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces any earlier content, so the file holds only the latest ID.
            outputStream = context.openFileOutput("text.md", Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(imei);
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                if (writer != null){
                    writer.close();
                }
                if(outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    String getIMEI(Context context){
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        String content = "";
        try {
            inputStream = context.openFileInput("text.md");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // Only the first line is read; for an empty file readLine gives null, which getUUID
            // handles like an empty string.
            content = reader.readLine();
            return content;
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                if (reader != null){
                    reader.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        // Reached when opening or reading fails, so a missing file means "no saved ID".
        return "";
    }

    public String getUUID(Context context){
        try {
            //ANDROID_ID
            String android_id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            // An empty or null value falls through to the next source.
            if (android_id != null && !android_id.equals("")){
                return android_id;
            }
            //Serial Number
            String serial = Build.SERIAL;
            if (serial != null && !serial.equals("")){
                return serial;
            }
        } catch (Exception e){
            // 忽略，改用本地保存的ID
        }
        // On the first run this finds nothing, so it saves a new UUID; later runs read that same
        // UUID back from text.md.
        String imei = getIMEI(context);
        if (imei == null || imei.equals("")){
            imei = UUID.randomUUID().toString();
            saveIMEI(imei, context);
        }

        return imei;
    }

    //*************************************固定ID**************************************//

    private final static String fileName = "IMEI.txt";
    String readIMEI() {
        String res="";
        try{
            File urlFile = new File(Environment.getExternalStorageDirectory(), fileName);
            FileInputStream inputStream = new FileInputStream(urlFile);
            // The file length is taken from available(), and the whole buffer is read in one call
            // and decoded with the default charset.
            int length = inputStream.available();
            byte [] buffer = new byte[length];
            inputStream.read(buffer);
            res = new String(buffer);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Any failure, such as a missing file, leaves the result as an empty string.
        return res;
    }
    void writeIMEI(String str) {
        try{
            File urlFile = new File(Environment.getExternalStorageDirectory(), fileName);
            // Opening without append replaces the file's content with str.
            FileOutputStream outStream = new FileOutputStream(urlFile);
            outStream.write(str.getBytes());
            outStream.close();
            System.out.println("写入成功：");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private String getIMEI1(Context context){
        try {
            // On SDK 29 and above this returns null without calling TelephonyManager.
            if (Build.VERSION.SDK_INT >= 29) {
                return null;
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) return null;
                // Lacking the phone permission makes this throw, and the catch below turns that
                // into null.
                @SuppressLint("MissingPermission") String imei = tm.getDeviceId();
                return imei;
            }
        }catch (Exception e){
            return null;
        }
    }
}
