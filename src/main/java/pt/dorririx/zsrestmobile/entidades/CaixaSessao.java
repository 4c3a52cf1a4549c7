/*
 * Holds the same kinds of values as CaixaDia plus saldoinicial, saldofinal, status and empid, and
 * a nested PagamentosCaixa list whose entries also carry an idcx. It only stores and returns
 * values: there is no constructor logic, no validation and no link between the amounts. For
 * example, saldofinal is whatever was last set and is not computed from saldoinicial and the other
 * totals. All fields start at Java defaults (0, 0.0 or null) until set.
 */
package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

public class CaixaSessao {
    /**
     * status is declared as a double among the amounts, so comparisons go through floating point,
     * and a value set as 1 reads back as 1.0.
     */
    private double saldoinicial, saldofinal, cc, rc, nc, movimento,num,chq , deb, crd, status,fs,etk,ft,tk,vd;
    /**
     * Timestamps stay raw Strings, and comparing them as Strings orders them by characters, not by
     * time, unless the producer uses a sortable format.
     */
    private String data,opencx,dataopen,closecx,dataclose;
    /**
     * caixa is an int here but a double in CaixaDia, so moving a value between the two needs a
     * cast. Casting double to int truncates, so 12.9 becomes 12.
     */
    private int caixa,empid,idcx;
    private ArrayList<PagamentosCaixa> pagamentoscaixa;

    public int getIdcx() {
        return idcx;
    }

    public void setIdcx(int idcx) {
        this.idcx = idcx;
    }

    public int getCaixa() {
        return caixa;
    }

    public void setCaixa(int caixa) {
        this.caixa = caixa;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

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

    public double getSaldoinicial() {
        return saldoinicial;
    }

    public void setSaldoinicial(double saldoinicial) {
        this.saldoinicial = saldoinicial;
    }

    public double getSaldofinal() {
        return saldofinal;
    }

    public void setSaldofinal(double saldofinal) {
        this.saldofinal = saldofinal;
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

    public double getNc() {
        return nc;
    }

    public void setNc(double nc) {
        this.nc = nc;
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

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public double getFs() {
        return fs;
    }

    public void setFs(double fs) {
        this.fs = fs;
    }

    public int getEmpid() {
        return empid;
    }

    public void setEmpid(int empid) {
        this.empid = empid;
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

    /**
     * The accessor is named PagamentosCaixa while the field is pagamentoscaixa. It returns the
     * live list, not a copy, and returns null until the list is set.
     */
    public ArrayList<PagamentosCaixa> getPagamentosCaixa() {
        return pagamentoscaixa;
    }

    /**
     * Keeps the caller's list reference, so the caller and this object share one list.
     */
    public void setPagamentosCaixa(ArrayList<PagamentosCaixa> pagamentoscaixa) {
        this.pagamentoscaixa = pagamentoscaixa;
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
     * Static nested entry type. Its idcx is a separate int with no check that it matches the
     * enclosing object's idcx, so the two can differ.
     */
    public static class PagamentosCaixa{
        private int tipo,idcx;
        private double valor;
        private String data, descricao;

        public int getIdcx() {
            return idcx;
        }

        public void setIdcx(int idcx) {
            this.idcx = idcx;
        }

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
