// Stand-in for com.evretec.utils.DateUtil, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Current date/time in a SimpleDateFormat pattern; EmvL2 and EmvFlow take the transaction date
// ("yyyyMMdd") and time ("HHmmss") from it.
package com.evretec.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
