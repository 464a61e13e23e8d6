package unnamed;

import java.util.Locale;

/** Times around a project's sale start. */
public class DateUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The sale starting at startTime is still ahead. */
    public static boolean isAhead(long startTime) {
        return startTime > System.currentTimeMillis();
    }

    /** The sale starting at startTime begins within the next 24 hours. */
    public static boolean isWithinDay(long startTime) {
        return isAhead(startTime) && startTime - System.currentTimeMillis() < DAY;
    }

    /** A remaining time as HTML in this colour (RRGGBB): "1天02:03:04", without days below one. */
    public static String formatRemaining(String color, long remaining) {
        long seconds = remaining / 1000;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return String.format("<font color='#%s'>%s%s</font>", color, seconds >= 86400 ? seconds / 86400 + "天" : "", time);
    }
}
