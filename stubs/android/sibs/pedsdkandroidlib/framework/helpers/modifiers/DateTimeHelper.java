// Stand-in for sibs.pedsdkandroidlib.framework.helpers.modifiers.DateTimeHelper, part of the SIBS
// mPOS PED SDK (not served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from
// the calls of PaymentInfo and PaymentResult (the dateTime of transactions sent to the PED) and of
// MposReceiptPrint, which reads the text back as "date T time . fraction".
package sibs.pedsdkandroidlib.framework.helpers.modifiers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeHelper {

    private DateTimeHelper() {
    }

    /**
     * date in the device's time zone with its UTC offset, such as "2024-01-05T14:30:12.000+01:00".
     */
    public static String getJsonDateTimeWithUTCOffset(Date date) {
        TimeZone zone = TimeZone.getDefault();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(zone);

        int offsetMinutes = zone.getOffset(date.getTime()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return format.format(date) + String.format(Locale.US, "%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
