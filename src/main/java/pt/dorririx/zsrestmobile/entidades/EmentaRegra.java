/*
 * Holds one EmentaRegra record as plain fields: ordem, pvp, inicio and fim strings, app, servico,
 * ementa, codigo, zona and sync, each with a getter and setter. The class has no logic, so any
 * meaning of these values, such as how inicio and fim are compared or which pvp level applies, is
 * decided by the code that reads them.
 */
package pt.dorririx.zsrestmobile.entidades;

public class EmentaRegra {
    private int ordem;
    private int pvp;
    /**
     * Inicio and fim are stored as given; nothing here parses or checks their format.
     */
    private String inicio;
    private String fim;
    private int app;
    private int servico;
    private int ementa;
    private int codigo;
    private int zona;
    private int sync;

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public int getPvp() {
        return pvp;
    }

    public void setPvp(int pvp) {
        this.pvp = pvp;
    }

    public String getFim() {
        return fim;
    }

    public void setFim(String fim) {
        this.fim = fim;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getEmenta() {
        return ementa;
    }

    public void setEmenta(int ementa) {
        this.ementa = ementa;
    }

    public int getServico() {
        return servico;
    }

    public void setServico(int servico) {
        this.servico = servico;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getZona() {
        return zona;
    }

    public void setZona(int zona) {
        this.zona = zona;
    }

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
