package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

/**
 * One digital menu as listed by the server; its sections are fetched separately and attached with
 * setSeccoes.
 */
public class EmentaEmenta {

    private int codigo;
    private String nome;
    private int sync;
    /**
     * Null until setSeccoes is called, so check it before iterating. nome and sync have setters
     * but no getters.
     */
    private ArrayList<EmentaSeccao> seccoes;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public ArrayList<EmentaSeccao> getSeccoes() {
        return seccoes;
    }

    public void setSeccoes(ArrayList<EmentaSeccao> seccoes) {
        this.seccoes = seccoes;
    }
}
