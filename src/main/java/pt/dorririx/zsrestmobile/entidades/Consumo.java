/*
 * Models one ordered item in a sale: table, seat, product code, quantity, price, discount, tax,
 * notes, nested extras and menu levels. Gson maps it to and from JSON. clone() copies it through a
 * JSON round trip and then resets the state flags and lists. copy() rebuilds it field by field,
 * with element-wise copies of every list. Price, discount and order number are stored as text and
 * converted in their accessors. Setting the extras recomputes a cached flag that
 * hasDynamicComplementares() reads. editMenuItems chooses a menu editing screen from the stored
 * menu structures and the global menu settings, and passes those structures to it as extras.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MenuActivity;
import pt.dorririx.zsrestmobile.activities.MenuComOrdemActivity;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class Consumo
{
    private int id;
    private int id2;

    private int mesa;
    private int lugar;
    private int codigo;
    private String descricao;
    private double qtd;
    private double valor;

    /**
     * Valor unitário do produto no depósito de origem
     */
    @SerializedName("valor_unitario_deposito_sdr")
    private double valorDepositoSdr = 0;

    /**
     * Stored as text: setPreco writes String.valueOf (2.5 becomes "2.5") and getPreco parses it
     * back, so it must hold a number before getPreco, copy() or isSimilar() read it.
     */
    private String preco;
    /**
     * Same text round trip as preco; getDesconto parses it with Double.parseDouble.
     */
    private String desconto;
    private double iva;
    private int idobs;
    private String obs;//observações
    private ArrayList<Complementar> complementares;
    private int impstatus = 0;
    private int complemento = 0;
    private int deleted = 0;//0=não apagado, 1=apagado, não considerar nos totalizadores, 2=apagado para efeitos de comunicações entre telemóveis
    private int selected = 0;//para possibilitar definir selecionado ou não selecionado na criação ou alteração da mesa
    private int isAnulado = 0;

    private int isNovo = 0;//para saber se o produto pertence a uma pre-confirmação ou não.

    private int id_preconfirmacao = 0;
    private String tiposaft = "";

    /**
     * Kept as text that getOrdempedido parses to an int; the default "0" reads back as 0.
     */
    private String ordempedido = "0";
    
    public double getValorDepositoSdr() {
        
        return valorDepositoSdr;
    }

    public void setValorDepositoSdr(double v) {
        
        this.valorDepositoSdr = v;
    }

    //utilizar isto para guardar a estrutura do menu escolhido (zsRest) e depois abrir a mesma estrutura para edição
    private String estrutura = "";
    
    /**
     * The JSON round trip copies only the fields Gson serializes, so the transient flag comes back
     * false. Afterwards the state flags are zeroed and the three lists are set to null, unlike
     * copy(), which keeps them as copies.
     */
    public Consumo clone()
    {
        Consumo consumo = null;
        try {
            Gson gson = GsonHelper.getGson();
            // Gson fills fields directly without calling the setters; the setComplementares(null)
            // below sets the cached flag back to false in any case.
            consumo = gson.fromJson(gson.toJson(this), Consumo.class);
            //não interessam estes valores no clone
            consumo.setDeleted(0);
            consumo.setSelected(0);
            consumo.setAnulado(0);
            consumo.setNovo(0);
            consumo.setComentarios(null);
            consumo.setComplementares(null);
            consumo.setNiveismenu(null);
        }
        catch (Exception e)
        {
            // On any serialization error the method logs and returns null, so callers must check
            // the result.
            Logger.w(e);
        }
        return consumo;
    }

    /**
     * Gives an independent copy: every list is rebuilt with each element's copy(), so later edits
     * to either object do not reach the other. parent and chainedLevel are not carried over.
     */
    public Consumo copy()
    {
        Consumo consumo = new Consumo();
        consumo.setId(this.getId());
        consumo.setId2(this.getId2());
        consumo.setMesa(this.getMesa());
        consumo.setLugar(this.getLugar());
        consumo.setCodigo(this.getCodigo());
        consumo.setDescricao(this.getDescricao());
        consumo.setQtd(this.getQtd());
        consumo.setValor(this.getValor());
        consumo.setValorDepositoSdr(this.getValorDepositoSdr());
        // getPreco and getDesconto parse their text here, so a null or non-numeric price or
        // discount makes copy() throw.
        consumo.setPreco(this.getPreco());
        consumo.setDesconto(this.getDesconto());
        consumo.setIva(this.getIva());
        consumo.setIdobs(this.getIdobs());
        consumo.setObs(this.getObs());
        consumo.setImpstatus(this.getImpstatus());
        consumo.setComplemento(this.getComplemento());
        consumo.setDeleted(this.getDeleted());
        consumo.setSelected(this.getSelected());
        // Reads the fields directly, since isAnulado() and isNovo() return the same int values.
        consumo.setAnulado(this.isAnulado);
        consumo.setNovo(this.isNovo);
        consumo.setId_preconfirmacao(this.getId_preconfirmacao());
        consumo.setTiposaft(this.getTiposaft());
        // Passes through getOrdempedido's integer parse, so a value such as "7" survives but a
        // non-numeric one throws.
        consumo.setOrdempedido(this.getOrdempedido());
        consumo.setZSRestMenuStructure(this.getZSRestMenuStructure());

        //comentarios
        consumo.comentarios = new ArrayList<>();
        ArrayList<Comentario> comentariosCopia = this.comentarios;
        if(comentariosCopia != null && !comentariosCopia.isEmpty())
        {
            for (Comentario comentario : comentariosCopia) {
                consumo.getComentarios().add(comentario.copy());
            }
        }

        /**
         * complementares
         */
        consumo.complementares = new ArrayList<>();
        ArrayList<Complementar> complementaresCopia = this.complementares;
        if(complementaresCopia != null && !complementaresCopia.isEmpty())
        {
            for (Complementar complementar : complementaresCopia) {
                consumo.complementares.add(complementar.copy());
            }
        }

        /**
         * estrutura do menu
         */
        consumo.niveismenu = new ArrayList<>();
        ArrayList<NiveisMenu> niveisMenusCopia = this.niveismenu;
        if(niveisMenusCopia != null && !niveisMenusCopia.isEmpty())
        {
            for (NiveisMenu nivel : niveisMenusCopia) {
                consumo.getNiveismenu().add(nivel.copy());
            }
        }

        consumo.setTiposaft(this.getTiposaft());

        return consumo;
    }

    //json para que consiga trafegar arrays
    private ArrayList<Comentario> comentarios;

    private ArrayList<NiveisMenu> niveismenu;
    /**
     * Link to another consumption, together with its chain level; neither copy() nor clone()'s
     * resets touch it.
     */
    public Consumo parent = null;

    public int chainedLevel = 0;//Indicates the level at wich this consumption comes from a chain

    /**
     * Transient, so Gson neither writes nor restores it; only setComplementares updates it.
     */
    private transient boolean hasDynamicComplementares = false;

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

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public int isAnulado() {
        return isAnulado;
    }

    public void setAnulado(int isAnulado) {
        this.isAnulado = isAnulado;
    }

    public int isNovo() {
        return isNovo;
    }

    public void setNovo(int isNovo) {
        this.isNovo = isNovo;
    }

    public int getIdobs() {
        return idobs;
    }

    public void setIdobs(int idobs) {
        this.idobs = idobs;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getId_preconfirmacao() {
        return id_preconfirmacao;
    }

    public void setId_preconfirmacao(int id_preconfirmacao) {
        this.id_preconfirmacao = id_preconfirmacao;
    }

    /**
     * An empty string gives 0, anything else goes through Integer.parseInt; "3" gives 3 and a
     * non-numeric value throws NumberFormatException.
     */
    public int getOrdempedido() {
        if(ordempedido.isEmpty()){
            return 0;
        } else {
            return Integer.parseInt(ordempedido);
        }


    }

    public void setOrdempedido(int ordempedido) {
        this.ordempedido = String.valueOf(ordempedido);
    }

    public String getTiposaft() {
        return tiposaft;
    }

    /**
     * @param tiposaft Novo tipo_aft do produto
     */
    public void setTiposaft(String tiposaft) {
        this.tiposaft = tiposaft;
    }

    public ArrayList<Comentario> getComentarios() {
        return comentarios;
    }

    public void setComentarios(ArrayList<Comentario> comentarios) {
        this.comentarios = comentarios;
    }

    public ArrayList<Complementar> getComplementares() {
        return complementares;
    }

    public void setComplementares(ArrayList<Complementar> complementares) {
        this.complementares = complementares;
        // The scan runs only when the list is assigned, so items added later through
        // getComplementares() are not reflected in the cached flag.
        hasDynamicComplementares = hasDynamicQtdComplementares(complementares);
    }

    /**
     * True when any extra, at any depth, has getQtdConfig() == 1. The scan checks every sibling
     * and its children until one is found.
     */
    private boolean hasDynamicQtdComplementares(List<Complementar> complementares)
    {
        if(complementares == null || complementares.isEmpty())
        {
            return false;
        }

        for(Complementar complementar : complementares)
        {
            if(complementar.getQtdConfig() == 1)
            {
                return true;
            }

            if(complementar.getComplementares() != null && !complementar.getComplementares().isEmpty())
            {
                // Recurses depth first, so a match deep under the first extra returns before any
                // later sibling is checked.
                if(hasDynamicQtdComplementares(complementar.getComplementares()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public double getPreco() {
        return Double.parseDouble(preco);
    }

    public void setPreco(double preco) {
        this.preco = String.valueOf(preco);
    }

    public double getDesconto() {
        return Double.parseDouble(desconto);
    }

    public void setDesconto(double desconto) {
        this.desconto = String.valueOf(desconto);
    }

    public int getComplemento() {
        return complemento;
    }

    public void setComplemento(int complemento) {
        this.complemento = complemento;
    }

    //Métodos de niveismenu

    public ArrayList<NiveisMenu> getNiveismenu() {
        return niveismenu;
    }

    public void setNiveismenu(ArrayList<NiveisMenu> niveismenu) {
        this.niveismenu = niveismenu;
    }

    /**
     * Serializes niveismenu to JSON and returns "" when the list is null or empty, or when
     * serialization fails (the error is logged).
     */
    public String getMenuStructure() {

        try
        {
            if(niveismenu != null && !niveismenu.isEmpty())
            {
                String structure = GsonHelper.getGson().toJson(niveismenu);
                if (structure != null && !structure.isEmpty()) {
                    return structure;
                }
            }
        }
        catch (Exception e)
        {
            Logger.e(e);
        }

        return "";
    }

    public void setMenuStructure(String niveismenuJson) {
        // Cleared first, so a null, empty or unparseable input leaves no levels instead of the
        // previous ones.
        niveismenu = null;//fazer reset!
        try
        {
            if (niveismenuJson == null || niveismenuJson.isEmpty()) {
                return;
            }

            niveismenu = GsonHelper.getGson().fromJson(niveismenuJson, new TypeToken<ArrayList<NiveisMenu>>() {
            }.getType());
        }
        catch (Exception e)
        {
            Logger.e(e);
        }
    }

    //ZSRest
    public String getZSRestMenuStructure()
    {
        return estrutura;
    }

    public void setZSRestMenuStructure(String string)
    {
        estrutura = string;
    }

    public void editMenuItems(FragmentActivity activity, boolean inSuccessMode, Produto.OnComplementaresSelectListener onComplementaresSelectListener)
    {
        String menuStruct = getMenuStructure();
        String zsRestMenuStruct = getZSRestMenuStructure();
        // Stored globally before any screen opens so the launched activity can report back; it is
        // also stored when the dialog path returns early.
        Global.getInstance().menuListener = onComplementaresSelectListener;

        // A ZSRest structure is recognized only by containing the text "MenuPrice".
        boolean isZsRestMenu = zsRestMenuStruct != null && zsRestMenuStruct.contains("MenuPrice");

        // Covers an item flagged isNovo == 1 while the global menu system setting is 1.
        boolean is_confirmed_order_from_novo_menu = this.isNovo() == 1 && Global.getInstance().getSistemaMenus() == 1;

        Intent subintent = null;

        if(!isZsRestMenu && !is_confirmed_order_from_novo_menu)//se for menu antigo recorrer à antiga estrutura de menu
        {
            // Inside this branch isZsRestMenu is already false, so inSuccessMode alone decides
            // whether to show the dialog.
            if(inSuccessMode && !isZsRestMenu)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatDialogTheme);
                alert.setMessage(R.string.cant_edit_menu_policy_1)
                        .setTitle(R.string.info)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());

                try
                {
                    alert.show();
                }
                catch(Exception e) {

                    //Pode rebentar se a janela que lhe deu origem tiver sido encerrada
                }

                return;//não pode editar menus antigos em vendas standard
            }
            else
            {
                subintent = new Intent(activity, MenuActivity.class);
            }
        }
        else
        {
            // Reached for ZSRest structures and for the isNovo/menu-system-1 case, with or without
            // success mode.
            subintent = new Intent(activity, MenuComOrdemActivity.class);
        }
        // Quantity is cast to int, which drops the fraction: 2.7 becomes 2.
        subintent.putExtra("MenuQtd", (int) this.getQtd());
        // The two structures are exclusive: "json" is sent only when there is no ZSRest structure,
        // so at most one of "json" and "estrutura" is attached.
        if(menuStruct != null && !menuStruct.isEmpty() && (zsRestMenuStruct == null || zsRestMenuStruct.isEmpty()))
        {
            subintent.putExtra("json", menuStruct);//está em JSON
        }
        if(zsRestMenuStruct != null && !zsRestMenuStruct.isEmpty())
        {
            subintent.putExtra("estrutura", zsRestMenuStruct);
        }
        subintent.putExtra("codigo", this.getCodigo());
        activity.startActivity(subintent);
    }

    public int getImpstatus() {
        return impstatus;
    }

    public void setImpstatus(int impstatus) {
        this.impstatus = impstatus;
    }

    public boolean hasDynamicComplementares()
    {
        return hasDynamicComplementares;
    }

    /**
     * Null and empty lists count as equal. Otherwise extras are compared only by getCodigo and
     * position, so codes [1,2] against [2,1] give false, and nested extras and quantities are
     * ignored.
     */
    public boolean hasEqualComplementares(Consumo consumo)
    {
        if((complementares == null || complementares.isEmpty()) && (consumo.complementares == null || consumo.complementares.isEmpty()))
        {
            return true;
        }

        if(complementares == null || complementares.isEmpty() || consumo.complementares == null || consumo.complementares.isEmpty())
        {
            return false;
        }

        if(complementares.size() != consumo.complementares.size())
        {
            return false;
        }

        for(int i = 0; i < complementares.size(); i++)
        {
            Complementar cMine = complementares.get(i);
            Complementar cHis = consumo.complementares.get(i);
            if(cMine.getCodigo() != cHis.getCodigo())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares by position, using the observation id and the text, with both the same order and
     * the same size required; null and empty lists count as equal.
     */
    public boolean hasEqualComentarios(Consumo consumo)
    {
        if((comentarios == null || comentarios.isEmpty()) && (consumo.comentarios == null || consumo.comentarios.isEmpty()))
        {
            return true;
        }

        if(comentarios == null || comentarios.isEmpty() || consumo.comentarios == null || consumo.comentarios.isEmpty())
        {
            return false;
        }

        if(comentarios.size() != consumo.comentarios.size())
        {
            return false;
        }

        for(int i = 0; i < comentarios.size(); i++)
        {
            Comentario cMine = comentarios.get(i);
            Comentario cHis = consumo.comentarios.get(i);
            // cMine.getObs() is dereferenced, so each observation text in this list must be
            // non-null.
            if(cMine.getIdObs() != cHis.getIdObs() || !cMine.getObs().equals(cHis.getObs()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Ignores id, quantity, value and state flags. Doubles are compared with ==, so 0.1+0.2 does
     * not match 0.3. The argument's description must be non-null. A null argument gives false.
     */
    public boolean isSimilar(Consumo consumo)
    {
        return consumo != null && consumo.getCodigo() == getCodigo() && consumo.getMesa() == getMesa()
                && consumo.getLugar() == getLugar() && consumo.getPreco() == getPreco() && consumo.getDesconto() == getDesconto()
                && consumo.getIva() == getIva() && consumo.hasEqualComplementares(this) && consumo.hasEqualComentarios(this) && consumo.getDescricao().equals(getDescricao());
    }
}
