/*
 * Collects standalone helpers: switching the app locale, a list that drops its oldest elements,
 * date arithmetic truncated to whole days, reading the screen width, and drawing a random int.
 */
package lib.lannovik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

import lib.page.core.util.CLog;

public class Util {

    /** Callers that hold the language code ("th") pass it as a string. */
    public static void setAppLocale(Context context, String language) { setAppLocale(context, new Locale(language)); }

    /**
     * The JVM default locale is set before the resources are updated, so if updateConfiguration
     * throws, the default has already changed while the resources have not. The exception is only
     * logged.
     */
    public static void setAppLocale(Context context, Locale locale) {
        try {
            Resources resources = context.getResources();
            Configuration config = new Configuration();
            config.locale = locale;

            Locale.setDefault(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (Exception e) {
            CLog.e("fixLocale(): " + locale + ", e:" + e.getMessage());
        }
    }

    /**
     * This is a non-static inner class, so creating one needs a Util instance.
     */
    public class LimitedSizeQueue<K> extends ArrayList<K> {

        /**
         * Must be set before any add: at its default of 0, each add removes the element it just
         * added.
         */
        public int maxSize;

        @Override
        public boolean add(K k) {
            boolean r = super.add(k);
            if (size() > maxSize) {
                // Drops the oldest elements from the front: with maxSize 3 holding a, b, c, adding
                // d leaves b, c, d. Only add(K) trims; ArrayList's other adding methods do not.
                removeRange(0, size() - maxSize);
            }
            return r;
        }
    }

    /**
     * Formatting to "yyyy-MM-dd" and parsing back drops the time of day, giving local midnight of
     * the day that is `day` days from today; a negative day goes back. Returns null if that round
     * trip fails.
     */
    public static Date getDateDaysFromToday(int day) {
        Calendar cal = new GregorianCalendar();
        Date today = null;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            cal.add(Calendar.DATE, day);
            today = df.parse(df.format(cal.getTime()));
            return today;
        } catch (Exception e) {

        }
        return today;
    }


    /**
     * Parses a "yyyyMMdd" string, shifts it by shift days with Calendar carrying over month and
     * year boundaries, and truncates the result to midnight in the same way. Returns null when the
     * input does not parse.
     */
    public static Date shiftDateString(String date, int shift) {
        Date result = null;
        try {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(df.parse(date));
            calendar.add(Calendar.DATE, shift);

            result = df.parse(df.format(calendar.getTime()));
            return result;
        } catch (Exception e) {

        }
        return result;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics through the activity's window manager and returns
        // its width in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // [0 .. n) int number
    public static int getRandomInt(int n) {
        // The result lies in [0, n); Random.nextInt throws IllegalArgumentException when n is not
        // positive.
        Random generator = new Random();
        return generator.nextInt(n);
    }

}
