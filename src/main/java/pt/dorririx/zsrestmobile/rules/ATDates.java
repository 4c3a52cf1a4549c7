/*
 * Answers date-threshold questions by comparing a date against fixed LocalDate constants, and
 * every bound counts the threshold day itself as reached. Except for needsAtcudForDate, which
 * takes its date as an argument, the checks read today's date from the system clock in the default
 * time zone.
 */
package pt.dorririx.zsrestmobile.rules;

import java.time.LocalDate;
import java.time.Month;

import pt.dorririx.zsrestmobile.helpers.Logger;

public class ATDates {

    private static final LocalDate dateNeedsAtcud = LocalDate.of(2022, Month.JANUARY, 1);

    private static final LocalDate optionalQRCodeDay = LocalDate.of(2021, Month.JANUARY, 1);
    private static final LocalDate mandatoryQRCodeDay= LocalDate.of(2022, Month.JANUARY, 1);

    /**
     * Expects an ISO yyyy-MM-dd string. Null or unparsable input is logged and yields false rather
     * than throwing.
     */
    public static boolean needsAtcudForDate(String date) {
        try
        {
            LocalDate d = LocalDate.parse(date);
            return (d.isEqual(dateNeedsAtcud) || d.isAfter(dateNeedsAtcud));
        }
        catch (Exception e )
        {
            Logger.w(e);
            return false;
        }
    }

    public static boolean isAtcudInsertDate() {
        LocalDate d = LocalDate.now();
        LocalDate atcudInsertDate = LocalDate.of(2021, Month.JULY,1);
        return (d.isEqual(atcudInsertDate) || d.isAfter(atcudInsertDate));
    }

    public static boolean isOptionalQrCodeDate() {
        LocalDate d = LocalDate.now();
        // Half-open range: true from the optional day up to but excluding the mandatory day, so
        // this method and isMandatoryQrCodeDate are never both true.
        return (d.isEqual(optionalQRCodeDay) || d.isAfter(optionalQRCodeDay)) && d.isBefore(mandatoryQRCodeDay);
    }

    public static boolean isMandatoryQrCodeDate() {
        LocalDate d = LocalDate.now();
        return (d.isEqual(mandatoryQRCodeDay) || d.isAfter(mandatoryQRCodeDay));
    }
}
