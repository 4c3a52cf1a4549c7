package pt.dorririx.zsrestmobile.entidades;

/**
 * MB WAY transaction exchanged with the server, both as the request (charge, check, cancel) and as
 * the reply. identificador is the phone as "prefix#number"; statusCode "000" means success, and a
 * completed payment also carries token and timestamp. spg2 selects the SPG v2.3 interface instead
 * of the standalone one.
 */
public class MBWayTransaction {

    private String descricao;
    /**
     * Kept as one string in the form "prefix#number", with '#' between the dialling prefix and the
     * number.
     */
    private String identificador;
    private double valor_compra;
    private int id_tpa;
    private String id_transacao;
    /**
     * A string, not a number: compare with "000", because parsing it would drop the leading zeros.
     */
    private String statusCode;
    private String statusMessage;
    /**
     * token and timestamp have no setters. Only the reply fills them, so in a request they are
     * null.
     */
    private String token;
    private String timestamp;
    /**
     * false selects the standalone interface and true selects SPG v2.3.
     */
    private boolean spg2;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public double getValor_compra() {
        return valor_compra;
    }

    public void setValor_compra(double valor_compra) {
        this.valor_compra = valor_compra;
    }

    public int getId_tpa() {
        return id_tpa;
    }

    public void setId_tpa(int id_tpa) {
        this.id_tpa = id_tpa;
    }

    public String getId_transacao() {
        return id_transacao;
    }

    public void setId_transacao(String id_transacao) {
        this.id_transacao = id_transacao;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isSpg2() {
        return spg2;
    }

    public void setSpg2(boolean spg2) {
        this.spg2 = spg2;
    }
}
