/*
 * Turns timestamps received as strings into display text. Most methods take epoch seconds and
 * convert them to milliseconds, either by appending "000" or by multiplying the parsed number by
 * 1000. They then format with SimpleDateFormat in the device's default zone, except for one that
 * is fixed to Asia/Bangkok. getSendTime picks between getSongdaTime for today and getDateToString2
 * for other days, while getTime parses a formatted date string into a relative age. Each call
 * builds its own formatter, so no formatter is shared between threads.
 */
package com.solradex.kgshop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * 配送时间
     */
    public static String getSendTime(String time) {
        String timeType;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        // Example: "1700000000" becomes 1700000000000 ms. A non-numeric string throws
        // NumberFormatException here, and nothing in this method catches it.
        Long timelong = new Long(time + "000").longValue();        // 秒级时间戳补三个0转为毫秒

        String newDate = sdf.format(new Date(timelong));
        // Compares yyyy-MM-dd strings in the default zone, so "today" means the same local
        // calendar date, not within the last 24 hours.
        if (sd.equals(newDate)) {
            timeType = getSongdaTime(time);
        } else {

            // "0" is the epoch, whose date never equals today, so the immediate-delivery label can
            // only be chosen in this branch.
            if(time.equals("0")){
                timeType = "立即配送";
            }else {
                timeType =getDateToString2(time);
            }

        }
        return timeType;
    }
    public static String getTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        String resultTime = null;
        try {
            long curTime = new Date().getTime();
            long inputTime = format.parse(time).getTime();
            // Elapsed seconds. An input time in the future gives a negative value, which falls
            // into the first branch.
            int times = (int)((curTime-inputTime)/1000);
            // Example: 7200 seconds is over 3600 and at most 86400, so the result is 7200/3600 = 2
            // followed by the hours suffix.
            if(times < 60) {
                resultTime = "刚刚";
            }else if(times > 60 && times <= 60*60) {
                resultTime = times/60+"分钟前";
            }else if(times > 60*60 && times <= 60*60*24) {
                resultTime = times/(60*60)+"小时前";
            }else if(times > 60*60*24 && times <= 60*60*24*3) {
                resultTime = times/(60*60*24)+"天前";
            }else {
                // For input shaped yyyy-MM-dd HH:mm:ss, characters 5 through 9 are the MM-dd part.
                resultTime = time.substring(5, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string gives an empty result rather than null.
            resultTime = "";
        }
        return resultTime;
    }
    //时间戳转化成时间
    public static String getDateToString(String time) {
        if(time==null){
            return " ";
        }

        // Starts at the current time and keeps it when the string is not a number, so bad input
        // prints "now" instead of failing.
        Date d = new Date();
        try{
            d.setTime(Long.parseLong(time) * 1000);
        }catch(NumberFormatException e){

        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    public static String getDateToString2(String time) {
        if(time==null){
            return " ";
        }

        // Uses the same fallback to the current time as getDateToString; only the pattern differs,
        // dropping the seconds.
        Date d = new Date();
        try{
            d.setTime(Long.parseLong(time) * 1000);
        }catch(NumberFormatException e){

        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    public static String getDateToManGuToString(String time) {
        if(time==null){
            return " ";
        }

        Date d = new Date();
        try{
            d.setTime(Long.parseLong(time) * 1000);
        }catch(NumberFormatException e){

        }
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//曼谷时区格式化
        // The fixed zone makes the output the same wall-clock text on every device, whatever the
        // device's own zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));
        return dateFormat.format(d);
    }

    //获取送达时间
    public static String getSongdaTime(String timestamp){
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        Long times = Long.valueOf(timestamp);
        int i = Integer.parseInt(timestamp);
        // Multiplying by 1000L widens the int, so the product is computed as a long.
        String date = sdr.format(new Date(i * 1000L));

        return date;
    }

    //时间戳转化时间 1996-01-01
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s + "000");   // 秒级时间戳补三个0转为毫秒
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    //时间戳转化时间 hh:mm
    public static String stampToDatehhss(String s){
        String res;
        // hh is the 12-hour hour, from 01 to 12, with no AM/PM marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        long lt = new Long(s + "000");   // 秒级时间戳补三个0转为毫秒
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
