package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Extra (complementary product) attached to an order line, or to another extra through id2. qtd
 * is the quantity ordered and valor its total value; qtdConfig is the quantity mode of the
 * product (0 follows the parent quantity, 1 and 3 the chosen quantity, 2 a fixed quantity).
 * incidencia 1 means the extra stays under its parent; any other value makes it a separate order
 * line. fixo and nivel place it in a menu, ordempedido is the course it is sent with and impstatus
 * its printing state (2 = suspended).
 */
public class Complementar {

    private int id;
    private int id2;
    private int codigo;
    private String descricao;
    private double qtd;
    private int qtdConfig;
    private double valor;
    private int mesa;
    private int lugar;
    private int novo;
    private int fixo;
    private int nivel;
    private int impstatus;
    private int incidencia;
    private int ordempedido;

    private ArrayList<Comentario> comentarios;
    private ArrayList<Complementar> complementares;

    /**
     * Field-by-field copy; the comment and sub-extra lists are copied element by element, and a
     * null list stays null.
     */
    public Complementar copy() {
        // Deep copy: new lists with each element copied, so editing the copy's lists or items
        // leaves the original untouched.
        Complementar c = new Complementar();
        c.id = id;
        c.id2 = id2;
        c.codigo = codigo;
        c.descricao = descricao;
        c.qtd = qtd;
        c.qtdConfig = qtdConfig;
        c.valor = valor;
        c.mesa = mesa;
        c.lugar = lugar;
        c.novo = novo;
        c.fixo = fixo;
        c.nivel = nivel;
        c.impstatus = impstatus;
        c.incidencia = incidencia;
        c.ordempedido = ordempedido;

        if (comentarios != null) {
            c.comentarios = new ArrayList<>();
            for (Comentario comentario : comentarios)
                c.comentarios.add(comentario.copy());
        }

        // Recurses through every level of sub-extras, so the tree must not contain a cycle.
        if (complementares != null) {
            c.complementares = new ArrayList<>();
            for (Complementar complementar : complementares)
                c.complementares.add(complementar.copy());
        }

        return c;
    }

    /**
     * Two extras are equal when all their own values match; the comment and sub-extra lists are
     * compared separately by the callers.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Complementar)) return false;
        Complementar c = (Complementar) o;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, unlike ==. qtd and valor
        // are compared this way.
        return id == c.id && id2 == c.id2 && codigo == c.codigo
                && Double.compare(qtd, c.qtd) == 0 && qtdConfig == c.qtdConfig
                && Double.compare(valor, c.valor) == 0
                && mesa == c.mesa && lugar == c.lugar && novo == c.novo
                && fixo == c.fixo && nivel == c.nivel && impstatus == c.impstatus
                && incidencia == c.incidencia && ordempedido == c.ordempedido
                && Objects.equals(descricao, c.descricao);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, so equal extras always hash equal. Extras
        // that differ only in novo, fixo, impstatus, incidencia or qtdConfig share a hash.
        return Objects.hash(id, id2, codigo, descricao, qtd, valor, mesa, lugar, nivel, ordempedido);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getQtd() {
        return qtd;
    }

    public void setQtd(double qtd) {
        this.qtd = qtd;
    }

    public int getQtdConfig() {
        return qtdConfig;
    }

    public void setQtdConfig(int qtdConfig) {
        this.qtdConfig = qtdConfig;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getMesa() {
        return mesa;
    }

    public void setMesa(int mesa) {
        this.mesa = mesa;
    }

    public int getLugar() {
        return lugar;
    }

    public void setLugar(int lugar) {
        this.lugar = lugar;
    }

    public int getNovo() {
        return novo;
    }

    public void setNovo(int novo) {
        this.novo = novo;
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

    public int getImpstatus() {
        return impstatus;
    }

    public void setImpstatus(int impstatus) {
        this.impstatus = impstatus;
    }

    public int getIncidencia() {
        return incidencia;
    }

    public void setIncidencia(int incidencia) {
        this.incidencia = incidencia;
    }

    public int getOrdempedido() {
        return ordempedido;
    }

    public void setOrdempedido(int ordempedido) {
        this.ordempedido = ordempedido;
    }

    /**
     * Returns the list itself, so changes made through it change this extra.
     */
    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    /**
     * Stores the given list without copying it.
     */
    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public ArrayList<Complementar> getComplementares() {
        return complementares;
    }

    public void setComplementares(ArrayList<Complementar> complementares) {
        this.complementares = complementares;
    }
}
