/*
 * One selectable option inside a NiveisMenu level, filled by Gson from JSON, together with the
 * user's choices for it: the selected complements, comments, quantity and idSelected. copy() makes
 * a deep copy and is what NiveisMenu.copy() calls for each product and selected option. Each
 * ProdutoComplementar and Comentario in the copy comes from that element's own copy().
 * comentariosSelected and selectedQtd are transient, so Gson skips them: they live only in memory
 * and reset after a round trip through JSON.
 */
package pt.dorririx.zsrestmobile.entidades.produto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.Comentario;

public class NiveisMenuExt {
    private int menu;
    private int nivel;
    private int codigo;
    private int fixo;
    private double preco;
    private int valcomplementos;
    private int produtodefault;
    private int opcaopvp;
    /**
     * When a JSON key is absent, prodObrigatorio, qtdMinima, qtdMaxima, precoVisivel, posicao and
     * visivel keep these initial values (0, 1, 1, 0, 0, 1). Gson creates the object through the
     * implicit no-arg constructor, so the initializers run.
     */
    @SerializedName("prod_obrigatorio")
    private int prodObrigatorio = 0;
    @SerializedName("qtd_minima")
    private int qtdMinima = 1;
    @SerializedName("qtd_maxima")
    private int qtdMaxima = 1;
    @SerializedName("preco_visivel")
    private int precoVisivel = 0;
    private int posicao = 0;
    private int visivel = 1;
    /**
     * Not transient, so Gson writes the selected complements and reads them back, unlike
     * comentariosSelected below.
     */
    ArrayList<ProdutoComplementar> complementaresSelected;
    transient ArrayList<Comentario> comentariosSelected;
    /**
     * Starts at 1 and, being transient, returns to 1 on every object Gson creates.
     */
    public transient int selectedQtd = 1;

    public NiveisMenuExt copy() {
        NiveisMenuExt ext = new NiveisMenuExt();
        ext.setMenu(menu);
        ext.setNivel(nivel);
        ext.setCodigo(codigo);
        ext.setFixo(fixo);
        ext.setPreco(preco);
        ext.setValcomplementos(valcomplementos);
        ext.setProdutodefault(produtodefault);
        ext.setOpcaopvp(opcaopvp);
        ext.setProdObrigatorio(prodObrigatorio);
        ext.setQtdMinima(qtdMinima);
        ext.setQtdMaxima(qtdMaxima);
        ext.setPrecoVisivel(precoVisivel);
        ext.setPosicao(posicao);
        ext.setVisivel(visivel);
        // selectedQtd and idSelected have no setters, so the public fields are assigned directly.
        ext.selectedQtd = selectedQtd;

        // The copy always gets a non-null list, even if the source's is null, so callers can add
        // to getComplementaresSelected() on a copy without a null check.
        ext.complementaresSelected = new ArrayList<>();
        if(complementaresSelected != null) {
            for( ProdutoComplementar pC : complementaresSelected)
                ext.complementaresSelected.add(pC.copy());
        }

        // Unlike complementaresSelected, this stays null in the copy when the source's is null.
        if(comentariosSelected != null) {
            ext.comentariosSelected = new ArrayList<>();
            for(Comentario c : comentariosSelected)
                ext.comentariosSelected.add(c.copy());
        }

        ext.idSelected = idSelected;
        return ext;
    }

    public int getProdObrigatorio() {
        return prodObrigatorio;
    }

    public void setProdObrigatorio(int prodObrigatorio) {
        this.prodObrigatorio = prodObrigatorio;
    }

    public int getQtdMinima() {
        return qtdMinima;
    }

    public void setQtdMinima(int qtdMinima) {
        this.qtdMinima = qtdMinima;
    }

    public int getQtdMaxima() {
        return qtdMaxima;
    }

    public void setQtdMaxima(int qtdMaxima) {
        this.qtdMaxima = qtdMaxima;
    }

    public int getPrecoVisivel() {
        return precoVisivel;
    }

    public void setPrecoVisivel(int precoVisivel) {
        this.precoVisivel = precoVisivel;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public int getVisivel() {
        return visivel;
    }

    public void setVisivel(int visivel) {
        this.visivel = visivel;
    }

    /**
     * Returns the live list, so adding to or removing from it changes this option's selection.
     */
    public ArrayList<ProdutoComplementar> getComplementaresSelected() {
        return complementaresSelected;
    }

    public void setComplementaresSelected(ArrayList<ProdutoComplementar> complementaresSelected) {
        this.complementaresSelected = complementaresSelected;
    }

    public ArrayList<Comentario> getComentariosSelected() {
        return comentariosSelected;
    }

    public void setComentariosSelected(ArrayList<Comentario> comentariosSelected) {
        this.comentariosSelected = comentariosSelected;
    }

    /**
     * Has no initializer, so a new option starts at 0, while NiveisMenu.idSelected starts at -1.
     */
    public int idSelected;

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getFixo() {
        return fixo;
    }

    public void setFixo(int fixo) {
        this.fixo = fixo;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public int getValcomplementos() {
        return valcomplementos;
    }

    public void setValcomplementos(int valcomplementos) {
        this.valcomplementos = valcomplementos;
    }

    public int getProdutodefault() {
        return produtodefault;
    }

    public void setProdutodefault(int produtodefault) {
        this.produtodefault = produtodefault;
    }

    public int getOpcaopvp() {
        return opcaopvp;
    }

    public void setOpcaopvp(int opcaopvp) {
        this.opcaopvp = opcaopvp;
    }

}
