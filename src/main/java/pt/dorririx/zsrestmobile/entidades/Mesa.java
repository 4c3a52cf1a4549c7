package pt.dorririx.zsrestmobile.entidades;

import java.util.Objects;

/**
 * A table of a zone. numeroobjecto is the table number and identifies it; nomeMesa, when set, is
 * the name shown instead of nome. estado is the table state (0/1 free, 2 occupied, 5 web order,
 * 6 bill requested, 10/11 payment in progress); estado2 keeps the state last received from the
 * server. total, pessoas, subcontas and suspensos (1 when some line is suspended) describe its
 * current consumption. The remaining fields place the table on the zone map: tipoobjecto (0 for a
 * table), image, position and size, label position, size and colour, and the position of the
 * state icon.
 */
public class Mesa {

    /**
     * This number identifies the table, so two objects with the same number are the same table.
     */
    private int numeroobjecto;
    private String nome;
    /**
     * When null, the cell shows nome.
     */
    private String nomeMesa;
    private int lugares;
    private int estado;
    /**
     * estado2 is not part of areLayoutContentsTheSame. A change only here does not count as a
     * content change.
     */
    private int estado2;
    private int zona;
    private int subcontas;
    private double total;
    private int pessoas;
    private int suspensos;

    /**
     * No setter, so this is only set from server data; 0 means a table.
     */
    private int tipoobjecto;
    private String imagem;
    private int posx;
    private int posy;
    private int largura;
    private int altura;
    private int fontx;
    private int fonty;
    private int fntsize;
    private String fntcolor;
    private int estadox;
    private int estadoy;

    /**
     * True when a table cell would show the same thing for both: number and names, state, total,
     * people, sub-accounts and suspended flag.
     */
    public boolean areLayoutContentsTheSame(Mesa other) {
        // Only the fields a table cell shows are compared. Map position, size, image, label and
        // estado2 are left out, so a change only in them does not count as a content change.
        return other != null
                && numeroobjecto == other.numeroobjecto
                && estado == other.estado
                && Double.compare(total, other.total) == 0
                && pessoas == other.pessoas
                && subcontas == other.subcontas
                && suspensos == other.suspensos
                && Objects.equals(nome, other.nome)
                && Objects.equals(nomeMesa, other.nomeMesa);
    }

    public int getNumeroobjecto() {
        return numeroobjecto;
    }

    public void setNumeroobjecto(int numeroobjecto) {
        this.numeroobjecto = numeroobjecto;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeMesa() {
        return nomeMesa;
    }

    public void setNomeMesa(String nomeMesa) {
        this.nomeMesa = nomeMesa;
    }

    public int getLugares() {
        return lugares;
    }

    public void setLugares(int lugares) {
        this.lugares = lugares;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public int getEstado2() {
        return estado2;
    }

    public void setEstado2(int estado2) {
        this.estado2 = estado2;
    }

    public int getZona() {
        return zona;
    }

    public void setZona(int zona) {
        this.zona = zona;
    }

    public int getSubcontas() {
        return subcontas;
    }

    public void setSubcontas(int subcontas) {
        this.subcontas = subcontas;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getPessoas() {
        return pessoas;
    }

    public void setPessoas(int pessoas) {
        this.pessoas = pessoas;
    }

    public int getSuspensos() {
        return suspensos;
    }

    public void setSuspensos(int suspensos) {
        this.suspensos = suspensos;
    }

    public int getTipoobjecto() {
        return tipoobjecto;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public int getPosx() {
        return posx;
    }

    public void setPosx(int posx) {
        this.posx = posx;
    }

    public int getPosy() {
        return posy;
    }

    public void setPosy(int posy) {
        this.posy = posy;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

    public int getAltura() {
        return altura;
    }

    public void setAltura(int altura) {
        this.altura = altura;
    }

    public int getFontx() {
        return fontx;
    }

    public void setFontx(int fontx) {
        this.fontx = fontx;
    }

    public int getFonty() {
        return fonty;
    }

    public void setFonty(int fonty) {
        this.fonty = fonty;
    }

    public int getFntsize() {
        return fntsize;
    }

    public void setFntsize(int fntsize) {
        this.fntsize = fntsize;
    }

    public String getFntcolor() {
        return fntcolor;
    }

    public void setFntcolor(String fntcolor) {
        this.fntcolor = fntcolor;
    }

    public int getEstadox() {
        return estadox;
    }

    public void setEstadox(int estadox) {
        this.estadox = estadox;
    }

    public int getEstadoy() {
        return estadoy;
    }

    public void setEstadoy(int estadoy) {
        this.estadoy = estadoy;
    }
}
