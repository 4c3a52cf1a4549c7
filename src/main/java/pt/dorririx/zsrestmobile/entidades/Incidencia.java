package pt.dorririx.zsrestmobile.entidades;

/**
 * VAT summary of a document for one rate: taxa is the rate, base the sum of the net values, iva
 * the VAT amount and total the sum of the gross values. All start at 0 so they can be
 * accumulated line by line.
 */
public class Incidencia {

    /**
     * There is one summary per rate. Lines with a different rate go into a different Incidencia.
     */
    private double taxa;
    /**
     * Sums of doubles carry binary rounding error, so round to cents before printing or comparing.
     */
    private double base;
    private double iva;
    private double total;

    public double getTaxa() {
        return taxa;
    }

    public void setTaxa(double taxa) {
        this.taxa = taxa;
    }

    public double getBase() {
        return base;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
