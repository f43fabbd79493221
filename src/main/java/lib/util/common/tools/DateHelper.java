package lib.util.common.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * E.g. "2024-05-01 08:30:00".
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * A time in milliseconds since 1970, formatted as {@link #format(Date)}.
     */
    public static String formatTime(long millis) {
        return format(new Date(millis));
    }
}
