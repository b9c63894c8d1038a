/*
 * Formats a date as Chinese-style date and minute text in the device's default time zone.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //例如 2024年01月02日 13:45
    public String format(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(date);
    }
}
