/*
 * Holds one complementary product option: its code and source product, price, quantities, flags,
 * comments, translations, selection state, and a nested list of further complementares, so options
 * can form a tree. Apart from plain getters and setters, the only logic is getDescricaoTraducao,
 * which picks a translated description for a country and otherwise falls back to descricao.
 */
package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

public class ProdutoComplementar {
    private int codigo;
    private int prodorigem;
    private double preco;
    private int obrigatorio;
    private double qtd;
    /**
     * Held separately from qtd; neither field's setter touches the other.
     */
    private double qtdSelected;
    private String descricao;
    private int incidencia;
    private ArrayList<Comentario> comentarios;
    /**
     * Same type as this class, so each option can carry its own sub-options to any depth; it stays
     * null until set.
     */
    private ArrayList<ProdutoComplementar> complementares;
    private double fixed_qtd;
    private double max_qtd;
    /**
     * fixo and nivel start at 0 unless set.
     */
    private int fixo=0;
    private int nivel=0;
    private int idComp;
    /**
     * Has a setter but no getter; it is read only by getDescricaoTraducao.
     */
    private ArrayList<EmentaIdiomaTraducao> traducoes;
    private boolean selected;
    /**
     * Starts at 1, unlike the other numeric fields, which default to 0.
     */
    private int valcomplementos=1;


    public ArrayList<ProdutoComplementar> getComplementares() {
        return complementares;
    }

    public void setComplementares(ArrayList<ProdutoComplementar> complementares) {
        this.complementares = complementares;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getProdorigem() {
        return prodorigem;
    }

    public void setProdorigem(int prodorigem) {
        this.prodorigem = prodorigem;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public int getObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(int obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    public double getQtd() {
        return qtd;
    }

    public void setQtd(double qtd) {
        this.qtd = qtd;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getQtdSelected() {
        return qtdSelected;
    }

    public void setQtdSelected(double qtdSelected) {
        this.qtdSelected = qtdSelected;
    }

    public int getIncidencia() {
        return incidencia;
    }

    public void setIncidencia(int incidencia) {
        this.incidencia = incidencia;
    }

    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public double getFixed_qtd() {
        return fixed_qtd;
    }

    public void setFixed_qtd(double fixed_qtd) {
        this.fixed_qtd = fixed_qtd;
    }

    public double getMax_qtd() {
        return max_qtd;
    }

    public void setMax_qtd(double max_qtd) {
        this.max_qtd = max_qtd;
    }

    public int getFixo() {
        return fixo;
    }

    public void setFixo(int fixo) {
        this.fixo = fixo;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
        this.traducoes = traducoes;
    }

    /**
     * Returns the value of the first translation whose typeid is 5, whose country equals
     * id_country and whose field is "descricao". A null id_country, a null or empty list, or no
     * match falls back to descricao. For example, with id_country "en" and one entry of typeid 5,
     * country "en", field "descricao" and value "Salad", the result is "Salad", while "fr" returns
     * descricao.
     */
    public String getDescricaoTraducao(String id_country){
        if (id_country!=null && traducoes!=null && !traducoes.isEmpty())
            for (EmentaIdiomaTraducao t:traducoes)
                if (t.getTypeid()==5 && t.getId_country().equals(id_country) && t.getField().equals("descricao")){
                    return t.getValue();
                }
        return descricao;
    }

    public int getValcomplementos() {
        return valcomplementos;
    }

    public void setValcomplementos(int valcomplementos) {
        this.valcomplementos = valcomplementos;
    }
}
