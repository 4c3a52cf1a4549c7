// Stand-in for com.evretec.utils.CommonUtil, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Turns an EMV amount (n12, minor units, as in tags 9F02 / 9F03) into display text with two
// decimals; EmvL2 and EMVL2 use it for the amounts of the card's transaction log.
package com.evretec.utils;

import java.math.BigDecimal;

public class CommonUtil {

    /** "000000001234" -> "12.34"; null (tag absent) stays null. */
    public static String unformatAmount(String amount) {
        if (amount == null) {
            return null;
        }
        String digits = amount.trim();
        if (digits.isEmpty()) {
            return digits;
        }
        return new BigDecimal(digits).movePointLeft(2).setScale(2).toPlainString();
    }
}
