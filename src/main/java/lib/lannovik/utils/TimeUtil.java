package lib.lannovik.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.page.core.BaseApplication2;

public class TimeUtil {
    /**
     * 특정 형식의 포맷과 시간을 입력받아서 포맷 설정에 맞게 출력함
     *
     * @param format 출력될 시간 포맷 ( 예: "yyyy-MM-dd hh:mm:ss" )
     * @param millis 표시될 시간(m/s단위, System.currentTimeMillis())
     * @return 포맷화된 시간 저장된 스트링 객체
     */
    public static String formatMillis(String format, long millis) {
        String str_confirm_date = null;
        Date d = new Date(millis);
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        str_confirm_date = sf.format(d);
        return str_confirm_date;
    }

    public static String formatDate(String format, Date date) {
        String str_confirm_date = null;
        SimpleDateFormat sf = new SimpleDateFormat(format);
        str_confirm_date = sf.format(date);
        return str_confirm_date;
    }

    /**
     * Returns 0 when parsing fails, which cannot be told apart from the epoch instant itself.
     */
    public static long parseToMillis(String format, String time) {
        long millis = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = formatter.parse(time);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    /**
     * Follows the device's 12/24-hour setting through the application context.
     */
    public static boolean is24HourClock() {
        new DateFormat();
        return DateFormat.is24HourFormat(BaseApplication2.getAppContext());
    }
}
