/*
 * Tests the alarm window. inWindow sets a Calendar to the given hour and minute, converts it and
 * both ends of the window with AlarmTimeLogic, and decides with modular arithmetic, so windows
 * within a day and across midnight are tested alike.
 */
package lib.lannovik.lockservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import lib.lannovik.monitoring.AlarmTimeLogic;
import org.junit.Test;

/** The pause-during-alarm window as ScreenReceiver.checkAlarmTime compares it (both bounds inclusive). */
public class AlarmTimeLogicTest {

    private static boolean inWindow(String window, int hour, int minute) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);
        // Seconds are fixed so the result does not depend on the seconds of the real clock.
        now.set(Calendar.SECOND, 30);
        int current = AlarmTimeLogic.INSTANCE.getCurrentTime(now);
        // The window must be exactly "HH:MM-HH:MM"; the start and end are cut at fixed offsets.
        int start = AlarmTimeLogic.INSTANCE.parseTime(window.substring(0, 5), true);
        int end = AlarmTimeLogic.INSTANCE.parseTime(window.substring(6, 11), false);
        // Both differences are taken mod 24 hours. For 23:30-00:30, end minus start is negative,
        // and floorMod turns it into the one-hour length instead of minus 23 hours.
        return Math.floorMod(current - start, 24 * 3600) <= Math.floorMod(end - start, 24 * 3600);
    }

    @Test
    public void windowWithinTheDay() {
        assertTrue(inWindow("06:30-07:30", 6, 30));
        assertTrue(inWindow("06:30-07:30", 7, 30));
        assertFalse(inWindow("06:30-07:30", 7, 31));
        assertFalse(inWindow("06:30-07:30", 6, 29));
    }

    @Test
    public void windowAcrossMidnight() {
        assertTrue(inWindow("23:30-00:30", 23, 45));
        assertTrue(inWindow("23:30-00:30", 0, 10));
        assertFalse(inWindow("23:30-00:30", 0, 31));
        assertFalse(inWindow("23:30-00:30", 12, 0));
        assertTrue(inWindow("00:00-00:59", 0, 0));
    }
}
