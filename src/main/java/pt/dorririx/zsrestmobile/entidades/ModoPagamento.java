/*
 * Integer codes for payment methods; the values are not contiguous, so match them by constant, not
 * by range or position.
 */
package pt.dorririx.zsrestmobile.entidades;

public class ModoPagamento {
    public static final int DINHEIRO=1;
    public static final int CHEQUE=2;
    public static final int CDEBITO=3;
    public static final int CCREDITO=4;
    public static final int DESDOBRADO = 9;
    public static final int EUROTICKET = 12;

    public static final int MEOWALLET = 17;
    public static final int SEAMLESS = 18;
    public static final int MBWAY = 20;


}
