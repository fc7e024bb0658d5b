/*
 * Formats the current time using the default locale's date-time style.
 */
package com.zalbetro.trade.assistor.util;

import java.text.DateFormat;
import java.util.Date;

public class DateUtils {

    public static String currentDateTime() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }

}
