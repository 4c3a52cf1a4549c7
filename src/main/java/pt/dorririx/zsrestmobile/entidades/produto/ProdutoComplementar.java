/*
 * An item attached to a product, with price, quantities, required flag, order position and
 * incidencia. It can nest further items of the same type in complementares and carry comments and
 * translations. getDescricaoTraducao picks the description text for a country code from traducoes
 * and falls back to descricao. copy() duplicates the whole tree recursively: each nested item,
 * comment and translation is rebuilt through its own copy(). Elsewhere, IncidenciaZeroPredicate
 * reads incidencia to keep only items whose value is zero.
 */
package pt.dorririx.zsrestmobile.entidades.produto;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.EmentaIdiomaTraducao;

public class ProdutoComplementar {

    private int codigo;
    private double preco;
    private int prodorigem;
    private String descricao;

    private double qtd;
    private int obrigatorio;
    private boolean selected;
    private double qtdSelected;
    private int incidencia;
    private ArrayList<ProdutoComplementar> complementares;
    private ArrayList<Comentario> comentarios;
    private double fixed_qtd;
    private double max_qtd;
    /**
     * A new instance starts with fixo 0, nivel 0, valcomplementos 1 and ordempedido 0; copy() then
     * overwrites all four from the source.
     */
    private int fixo = 0;
    private int nivel = 0;
    private int valcomplementos = 1;
    private ArrayList<EmentaIdiomaTraducao> traducoes;
    private int ordempedido = 0;

    public int getOrdempedido() {
        return ordempedido;
    }

    public void setOrdempedido(int ordempedido) {
        this.ordempedido = ordempedido;
    }

    private int idComp;
    /**
     * transient, so Gson ignores it; every newly built instance, including one made by copy(),
     * starts with novo true.
     */
    public transient boolean novo = true;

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
     * Walks traducoes in order and returns the value of the first entry whose typeid is 5, whose
     * id_country equals pais and whose field is "descricao". Otherwise it returns descricao, which
     * may itself be null. For example, with two matching entries for the same pais, the first
     * one's value wins.
     */
    public String getDescricaoTraducao(String pais) {
        String descr = descricao;
        // A null pais or a null or empty traducoes skips the search entirely and returns descricao
        // unchanged.
        if (pais != null && traducoes != null && !traducoes.isEmpty()) {
            for (EmentaIdiomaTraducao traducao : traducoes) {
                if( traducao.getTypeid() == 5 &&  traducao.getId_country().equals(pais) && traducao.getField().equals("descricao")) {
                    descr = traducao.getValue();
                    // Stops at the first match, so a later matching entry never replaces the one
                    // found.
                    break;
                }
            }
        }
        return descr;
    }

    public int getValcomplementos() {
        return valcomplementos;
    }

    public void setValcomplementos(int valcomplementos) {
        this.valcomplementos = valcomplementos;
    }

    /**
     * Scalar fields are copied through their setters. Each list is rebuilt only when the source's
     * list is non-null, so null lists stay null in the copy.
     */
    public ProdutoComplementar copy() {
        ProdutoComplementar pc = new ProdutoComplementar();
        pc.setCodigo(this.codigo);
        pc.setDescricao(this.descricao);
        pc.setObrigatorio(this.obrigatorio);
        pc.setPreco(this.preco);
        pc.setProdorigem(this.prodorigem);
        pc.setQtd(this.qtd);
        pc.setQtdSelected(this.qtdSelected);
        pc.setIncidencia(this.incidencia);
        pc.setFixed_qtd(this.fixed_qtd);
        pc.setMax_qtd(this.max_qtd);
        pc.setFixo(this.fixo);
        pc.setNivel(this.nivel);
        pc.setValcomplementos(this.valcomplementos);
        pc.setOrdempedido(this.ordempedido);

        if(this.comentarios != null) {
            ArrayList<Comentario> comentarios = new ArrayList<>();
            for (Comentario c : this.comentarios)
                comentarios.add(c.copy());
            pc.setComentarios(comentarios);
        }

        if(this.complementares != null) {
            ArrayList<ProdutoComplementar> complementares = new ArrayList<>();
            // Recursive call: each nested ProdutoComplementar copies its own complementares in
            // turn, so the recursion goes as deep as the nesting.
            for (ProdutoComplementar pCo : this.complementares)
                complementares.add(pCo.copy());
            pc.setComplementares(complementares);
        }

        // Each translation is copied through EmentaIdiomaTraducao.copy(), so the copy's
        // getDescricaoTraducao reads its own entries rather than the source's.
        if(this.traducoes != null) {
            ArrayList<EmentaIdiomaTraducao> traducoes = new ArrayList<>();
            for (EmentaIdiomaTraducao eIT : this.traducoes)
                traducoes.add(eIT.copy());
            pc.setTraducoes(traducoes);
        }

        return pc;
    }
}
