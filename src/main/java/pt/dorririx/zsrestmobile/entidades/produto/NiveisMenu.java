/*
 * Holds one level of a menu: Gson fills it from JSON, using SerializedName to map snake_case keys.
 * Its candidate options sit in products, and the user's current choices sit in selectedExts,
 * selectedMenu, idSelected and comentarios. copy() builds a deep copy by calling copy() on every
 * nested NiveisMenuExt, Comentario, Consumo and Produto, so editing a copied level never alters
 * the original's lists or elements. isExtSelected matches an option against selectedExts by
 * codigo, so a copied option still counts as selected.
 */
package pt.dorririx.zsrestmobile.entidades.produto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Consumo;

public class NiveisMenu {
    private int menu;
    private int nivel;
    private int obrigatorio;
    private String descricao;
    private ArrayList<NiveisMenuExt> products;
    private int ordem;
    /**
     * minOpcoes and maxOpcoes stay at 1 and qtdTipo at 0 when the JSON lacks their keys, because
     * Gson builds the object through the implicit no-arg constructor, which runs these
     * initializers.
     */
    @SerializedName("min_opcoes")
    private int minOpcoes = 1;
    @SerializedName("max_opcoes")
    private int maxOpcoes = 1;
    @SerializedName("qtd_tipo")
    private int qtdTipo = 0;

    /**
     * Compares codigo values, not references, and stops at the first match. It returns false when
     * selectedExts is null or empty.
     */
    public boolean isExtSelected(NiveisMenuExt ext) {
        if(selectedExts == null) return false;
        for(NiveisMenuExt e: selectedExts) {
            if(e.getCodigo() == ext.getCodigo())
                return true;
        }
        return false;
    }

    public NiveisMenu copy() {
        NiveisMenu ext = new NiveisMenu();
        ext.setMenu(menu);
        ext.setNivel(nivel);
        ext.setObrigatorio(obrigatorio);
        ext.setDescricao(descricao);
        ext.setOrdem(ordem);
        ext.setMinOpcoes(minOpcoes);
        ext.setMaxOpcoes(maxOpcoes);
        ext.setQtdTipo(qtdTipo);

        // products always gets a fresh list, so the copy's getProducts is never null even when the
        // source's is. comentarios, by contrast, stays null in the copy when the source's is null.
        ext.products = new ArrayList<>();
        if(products != null) {
            for(NiveisMenuExt eg : products)
                ext.products.add(eg.copy());
        }

        if(comentarios != null) {
            ext.comentarios = new ArrayList<>();
            for(Comentario c : comentarios)
                ext.comentarios.add(c.copy());
        }

        if(selectedMenu != null) ext.selectedMenu = selectedMenu.copy();

        // When the source's selectedExts is null, the copy keeps the empty list from the field
        // initializer rather than null.
        if(selectedExts != null) {
            ext.selectedExts = new ArrayList<>();
            for(NiveisMenuExt eg : selectedExts)
                ext.selectedExts.add(eg.copy());
        }

        if(populatedProductList != null) {
            ext.setPopulatedProductList(new ArrayList<>());
            for(Produto p : populatedProductList)
                ext.populatedProductList.add(p.copy());
        }

        // Both are primitives, so they are copied by value; readOnly must be set here because Gson
        // never restores it.
        ext.idSelected = idSelected;
        ext.readOnly = readOnly;

        return ext;
    }

    public ArrayList<Comentario> comentarios;
    public Consumo selectedMenu;
    /**
     * -1 is the starting value before any choice is recorded; copy() carries the current value
     * across.
     */
    public int idSelected = -1;
    /**
     * Starts as an empty list, so isExtSelected and copy() see an empty selection rather than null
     * unless null is assigned.
     */
    public ArrayList<NiveisMenuExt> selectedExts = new ArrayList<>();
    List<Produto> populatedProductList;
    /**
     * transient, so Gson neither writes nor reads it: a deserialized level is always editable
     * until setReadOnly(true) is called.
     */
    transient boolean readOnly = false;

    public List<Produto> getPopulatedProductList() {
        return populatedProductList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here;
     * copy() is what detaches it.
     */
    public void setPopulatedProductList(List<Produto> populatedProductList) {
        this.populatedProductList = populatedProductList;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public int getMinOpcoes() {
        return minOpcoes;
    }

    public void setMinOpcoes(int minOpcoes) {
        this.minOpcoes = minOpcoes;
    }

    public int getMaxOpcoes() {
        return maxOpcoes;
    }

    public void setMaxOpcoes(int maxOpcoes) {
        this.maxOpcoes = maxOpcoes;
    }

    public int getQtdTipo() {
        return qtdTipo;
    }

    public void setQtdTipo(int qtdTipo) {
        this.qtdTipo = qtdTipo;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public ArrayList<NiveisMenuExt> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<NiveisMenuExt> products) {
        this.products = products;
    }

    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public int getObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(int obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    /**
     * selectedMenu has no getter; readers use the public field directly.
     */
    public void setSelectedMenu(Consumo selectedMenu) {
        this.selectedMenu = selectedMenu;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
