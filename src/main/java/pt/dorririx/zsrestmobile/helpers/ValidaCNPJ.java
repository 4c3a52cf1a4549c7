/*
 * Validates a 14-digit CNPJ string by recomputing its two mod-11 check digits, and formats one
 * with separators.
 */
package pt.dorririx.zsrestmobile.helpers;

import java.util.InputMismatchException;

public class ValidaCNPJ {
    public static boolean isCNPJ(String CNPJ) {

        // Rejects any length other than 14 and the ten strings of one repeated digit; a null
        // argument throws here.
        if (CNPJ.equals("00000000000000") || CNPJ.equals("11111111111111")
                || CNPJ.equals("22222222222222") || CNPJ.equals("33333333333333")
                || CNPJ.equals("44444444444444") || CNPJ.equals("55555555555555")
                || CNPJ.equals("66666666666666") || CNPJ.equals("77777777777777")
                || CNPJ.equals("88888888888888") || CNPJ.equals("99999999999999")
                || (CNPJ.length() != 14))
            return (false);

        char dig13, dig14;
        int sm, i, r, num, peso;

        try {

            sm = 0;
            peso = 2;
            // Weights run from 2 to 9 and wrap back to 2, starting at the rightmost of the first
            // twelve digits and moving left; each char minus 48 is its digit value.
            for (i = 11; i >= 0; i--) {

                num = (CNPJ.charAt(i) - 48);
                sm = sm + (num * peso);
                peso = peso + 1;
                if (peso == 10)
                    peso = 2;

            }

            // A remainder of 0 or 1 gives digit 0, otherwise 11 minus the remainder, so a sum of
            // 102 leaves remainder 3 and digit 8.
            r = sm % 11;
            if ((r == 0) || (r == 1))
                dig13 = '0';
            else
                dig13 = (char) ((11 - r) + 48);

            sm = 0;
            peso = 2;
            // The second sum covers the first thirteen characters, so the first check digit is
            // weighted too.
            for (i = 12; i >= 0; i--) {
                num = (CNPJ.charAt(i) - 48);
                sm = sm + (num * peso);
                peso = peso + 1;
                if (peso == 10)
                    peso = 2;
            }

            r = sm % 11;
            if ((r == 0) || (r == 1))
                dig14 = '0';
            else
                dig14 = (char) ((11 - r) + 48);

            return dig13 == CNPJ.charAt(12) && (dig14 == CNPJ.charAt(13));
        } catch (InputMismatchException erro) {
            return (false);
        }

    }

    /**
     * Needs at least 14 characters; "12345678901234" becomes "12.345.678.9012-34".
     */
    public static String imprimeCNPJ(String CNPJ) {

        return (CNPJ.substring(0, 2) + "." + CNPJ.substring(2, 5) + "." + CNPJ.substring(5, 8)
                + "." + CNPJ.substring(8, 12) + "-" + CNPJ.substring(12, 14));

    }
}
