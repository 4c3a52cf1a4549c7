/*
 * Holds a set of double totals, unparsed date Strings, two int fields and an optional list of
 * nested PagamentoDia entries, exposed through plain getters and setters with no validation or
 * computation. Construction fills in nothing, so every double starts at 0.0, every int at 0, and
 * every String and the list at null until a setter runs. The class does not keep totals consistent
 * with one another or with the list, so the code that fills it must set each value itself.
 */
package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

public class CaixaDia {
    /**
     * These are binary doubles, so adding 0.1 and 0.2 gives 0.30000000000000004 rather than 0.3.
     * Round before displaying or comparing amounts.
     */
    private double vd,num,chq , deb, crd,fs,etk,caixa,ft,rc,nc,cc,movimento,tk;
    /**
     * These Strings are never parsed here, so their format is whatever the producer supplied.
     */
    private String data,opencx,dataopen,closecx,dataclose;
    /**
     * aberto is an int, not a boolean, and no range is enforced, so any int value is stored and
     * returned unchanged.
     */
    private int aberto,idcx;
    private ArrayList<PagamentoDia> pagamentosdia;

    public String getDataopen() {
        return dataopen;
    }

    public void setDataopen(String dataopen) {
        this.dataopen = dataopen;
    }

    public String getOpencx() {
        return opencx;
    }

    public void setOpencx(String opencx) {
        this.opencx = opencx;
    }

    public String getDataclose() {
        return dataclose;
    }

    public void setDataclose(String dataclose) {
        this.dataclose = dataclose;
    }

    public String getClosecx() {
        return closecx;
    }

    public void setClosecx(String closecx) {
        this.closecx = closecx;
    }

    public double getCc() {
        return cc;
    }

    public void setCc(double cc) {
        this.cc = cc;
    }

    public double getRc() {
        return rc;
    }

    public void setRc(double rc) {
        this.rc = rc;
    }

    public double getMovimento() {
        return movimento;
    }

    public void setMovimento(double movimento) {
        this.movimento = movimento;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public double getChq() {
        return chq;
    }

    public void setChq(double chq) {
        this.chq = chq;
    }

    public double getDeb() {
        return deb;
    }

    public void setDeb(double deb) {
        this.deb = deb;
    }

    public double getCrd() {
        return crd;
    }

    public void setCrd(double crd) {
        this.crd = crd;
    }

    public double getCaixa() {
        return caixa;
    }

    public void setCaixa(double caixa) {
        this.caixa = caixa;
    }

    public double getFs() {
        return fs;
    }

    public void setFs(double fs) {
        this.fs = fs;
    }

    public double getEtk() {
        return etk;
    }

    public void setEtk(double etk) {
        this.etk = etk;
    }

    public double getFt() {
        return ft;
    }

    public void setFt(double ft) {
        this.ft = ft;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getAberto() {
        return aberto;
    }

    public void setAberto(int aberto) {
        this.aberto = aberto;
    }

    public int getIdcx() {
        return idcx;
    }

    public void setIdcx(int idcx) {
        this.idcx = idcx;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object; it returns null if the list was never set.
     */
    public ArrayList<PagamentoDia> getPagamentosdia() {
        return pagamentosdia;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that list show through
     * here.
     */
    public void setPagamentosdia(ArrayList<PagamentoDia> pagamentosdia) {
        this.pagamentosdia = pagamentosdia;
    }

    public double getNc() {
        return nc;
    }

    public void setNc(double nc) {
        this.nc = nc;
    }

    public double getTk() {
        return tk;
    }

    public void setTk(double tk) {
        this.tk = tk;
    }

    public double getVd() {
        return vd;
    }

    public void setVd(double vd) {
        this.vd = vd;
    }

    /**
     * Static, so entries can be created without an enclosing CaixaDia. Like the outer class it
     * only holds values, with tipo as an unchecked int.
     */
    public static class PagamentoDia{
        private int tipo;
        private double valor;
        private String data, descricao;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getTipo() {
            return tipo;
        }

        public void setTipo(int tipo) {
            this.tipo = tipo;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }
    }
}
