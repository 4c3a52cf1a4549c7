package pt.dorririx.zsrestmobile.entidades;

/**
 * Customer card (consumption or prepaid). A card is used as table number 2000 + numero. estado is
 * the card state (0 inactive, 1 active, 2 blocked, 3 cancelled, with data and motivo telling when
 * and why), prepago marks a prepaid card whose saldo is the balance, minimo/maximo the minimum
 * consumption and the credit limit (mingrupo/maxgrupo the same limits for its group). restricted
 * is 1 when the card may only be used for some products.
 */
public class Cartao {

    private int numero;
    /**
     * An int code, not a flag. Compare it against the listed values rather than against zero.
     */
    private int estado;
    private int zona;
    private double mingrupo;
    private double maxcredito;
    private int perfil;
    private double maximo;
    private String motivo;
    private double maxgrupo;
    private int creditos;
    private int serie;
    /**
     * Amounts are doubles, so sums carry binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round before comparing with minimo or maximo.
     */
    private double saldo;
    /**
     * Kept as the text received; it is not parsed here.
     */
    private String data;
    private double minimo;
    private int cliente;
    /**
     * An int, not a boolean; check it by value.
     */
    private int prepago;
    private String gravacao;
    private int restricted;

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public int getZona() {
        return zona;
    }

    public void setZona(int zona) {
        this.zona = zona;
    }

    public double getMingrupo() {
        return mingrupo;
    }

    public void setMingrupo(double mingrupo) {
        this.mingrupo = mingrupo;
    }

    public double getMaxcredito() {
        return maxcredito;
    }

    public void setMaxcredito(double maxcredito) {
        this.maxcredito = maxcredito;
    }

    public int getPerfil() {
        return perfil;
    }

    public void setPerfil(int perfil) {
        this.perfil = perfil;
    }

    public double getMaximo() {
        return maximo;
    }

    public void setMaximo(double maximo) {
        this.maximo = maximo;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public double getMaxgrupo() {
        return maxgrupo;
    }

    public void setMaxgrupo(double maxgrupo) {
        this.maxgrupo = maxgrupo;
    }

    public int getCreditos() {
        return creditos;
    }

    public void setCreditos(int creditos) {
        this.creditos = creditos;
    }

    public int getSerie() {
        return serie;
    }

    public void setSerie(int serie) {
        this.serie = serie;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public double getMinimo() {
        return minimo;
    }

    public void setMinimo(double minimo) {
        this.minimo = minimo;
    }

    public int getCliente() {
        return cliente;
    }

    public void setCliente(int cliente) {
        this.cliente = cliente;
    }

    public int getPrepago() {
        return prepago;
    }

    public void setPrepago(int prepago) {
        this.prepago = prepago;
    }

    public String getGravacao() {
        return gravacao;
    }

    public void setGravacao(String gravacao) {
        this.gravacao = gravacao;
    }

    /**
     * Returns the int value, not a boolean, despite the "is" prefix. Callers compare it with 1.
     */
    public int isRestricted() {
        return restricted;
    }

    public void setRestricted(int restricted) {
        this.restricted = restricted;
    }
}
