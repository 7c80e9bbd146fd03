/*
 * Wraps an Android Time that is either set to the current moment or parsed from a compact digit
 * string of year, month, day and optionally hour, minute and second, and writes it back out in
 * that same 14-digit layout. It also gives the millisecond difference between two instances and
 * turns an HH:mm:ss string into a number of seconds.
 */
package com.mitetix.admixer.common.util;

import android.text.format.Time;

import com.mitetix.admixer.common.AdMixerLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdTime {
    public Time time = null;

    public AdTime(){
        time = new Time();
        this.time.setToNow();
    }
    
    /**
     * Reads fixed positions, "yyyyMMdd" then optionally "HHmmss"; the month is stored zero-based,
     * so "03" becomes 2, and a non-digit field throws NumberFormatException.
     */
    public AdTime(String time){
        this.time = new Time();
        int len = time.length();
        if(len >= 8){
            this.time.year = Integer.parseInt(time.substring(0, 4));
            this.time.month = Integer.parseInt(time.substring(4, 6)) - 1;
            this.time.monthDay = Integer.parseInt(time.substring(6, 8));
        }
        if(len >= 14){
            this.time.hour = Integer.parseInt(time.substring(8, 10));
            this.time.minute = Integer.parseInt(time.substring(10, 12));
            this.time.second = Integer.parseInt(time.substring(12, 14));
        }
    }

    /**
     * Returns total seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723; a parse failure is
     * logged and yields 0.
     */
    public static int parseSkipOffset(String value) {
        int o = 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
            Date date = f.parse(value);
            o = date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds();
        } catch (ParseException e) {
            AdMixerLog.error("skipOffSet : " + e.getMessage());
        }
        return o;
    }    

    /**
     * Positive when this time is later than the other.
     */
    public long diffMillis(AdTime other){
        long t1 = this.time.toMillis(false);
        long t2 = other.getTime().toMillis(false);
        return t1 - t2;
    }

    public Time getTime(){
        return time;
    }

    @Override
    public String toString(){
        return time.format("%Y%m%d%H%M%S");
    }    
}
