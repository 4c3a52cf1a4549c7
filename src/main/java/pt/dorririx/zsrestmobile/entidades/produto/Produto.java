/*
 * Holds one catalogue product as read by Gson, where transient fields are left out of
 * serialization and many numeric settings are kept as strings and parsed on each read. It also
 * turns the product into a Consumo order line through a chain of dialogs and callbacks. toConsumo
 * either opens a menu activity for composite products or goes through dose choice, zone price, an
 * optional price prompt, quantity, stock check, comments and complementares, and ends in
 * OnConsumoBuiltListener. Complementar selection mutates the ProdutoComplementar objects in this
 * product's list (qtdSelected, comments) before complementaresToConsumo copies them into
 * Complementar lines. Listeners that another activity must reach are stored in the Global
 * singleton, so a second comment or menu flow started before the first reports back replaces the
 * first one's listener.
 */
package pt.dorririx.zsrestmobile.entidades.produto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.ZSRestApp;
import pt.dorririx.zsrestmobile.activities.MenuActivity;
import pt.dorririx.zsrestmobile.activities.MenuComOrdemActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialogFragment;
import pt.dorririx.zsrestmobile.activities.OnNumberSetCallback;
import pt.dorririx.zsrestmobile.activities.SelectProdutoOpcoes;
import pt.dorririx.zsrestmobile.adapters.ComplementaresAdapter;
import pt.dorririx.zsrestmobile.common.OnDone;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaComment;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

/**
 * Product record plus the interactive order-building logic for it; equality and hashing use only
 * codigo, so lists and sets treat two instances with the same code as the same product even when
 * prices or options differ.
 */
public class Produto {

    public static final String PRODUTO_SERVICO = "S";
    public static final String PRODUTO_CARREGAMENTO_CASHLESS = "CC";

    /**
     * Product code; it is the identity used by equals and hashCode, it is copied into each
     * Consumo, and it names the cached picture file.
     */
    private int codigo;
    private String descricao;
    private int familia;
    private int subfam;
    private int unidade;
    private String foto;
    /**
     * Full-dose base price; getPrecoForZona uses it when no zone is given and for price tier 1
     * (zone precozona 0).
     */
    private double precovenda;
    private int topo;
    private String referencia;
    /**
     * Quantity mode consulted by setQtd and setValor: 3 yields quantity 0, 4 derives quantity from
     * the prompted price and always forces the price prompt, and any other positive value asks the
     * user for a quantity; these branches run only when the requested quantity is 0.
     */
    private int balanca;
    /**
     * Passed unchanged to Global.chooseDose in toConsumo as the product's half-dose setting.
     */
    private int meiadose;
    /**
     * Half-dose base price, used in place of precovenda whenever a half dose is priced.
     */
    private double precomeia;
    /**
     * Stock factor for a half dose: toConsumo multiplies the ordered quantity by it before the
     * availability check, and a value of 0 or less counts as 1.
     */
    private double qtdmeia;
    private int ordemtop;
    private int ordem;
    private int ordemlocal;
    private String codbarras;
    private String fundo;
    private String letra;
    private String descricaocurta;
    private int codigopp;
    private String dosedesc;
    private String meiadosedesc;
    private int grupo;
    /**
     * Per-zone additive surcharges; getPrecoForZona adds the first entry whose zona matches the
     * zone's code on top of the tier price.
     */
    private ArrayList<Produto.PrecoZona> precoszona;
    private ArrayList<NiveisMenu> niveismenu;
    /**
     * A value of 2 marks a menu (see isMenu); toConsumo then opens a menu activity instead of the
     * dose and quantity flow.
     */
    private int composto;
    /**
     * When 0, toConsumo skips the comment prompt for this product and goes straight to
     * complementares.
     */
    private int cozinha;
    /**
     * Menu entry this product was reached from; transient keeps it out of Gson serialization, yet
     * copy still duplicates it.
     */
    private transient NiveisMenuExt parentMenuExt;
    private int maisvendidospostos;
    private int retalho;
    /**
     * Complementares offered with this product; the selection methods reset and then write
     * qtdSelected, selected and comments on these same objects, so their state reflects the last
     * selection run.
     */
    private ArrayList<ProdutoComplementar> complementares;
    private ArrayList<CodigoBarras> codigosbarras;
    /**
     * Kept as text; getVendersemstock and getStocks parse it and turn null, empty or unparsable
     * text into 0.
     */
    private String vendersemstock;
    private String stocks;
    private double existencia;
    /**
     * Minimum and maximum total complementar count or quantity, kept as text and read through the
     * double getters; 0 means no limit in every check in this class.
     */
    private String min_complementos;
    private String max_complementos;
    /**
     * Price tiers 2 to 10 for full and half doses, kept as text; getPrecoForZona picks one from
     * the zone's precozona index.
     */
    private String pvp2;
    private String pvp3;
    private String pvp4;
    private String pvp5;
    private String pvp6;
    private String pvp7;
    private String pvp8;
    private String pvp9;
    private String pvp10;
    private String pvpmeia2;
    private String pvpmeia3;
    private String pvpmeia4;
    private String pvpmeia5;
    private String pvpmeia6;
    private String pvpmeia7;
    private String pvpmeia8;
    private String pvpmeia9;
    private String pvpmeia10;
    /**
     * Defaults to "Unidade", and the getter returns that default again when the stored value is
     * null or empty.
     */
    private String unidade_descricao = "Unidade";
    private int tipo_disponibilidade = 0;
    private int politicapreco = 0;
    /**
     * Text-held integer read through getOrdempedido; toConsumo uses it only when
     * Global.currentOrdemPedido is not positive.
     */
    private String ordempedido = "0";
    private String consumominimo = "0";
    /**
     * Lazily built cache file for the product image; transient, so never serialized, and shared by
     * reference in copy.
     */
    private transient File picture;
    /**
     * Text-held limit read through getMaxopcoes and forwarded to the option-selection activity as
     * "maxopcoes".
     */
    private String maxopcoes = "0";
    private String tiposaft = "";
    /**
     * Gson reads and writes this field under the JSON key "restricted"; it holds an integer as
     * text, read through getRestricted.
     */
    @SerializedName(value = "restricted")
    private String restricted = "0";
    /**
     * Zone price values that this class only stores and returns; no calculation here reads them.
     */
    private double precoExtraZona;
    private double precoDaZona;

    /**
     * Builds an independent duplicate: every scalar and string field is assigned directly, while
     * the four nested lists and parentMenuExt are rebuilt from each element's own copy, so
     * changing qtdSelected or comments on the copy's complementares leaves this product untouched.
     */
    public Produto copy() {
        Produto p = new Produto();

        p.codigo = codigo;
        p.descricao = descricao;
        p.familia = familia;
        p.subfam = subfam;
        p.unidade = unidade;
        p.foto = foto;
        p.precovenda = precovenda;
        p.topo = topo;
        p.referencia = referencia;
        p.balanca = balanca;
        p.composto = composto;
        p.meiadose = meiadose;
        p.precomeia = precomeia;
        p.qtdmeia = qtdmeia;
        p.ordemtop = ordemtop;
        p.ordem = ordem;
        p.ordemlocal = ordemlocal;
        p.codbarras = codbarras;
        p.fundo = fundo;
        p.letra = letra;
        p.descricaocurta = descricaocurta;
        p.codigopp = codigopp;
        p.dosedesc = dosedesc;
        p.meiadosedesc = meiadosedesc;

        p.consumominimo = consumominimo;
        p.restricted = restricted;
        p.tiposaft = tiposaft;

        // A null list stays null on the copy instead of becoming an empty list, so
        // hasComplementares gives the same answer for both objects.
        if(complementares != null) {
            p.complementares = new ArrayList<>();
            for(ProdutoComplementar pc : complementares) p.complementares.add(pc.copy());
        }
        if(codigosbarras != null) {
            p.codigosbarras = new ArrayList<>();
            for(CodigoBarras cb : codigosbarras) p.codigosbarras.add(cb.copy());
        }
        if(precoszona != null) {
            p.precoszona = new ArrayList<>();
            for(PrecoZona pz : precoszona) p.precoszona.add(pz.copy());
        }
        if(niveismenu != null) {
            p.niveismenu = new ArrayList<>();
            for(NiveisMenu nm : niveismenu) p.niveismenu.add(nm.copy());
        }
        // Copied even though it is transient, because copy works on fields directly rather than
        // through serialization.
        if(parentMenuExt != null) p.parentMenuExt = parentMenuExt.copy();

        p.grupo = grupo;
        p.cozinha = cozinha;

        p.maisvendidospostos = maisvendidospostos;
        p.retalho = retalho;

        p.vendersemstock = vendersemstock;
        p.stocks = stocks;
        p.existencia = existencia;
        p.min_complementos = min_complementos;
        p.max_complementos = max_complementos;
        p.pvp2 = pvp2;
        p.pvp3 = pvp3;
        p.pvp4 = pvp4;
        p.pvp5 = pvp5;
        p.pvp6 = pvp6;
        p.pvp7 = pvp7;
        p.pvp8 = pvp8;
        p.pvp9 = pvp9;
        p.pvp10 = pvp10;
        p.pvpmeia2 = pvpmeia2;
        p.pvpmeia3 = pvpmeia3;
        p.pvpmeia4 = pvpmeia4;
        p.pvpmeia5 = pvpmeia5;
        p.pvpmeia6 = pvpmeia6;
        p.pvpmeia7 = pvpmeia7;
        p.pvpmeia8 = pvpmeia8;
        p.pvpmeia9 = pvpmeia9;
        p.pvpmeia10 = pvpmeia10;
        p.unidade_descricao = unidade_descricao;
        p.tipo_disponibilidade = tipo_disponibilidade;
        p.politicapreco = politicapreco;

        p.precoExtraZona = precoExtraZona;
        p.precoDaZona = precoDaZona;

        p.ordempedido = ordempedido;
        // The File is shared rather than rebuilt; a File path cannot change, so both objects keep
        // pointing at the same cached image.
        p.picture = picture;
        p.maxopcoes = maxopcoes;

        return p;
    }

    /**
     * An empty string reads as 0; any other non-numeric text makes Integer.parseInt throw
     * NumberFormatException, because nothing here catches it.
     */
    public int getRestricted() {
        return restricted.isEmpty() ? 0 : Integer.parseInt(restricted);
    }

    public void setRestricted(int restricted) {
        this.restricted = String.valueOf(restricted);
    }

    /**
     * Same parsing rule as getRestricted: an empty string gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    public int getConsumominimo() {
        return consumominimo.isEmpty() ? 0 : Integer.parseInt(consumominimo);
    }

    public void setConsumominimo(int consumominimo) {
        this.consumominimo = String.valueOf(consumominimo);
    }

    /**
     * Same parsing rule: an empty string gives 0; toConsumo prefers Global.currentOrdemPedido over
     * this value whenever that one is above 0.
     */
    public int getOrdempedido() {
        return ordempedido.isEmpty() ? 0 : Integer.parseInt(ordempedido);
    }

    public void setOrdempedido(int ordempedido) {
        this.ordempedido = String.valueOf(ordempedido);
    }

    public double getPrecoDaZona() {
        return precoDaZona;
    }

    public void setPrecoDaZona(double precoDaZona) {
        this.precoDaZona = precoDaZona;
    }

    public double getPrecoExtraZona() {
        return precoExtraZona;
    }

    public void setPrecoExtraZona(double precoExtraZona) {
        this.precoExtraZona = precoExtraZona;
    }

    /**
     * Falls back to "Unidade" when the field is null or empty, for example when the server sends
     * "", so callers never get a blank unit label.
     */
    public String getUnidade_descricao() {
        return unidade_descricao == null || unidade_descricao.isEmpty() ? "Unidade" : unidade_descricao;
    }

    public void setUnidade_descricao(String unidade_descricao) {
        this.unidade_descricao = unidade_descricao;
    }

    public int getRetalho() {
        return retalho;
    }

    public void setRetalho(int retalho) {
        this.retalho = retalho;
    }

    public ArrayList<ProdutoComplementar> getComplementares() {
        return complementares;
    }

    public void setComplementares(ArrayList<ProdutoComplementar> complementares) {
        this.complementares = complementares;
    }

    /**
     * True only for a non-null, non-empty list; SelectComplementares and
     * SelectComplementaresEmenta need a non-null list, because they call isEmpty on it directly.
     */
    public boolean hasComplementares() {
        return (complementares != null && !complementares.isEmpty());
    }

    /**
     * Returns false for a null or empty list even though allMatch on an empty stream is true; the
     * explicit guards stop a product with no complementares from counting as all non-incident.
     */
    public boolean allComplementaresAreIncidenciaZero() {
        //incidencia
        // 0- nao incide
        // 1- incide
        return (complementares != null && !complementares.isEmpty() && complementares.stream().allMatch(c -> c.getIncidencia() == 0));
    }

    public ArrayList<CodigoBarras> getCodigosbarras() {
        return codigosbarras;
    }

    public void setCodigosbarras(ArrayList<CodigoBarras> codigosbarras) {
        this.codigosbarras = codigosbarras;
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

    public int getFamilia() {
        return familia;
    }

    public void setFamilia(int familia) {
        this.familia = familia;
    }

    public int getSubfam() {
        return subfam;
    }

    public void setSubfam(int subfam) {
        this.subfam = subfam;
    }

    public int getUnidade() {
        return unidade;
    }

    public void setUnidade(int unidade) {
        this.unidade = unidade;
    }

    public double getPrecovenda() {
        return precovenda;
    }

    public void setPrecovenda(double precovenda) {
        this.precovenda = precovenda;
    }

    public int getTopo() {
        return topo;
    }

    public void setTopo(int topo) {
        this.topo = topo;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public int getBalanca() {
        return balanca;
    }

    public void setBalanca(int balanca) {
        this.balanca = balanca;
    }

    public int getMeiadose() {
        return meiadose;
    }

    public void setMeiadose(int meiadose) {
        this.meiadose = meiadose;
    }

    public double getPrecomeia() {
        return precomeia;
    }

    public void setPrecomeia(double precomeia) {
        this.precomeia = precomeia;
    }

    public double getQtdmeia() {
        return qtdmeia;
    }

    public void setQtdmeia(double qtdmeia) {
        this.qtdmeia = qtdmeia;
    }

    public int getOrdemtop() {
        return ordemtop;
    }

    public void setOrdemtop(int ordemtop) {
        this.ordemtop = ordemtop;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public int getOrdemlocal() {
        return ordemlocal;
    }

    public void setOrdemlocal(int ordemlocal) {
        this.ordemlocal = ordemlocal;
    }

    public String getCodbarras() {
        return codbarras;
    }

    public void setCodbarras(String codbarras) {
        this.codbarras = codbarras;
    }

    public String getFundo() {
        return fundo;
    }

    public void setFundo(String fundo) {
        this.fundo = fundo;
    }

    public String getLetra() {
        return letra;
    }

    public void setLetra(String letra) {
        this.letra = letra;
    }

    public String getDescricaocurta() {
        return descricaocurta;
    }

    public void setDescricaocurta(String descricaocurta) {
        this.descricaocurta = descricaocurta;
    }

    public int getCodigopp() {
        return codigopp;
    }

    public void setCodigopp(int codigopp) {
        this.codigopp = codigopp;
    }

    public String getDosedesc() {
        return dosedesc;
    }

    public void setDosedesc(String dosedesc) {
        this.dosedesc = dosedesc;
    }

    public String getMeiadosedesc() {
        return meiadosedesc;
    }

    public void setMeiadosedesc(String meiadosedesc) {
        this.meiadosedesc = meiadosedesc;
    }

    public String getFoto() {
        return foto;
    }

    /**
     * Unlike the other text-held integers, this one catches the failure: null or non-numeric text
     * makes Integer.parseInt throw NumberFormatException, the field is reset to "0", and later
     * calls parse without error.
     */
    public int getMaxopcoes() {
        try {
            return Integer.parseInt(maxopcoes);
        } catch (NumberFormatException e) {
            maxopcoes = "0";
            return 0;
        }
    }

    public void setMaxopcoes(int maxopcoes) {
        this.maxopcoes = String.valueOf(maxopcoes);
    }

    public ArrayList<PrecoZona> getPrecoszona() {
        return precoszona;
    }

    public void setPrecoszona(ArrayList<PrecoZona> precoszona) {
        this.precoszona = precoszona;
    }

    /**
     * Computes the unit price for a zone in two steps: first the tier chosen by the zone's
     * precozona, then the zone surcharge. Example: precovenda 2.00, zone precozona 1 and pvp2
     * "2.50", and a PrecoZona for that zone with valor 0.30, gives 2.50 + 0.30 = 2.80. With a null
     * zone the base price is returned unchanged.
     */
    public double getPrecoForZona(Zona mesaZona, boolean meia_dose) {
        double preco = meia_dose ? precomeia : precovenda;

        // posto
        if(mesaZona != null) {
            // precozona is a 0-based tier index shifted to 1..10: 0 keeps the base price, 1 reads
            // pvp2/pvpmeia2, up to 9 reading pvp10/pvpmeia10; any other index matches no case and
            // keeps the base price. Tier text goes straight into Double.parseDouble, so an empty
            // or non-numeric tier throws NumberFormatException.
            switch (mesaZona.getPrecozona() + 1) {
                case 1:
                    preco = meia_dose ? precomeia : precovenda;
                    break;
                case 2:
                    preco = meia_dose ? Double.parseDouble(pvpmeia2) : Double.parseDouble(pvp2);
                    break;
                case 3:
                    preco = meia_dose ? Double.parseDouble(pvpmeia3) : Double.parseDouble(pvp3);
                    break;
                case 4:
                    preco = meia_dose ? Double.parseDouble(pvpmeia4) : Double.parseDouble(pvp4);
                    break;
                case 5:
                    preco = meia_dose ? Double.parseDouble(pvpmeia5) : Double.parseDouble(pvp5);
                    break;
                case 6:
                    preco = meia_dose ? Double.parseDouble(pvpmeia6) : Double.parseDouble(pvp6);
                    break;
                case 7:
                    preco = meia_dose ? Double.parseDouble(pvpmeia7) : Double.parseDouble(pvp7);
                    break;
                case 8:
                    preco = meia_dose ? Double.parseDouble(pvpmeia8) : Double.parseDouble(pvp8);
                    break;
                case 9:
                    preco = meia_dose ? Double.parseDouble(pvpmeia9) : Double.parseDouble(pvp9);
                    break;
                case 10:
                    preco = meia_dose ? Double.parseDouble(pvpmeia10) : Double.parseDouble(pvp10);
                    break;
            }

            // zona
            if (precoszona != null) {
                // The first PrecoZona whose zona equals the zone's codigo wins and returns at
                // once; with no match, or a null list, the tier price alone is returned below.
                for (Produto.PrecoZona pz : precoszona) {
                    if (pz.getZona() == mesaZona.getCodigo())
                        return preco + (meia_dose ? pz.getMeiadose() : pz.getValor());
                }
            }
        }

        return preco;
    }
    /**
     * Unlike getPrecoForZona, returns one component only. When precoszona exists it returns the
     * matching surcharge (half-dose or full), or 0 if no entry matches. When the list is null it
     * returns the tier price itself. Example: tier price 2.50 with surcharge 0.30 returns 0.30 if
     * the list holds that zone, and 2.50 if the list is null. A null zone returns 0.
     */
    public double getPrecoExtraForZona(Context ctx, Zona mesaZona, boolean meia_dose) {
        double preco = 0;
        if(mesaZona != null) {
             // zona
            if (precoszona != null) {
                for (Produto.PrecoZona pz : precoszona) {
                    if (pz.getZona() == mesaZona.getCodigo())
                        return meia_dose ? pz.getMeiadose() : pz.getValor();
                }
            } else {
                // Same 0-based tier mapping and the same parse behaviour as in getPrecoForZona; an
                // out-of-range index leaves preco at 0.
                switch (mesaZona.getPrecozona() + 1) {
                    case 1:
                        preco = meia_dose ? precomeia : precovenda;
                        break;
                    case 2:
                        preco = meia_dose ? Double.parseDouble(pvpmeia2) : Double.parseDouble(pvp2);
                        break;
                    case 3:
                        preco = meia_dose ? Double.parseDouble(pvpmeia3) : Double.parseDouble(pvp3);
                        break;
                    case 4:
                        preco = meia_dose ? Double.parseDouble(pvpmeia4) : Double.parseDouble(pvp4);
                        break;
                    case 5:
                        preco = meia_dose ? Double.parseDouble(pvpmeia5) : Double.parseDouble(pvp5);
                        break;
                    case 6:
                        preco = meia_dose ? Double.parseDouble(pvpmeia6) : Double.parseDouble(pvp6);
                        break;
                    case 7:
                        preco = meia_dose ? Double.parseDouble(pvpmeia7) : Double.parseDouble(pvp7);
                        break;
                    case 8:
                        preco = meia_dose ? Double.parseDouble(pvpmeia8) : Double.parseDouble(pvp8);
                        break;
                    case 9:
                        preco = meia_dose ? Double.parseDouble(pvpmeia9) : Double.parseDouble(pvp9);
                        break;
                    case 10:
                        preco = meia_dose ? Double.parseDouble(pvpmeia10) : Double.parseDouble(pvp10);
                        break;
                }

                return preco;
            }
        }

        return 0;
    }


    /**
     * Returns 0 for null or empty text; parse failures are logged through Logger.w and also give
     * 0, so callers never see an exception.
     */
    public int getVendersemstock() {
        try{ return vendersemstock != null && !vendersemstock.isEmpty() ? Integer.parseInt(vendersemstock) : 0; }catch (Exception ex){Logger.w(ex);}
        return 0;
    }

    public void setVendersemstock(int vendersemstock) {
        try{ this.vendersemstock = String.valueOf(vendersemstock); }catch (Exception ex){Logger.w(ex);}
    }

    /**
     * Same rules as getVendersemstock: null, empty or unparsable text gives 0, and failures are
     * logged.
     */
    public int getStocks() {
        try{ return stocks != null && !stocks.isEmpty() ? Integer.parseInt(stocks) : 0; }catch (Exception ex){Logger.w(ex);}
        return 0;
    }

    public void setStocks(int stocks) {
        try{ this.stocks = String.valueOf(stocks); }catch (Exception ex){Logger.w(ex);}
    }

    public double getExistencia() {
        return existencia;
    }

    public void setExistencia(double existencia) {
        this.existencia = existencia;
    }

    public int getTipo_disponibilidade() {
        return tipo_disponibilidade;
    }

    public void setTipo_disponibilidade(int tipo_disponibilidade) {
        this.tipo_disponibilidade = tipo_disponibilidade;
    }

    /**
     * Null or empty text gives 0, which the selection dialogs treat as no minimum; the setter
     * stores String.valueOf(double), for example "2.0", which parses back to the same value.
     */
    public double getMin_complementos() {
        return min_complementos != null && !min_complementos.isEmpty() ? Double.parseDouble(min_complementos) : 0;
    }

    public void setMin_complementos(double min_complementos) {
        this.min_complementos = String.valueOf(min_complementos);
    }

    /**
     * Null or empty gives 0, meaning no maximum; PedirQtdComplementares subtracts quantities
     * already entered from this value to cap each prompt.
     */
    public double getMax_complementos() {
        return max_complementos != null && !max_complementos.isEmpty() ? Double.parseDouble(max_complementos) : 0;
    }

    public void setMax_complementos(double max_complementos) {
        this.max_complementos = String.valueOf(max_complementos);
    }

    /**
     * Each tier getter from here to getPvpmeia10 maps null or empty text to 0, while non-numeric
     * text still throws NumberFormatException; getPrecoForZona reads the raw fields instead of
     * these getters.
     */
    public double getPvp2() {
        return pvp2 != null && !pvp2.isEmpty() ? Double.parseDouble(pvp2) : 0;
    }

    public void setPvp2(double pvp2) {
        this.pvp2 = String.valueOf(pvp2);
    }

    public double getPvp3() {
        return pvp3 != null && !pvp3.isEmpty() ? Double.parseDouble(pvp3) : 0;
    }

    public void setPvp3(double pvp3) {this.pvp3 = String.valueOf(pvp3); }

    public double getPvp4() {
        return pvp4 != null && !pvp4.isEmpty() ? Double.parseDouble(pvp4) : 0;
    }

    public void setPvp4(double pvp4) {
        this.pvp4 = String.valueOf(pvp4);
    }

    public double getPvp5() {
        return pvp5 != null && !pvp5.isEmpty() ? Double.parseDouble(pvp5) : 0;
    }

    public void setPvp5(double pvp5) {
        this.pvp5 = String.valueOf(pvp5);
    }

    public double getPvp6() {
        return pvp6 != null && !pvp6.isEmpty() ? Double.parseDouble(pvp6) : 0;
    }

    public void setPvp6(double pvp6) {
        this.pvp6 = String.valueOf(pvp6);
    }

    public double getPvp7() {
        return pvp7 != null && !pvp7.isEmpty() ? Double.parseDouble(pvp7) : 0;
    }

    public void setPvp7(double pvp7) {
        this.pvp7 = String.valueOf(pvp7);
    }

    public double getPvp8() {
        return pvp8 != null && !pvp8.isEmpty() ? Double.parseDouble(pvp8) : 0;
    }

    public void setPvp8(double pvp8) {
        this.pvp8 = String.valueOf(pvp8);
    }

    public double getPvp9() {
        return pvp9 != null && !pvp9.isEmpty() ? Double.parseDouble(pvp9) : 0;
    }

    public void setPvp9(double pvp9) {
        this.pvp9 = String.valueOf(pvp9);
    }

    public double getPvp10() {
        return pvp10 != null && !pvp10.isEmpty() ? Double.parseDouble(pvp10) : 0;
    }

    public void setPvp10(double pvp10) {
        this.pvp10 = String.valueOf(pvp10);
    }

    public double getPvpmeia2() {
        return pvpmeia2 != null && !pvpmeia2.isEmpty() ? Double.parseDouble(pvpmeia2) : 0;
    }

    public void setPvpmeia2(double pvpmeia2) {
        this.pvpmeia2 = String.valueOf(pvpmeia2);
    }

    public double getPvpmeia3() {
        return pvpmeia3 != null && !pvpmeia3.isEmpty() ? Double.parseDouble(pvpmeia3) : 0;
    }

    public void setPvpmeia3(double pvpmeia3) {this.pvpmeia3 = String.valueOf(pvpmeia3); }

    public double getPvpmeia4() {
        return pvpmeia4 != null && !pvpmeia4.isEmpty() ? Double.parseDouble(pvpmeia4) : 0;
    }

    public void setPvpmeia4(double pvpmeia4) {
        this.pvpmeia4 = String.valueOf(pvpmeia4);
    }

    public double getPvpmeia5() {
        return pvpmeia5 != null && !pvpmeia5.isEmpty() ? Double.parseDouble(pvpmeia5) : 0;
    }

    public void setPvpmeia5(double pvpmeia5) {
        this.pvpmeia5 = String.valueOf(pvpmeia5);
    }

    public double getPvpmeia6() {
        return pvpmeia6 != null && !pvpmeia6.isEmpty() ? Double.parseDouble(pvpmeia6) : 0;
    }

    public void setPvpmeia6(double pvpmeia6) {
        this.pvpmeia6 = String.valueOf(pvpmeia6);
    }

    public double getPvpmeia7() {
        return pvpmeia7 != null && !pvpmeia7.isEmpty() ? Double.parseDouble(pvpmeia7) : 0;
    }

    public void setPvpmeia7(double pvpmeia7) {
        this.pvpmeia7 = String.valueOf(pvpmeia7);
    }

    public double getPvpmeia8() {
        return pvpmeia8 != null && !pvpmeia8.isEmpty() ? Double.parseDouble(pvpmeia8) : 0;
    }

    public void setPvpmeia8(double pvpmeia8) {
        this.pvpmeia8 = String.valueOf(pvpmeia8);
    }

    public double getPvpmeia9() {
        return pvpmeia9 != null && !pvpmeia9.isEmpty() ? Double.parseDouble(pvpmeia9) : 0;
    }

    public void setPvpmeia9(double pvpmeia9) {
        this.pvpmeia9 = String.valueOf(pvpmeia9);
    }

    public double getPvpmeia10() {
        return pvpmeia10 != null && !pvpmeia10.isEmpty() ? Double.parseDouble(pvpmeia10) : 0;
    }

    public void setPvpmeia10(double pvpmeia10) {
        this.pvpmeia10 = String.valueOf(pvpmeia10);
    }

    public int getPoliticapreco() {
        return politicapreco;
    }

    public void setPoliticapreco(int politicapreco) {
        this.politicapreco = politicapreco;
    }

    public String getTiposaft() {
        return tiposaft;
    }

    public void setTiposaft(String tiposaft) {
        this.tiposaft = tiposaft;
    }

    /**
     * Resolves the order quantity when the requested qtd is 0 and the product has a balanca mode;
     * otherwise a non-zero qtd passes through and 0 becomes 1. simulatedPvp is the price confirmed
     * in setValor and defaultPvp is the zone price before that prompt; only mode 4 uses them.
     */
    private void setQtd(final FragmentActivity context, final double qtd, final double simulatedPvp, final double defaultPvp, final OnQtdSetListener qtdListener){
        if (this.getBalanca() > 0 && qtd == 0) {
            // Mode 3 reports quantity 0; toConsumo then stores qtd 0 and keeps the unit value
            // without multiplying it.
            if (this.getBalanca() == 3) {
                if (qtdListener != null)
                    qtdListener.onQtdSet(0);
            } else if (this.getBalanca() == 4) {
                if (qtdListener != null){
                    // Quantity is the ratio of the entered price to the unit price. Example: unit
                    // price 2.00 and entered 5.00 give 2.5. If defaultPvp is 0 the ratio is
                    // infinite or NaN and falls back to 1.
                    double qtdBalanca = Math.abs(simulatedPvp / defaultPvp);
                    qtdListener.onQtdSet(Double.isInfinite(qtdBalanca) || Double.isNaN(qtdBalanca) ? 1 : qtdBalanca);
                }
            } else {

                // Any other positive balanca mode asks for a quantity with a number picker that
                // starts at 0.
                NumberPickerDialogFragment.Companion.show(context, context.getString(R.string.ModificarQtd), 0.0, 0, "", false, true,
                        new OnNumberSetCallback() {
                            @Override
                            public void onNumberSet(double selectedNumber) {
                                // Only positive numbers are accepted; 0 or a negative value shows
                                // a toast and cancels the whole flow instead of prompting again.
                                if(selectedNumber > 0) {
                                    if (qtdListener != null)
                                        qtdListener.onQtdSet(selectedNumber);
                                }else{
                                    UIToolkit.toast(context, R.string.InvalidValueMsg);
                                    if (qtdListener != null) qtdListener.onCancel();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (qtdListener != null) qtdListener.onCancel();
                            }
                        });
            }
        } else {
            // With no balanca mode, or a non-zero qtd, a requested 0 becomes 1 and any other
            // value, including a negative one, is reported as is.
            if (qtdListener != null) qtdListener.onQtdSet(qtd == 0? 1:qtd);
        }
    }

    /**
     * First step of interactive complementar selection for an ordinary product. Each
     * complementar's qtdSelected is cleared, mandatory ones (obrigatorio not 0) are set apart, and
     * optional ones feed a dialog. Comments are collected for every mandatory complementar, one at
     * a time, before the optional dialog opens. Needs a non-null complementares list, because
     * isEmpty is called on it directly.
     */
    public void SelectComplementares(final FragmentActivity context, boolean menuComOrdem, final OnComplementaresSelectListener complementaresListener){
        final ArrayList<String> complementaresDescricao = new ArrayList<>();
        final ArrayList<Integer> complementaresGrupo = new ArrayList<>();
        final ArrayList<ProdutoComplementar> complementaresObrigatorios = new ArrayList<>();
        final ArrayList<ProdutoComplementar> complementaresOpicionais = new ArrayList<>();
        // complementaresDescricao, complementaresGrupo and complementaresOpicionais are filled
        // together, so index i refers to the same complementar in all three; the dialog reports
        // only an index and depends on this alignment.
        if (!this.complementares.isEmpty()) {
            for (ProdutoComplementar pc : complementares) {
                pc.setQtdSelected(0);
                if (pc.getObrigatorio() == 0) {
                    complementaresDescricao.add(pc.getDescricao());
                    complementaresGrupo.add(pc.getCodigo());
                    complementaresOpicionais.add(pc);
                }else complementaresObrigatorios.add(pc);
            }
        }


        // The callback's argument is ignored; the optional dialog opens once every mandatory
        // complementar has had its comment prompt finish or be cancelled.
        askCommentsComplementaresObrigatorios(context, complementaresObrigatorios, 0, t -> {
            continueSelectComplementares(context, complementaresListener, complementaresDescricao, complementaresGrupo, complementaresObrigatorios, complementaresOpicionais, menuComOrdem);
        });
    }

    /**
     * Steps through the list by recursion inside callbacks, so each comment prompt completes
     * before the next one starts; an empty list calls done at once with true.
     */
    private void askCommentsComplementaresObrigatorios(FragmentActivity context, ArrayList<ProdutoComplementar> objects, int pos, OnDone done) {
        if(pos < objects.size()) {
            askCommentsComplementar(context, objects, pos, () -> askCommentsComplementaresObrigatorios(context, objects, pos+1, done));
        }else done.done(true);
    }

    /**
     * Shows the optional complementares as a non-cancellable multi-choice dialog and reports
     * mandatory plus checked ones; with no optional complementares it reports right away without a
     * dialog.
     */
    private void continueSelectComplementares(FragmentActivity context, OnComplementaresSelectListener complementaresListener, ArrayList<String> complementaresDescricao, ArrayList<Integer> complementaresGrupo, ArrayList<ProdutoComplementar> complementaresObrigatorios, ArrayList<ProdutoComplementar> complementaresOpicionais, boolean menuComOrdem) {
        if (!complementaresDescricao.isEmpty()) {
            // Holds the checked state per index, because the OK handler must rebuild the selection
            // after the dialog has closed.
            final boolean[] selecionados = new boolean[complementaresDescricao.size()];
            CharSequence[] strings = new CharSequence[complementaresDescricao.size()];
            complementaresDescricao.toArray(strings);

            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
            builder.setTitle(R.string.escolhaComplementares);
            builder.setCancelable(false);
            // Runs on each check or uncheck. Checking an item sets a fixed quantity for mode 2 and
            // asks for comments on it. Unchecking only clears the flag and keeps any qtdSelected
            // or comments set before.
            builder.setMultiChoiceItems(strings, null, (dialog, which, isChecked) -> {
                boolean desableConfirm = false;
                if (isChecked) {

                    for (ProdutoComplementar pc : complementaresOpicionais) {
                        if (pc.getCodigo() == complementaresGrupo.get(which)) {
                            // Quantity mode 2 takes the complementar's fixed quantity at once, so
                            // the later quantity step and the totals can use it.
                            if (pc.getQtd() == 2) {
                                pc.setQtdSelected(pc.getFixed_qtd());
                            }
                            // Modes 1 and 3 get their quantity asked later, so the count limits
                            // are not applied to the button while such an item was the one just
                            // checked.
                            if (pc.getQtd() == 1 || pc.getQtd() == 3) {
                                desableConfirm = true;
                            }
                            break;
                        }
                    }

                    // which indexes complementaresOpicionais directly, which is valid because the
                    // lists were filled together; the comments callback only logs.
                    askCommentsComplementar(context, complementaresOpicionais, which, () -> Logger.w("Comments added!"));

                }
                // Counting every flag after each change keeps the total right for both checking
                // and unchecking.
                selecionados[which] = isChecked;

                int selectedCount = 0;
                for (boolean bItem : selecionados) {
                    if (bItem) selectedCount++;
                }

                boolean isPossible;
                if(desableConfirm)
                {
                    isPossible = true;
                }else{
                    // The button is disabled below the minimum or above the maximum, each limit
                    // applying only when above 0. Example: min 1 and max 2 disable the button at 0
                    // or 3 checked items and enable it at 1 or 2.
                    isPossible = !((getMin_complementos() > 0 && selectedCount < getMin_complementos()) || (getMax_complementos() > 0 && selectedCount > getMax_complementos()));
                }



                ((AlertDialog) (dialog)).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isPossible);

            });
            // Builds the result with mandatory complementares first, then the checked optional
            // ones in dialog order, each matched back through its code.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                ArrayList<ProdutoComplementar> selected = new ArrayList<>(complementaresObrigatorios);
                for (int i = 0; i < selecionados.length; i++) {
                    if (selecionados[i]) {
                        int codigo = complementaresGrupo.get(i);
                        for (ProdutoComplementar pc : complementaresOpicionais) {
                            if (pc.getCodigo() == codigo) {
                                selected.add(pc);
                                break;
                            }
                        }
                    }
                }

                // The dialog path always reports price 0, one product and a menu total of 0; only
                // the menu activity supplies real values for those arguments.
                complementaresListener.onComplementaresSelected(0, selected, null, 1, 0, menuComOrdem);

            });
            // Cancel tells the listener first, then dismisses; an exception from dismiss is
            // swallowed so the cancel has already been delivered.
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                complementaresListener.onCancel();
                try{
                    dialog.dismiss();
                }catch (Exception ignore){}
            });

            // The dialog is shown through ExtensionsKt.launchOnResumed; if show throws, the
            // listener gets onCancel so the caller's chain still ends.
            ExtensionsKt.launchOnResumed(context, () -> {
                try {
                    final AlertDialog dialog = builder.show();
                    // With a minimum above 0 nothing is checked yet, so OK starts disabled until
                    // the item listener enables it.
                    if(getMin_complementos() > 0)
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }catch (Exception ex){
                    complementaresListener.onCancel();
                    Logger.e(ex);
                }

                return Unit.INSTANCE;
            });
        } else {
            // No optional complementares: the mandatory ones are reported as a new list, or null
            // when there are none, and the caller reads null as nothing selected.
            if(!complementaresObrigatorios.isEmpty()){
                complementaresListener.onComplementaresSelected(0, new ArrayList<>(complementaresObrigatorios), null, 1, 0, menuComOrdem);
            }else {
                complementaresListener.onComplementaresSelected(0, null, null, 1, 0, menuComOrdem);        // null = nenhum complementar selecionado
            }
        }

    }

    /**
     * Asks comments for the complementar at idx using the option group of its own product, loaded
     * from DbAdapter by code. Every path ends by calling commentsAddedListener once: an
     * out-of-range index, an unknown product, a cancel, or a confirmed choice.
     */
    private void askCommentsComplementar(FragmentActivity context, ArrayList<ProdutoComplementar> objects, int idx, Global.OnCommentsAddedListener commentsAddedListener) {
        if (objects != null && idx >= 0 && idx < objects.size()) {
            ProdutoComplementar pc = objects.get(idx);
            Produto p = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
            if (p != null) {

                // The comment list is replaced on every call, so checking the same item again
                // throws away its earlier comments.
                pc.setComentarios(new ArrayList<>());

                AddComment(context, true, p.getGrupo(), p.getDescricao(), new Global.OnAddCommentListener() {
                    @Override
                    public void OnAddComment(ArrayList<EmentaComment> comentariosEmenta) {
                        if (comentariosEmenta != null && !comentariosEmenta.isEmpty()) {
                            if (pc.getComentarios() == null)
                                pc.setComentarios(new ArrayList<>());
                            for (EmentaComment ec : comentariosEmenta) {
                                Comentario comment = new Comentario();
                                // inc records the complementar's index in the list it came from;
                                // mesa and lugar come from the Global singleton rather than from a
                                // Consumo.
                                comment.setInc(idx);
                                comment.setObs(ec.getDescricao());
                                comment.setMesa(Global.getInstance().mesa);
                                comment.setLugar(Global.getInstance().lugar);
                                comment.setNovo(1);
                                pc.getComentarios().add(comment);
                            }
                        }
                        commentsAddedListener.OnCommentsAdded();
                    }

                    @Override
                    public void onCancel() {
                        commentsAddedListener.OnCommentsAdded();
                    }
                });
            }else commentsAddedListener.OnCommentsAdded();
        }else commentsAddedListener.OnCommentsAdded();
    }


    /**
     * Resolves the option group for grupoOpcoes and either opens SelectProdutoOpcoes or answers at
     * once with an empty list. When the code has no group and the database holds none, it builds a
     * code-0 group from the products of the family named "Comentarios", or an empty code-0 group,
     * and stores it. When other groups exist, the first one stands in.
     */
    public void AddComment(FragmentActivity context, boolean fromProduct, int grupoOpcoes, String title, Global.OnAddCommentListener commentsListener) {

        GrupoOpcoes grupo = DbAdapter.getInstance(context).getGrupo(grupoOpcoes);
        if(grupo == null){
            //criar grupo com base nos produtos da familia "Comentarios"
            ArrayList<GrupoOpcoes> grupos = DbAdapter.getInstance(context).getGrupos(false);
            // Only an empty or null group list triggers building a fallback group; otherwise the
            // first stored group is used.
            if(grupos == null || grupos.isEmpty()) {
                boolean criado = false;
                // Matches the family description exactly against "Comentarios", case included;
                // each product of that family becomes one option tied to group code 0.
                for (Familia f : Global.getInstance().familiasAdapter.getFamilias()) {
                    if (f.getDescricao().equals("Comentarios")) {
                        ArrayList<Produto> produtosComentarios = DbAdapter.getInstance(context).getProducts(f.getCodigo(), 0, 0);
                        grupo = new GrupoOpcoes();
                        grupo.setCodigo(0);
                        grupo.setComentauto(0);
                        grupo.setDescricao(context.getString(R.string.GrupoComentarios));
                        grupo.setOpcoes(new ArrayList<>());
                        for (Produto p : produtosComentarios) {
                            GrupoOpcoes.Opcao opcao = new GrupoOpcoes.Opcao();
                            opcao.setCodigo(p.getCodigo());
                            opcao.setDescricao(p.getDescricao());
                            opcao.setGrupo(grupo.getCodigo());
                            grupo.getOpcoes().add(opcao);
                        }

                        ArrayList<GrupoOpcoes> grupos_update = new ArrayList<>();
                        grupos_update.add(grupo);
                        DbAdapter.getInstance(context).insertGrupos(grupos_update);
                        criado = true;
                        break;
                    }
                }

                // If no such family exists, an empty code-0 group with comentauto 0 is stored
                // instead, so a group object is still available below.
                if (!criado) {
                    grupo = new GrupoOpcoes();
                    grupo.setCodigo(0);
                    grupo.setComentauto(0);
                    grupo.setDescricao(context.getString(R.string.GrupoComentarios));
                    grupo.setOpcoes(new ArrayList<>());
                    ArrayList<GrupoOpcoes> grupos_update = new ArrayList<>();
                    grupos_update.add(grupo);
                    DbAdapter.getInstance(context).insertGrupos(grupos_update);
                }
            }else grupo = grupos.get(0);
        }

        // From a product, the activity opens only for a non-zero group code whose group has
        // comentauto 1; otherwise the listener gets an empty list at once. Example: fromProduct
        // true with group 7 at comentauto 0 answers immediately, while fromProduct false always
        // opens.
        if (grupo != null && (!fromProduct || (grupoOpcoes != 0 && grupo.getComentauto() == 1))) {
            Intent activityProdutoOpcoes = new Intent(context, SelectProdutoOpcoes.class);
            // The extra carries the requested code, not the code of a substituted fallback group,
            // and maxopcoes is read from this product even when the group belongs to a
            // complementar's product.
            activityProdutoOpcoes.putExtra("grupo", grupoOpcoes);
            activityProdutoOpcoes.putExtra("descricao", title);
            activityProdutoOpcoes.putExtra("maxopcoes", getMaxopcoes());
            activityProdutoOpcoes.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The listener can't travel in an Intent, so it is parked on the Global singleton for
            // the activity to call back.
            Global.getInstance().AddCommentListener = commentsListener;
            context.startActivity(activityProdutoOpcoes);
        } else {
            ArrayList<EmentaComment> comentariosEmenta = new ArrayList<>();
            commentsListener.OnAddComment(comentariosEmenta);
        }
    }

    /**
     * Digital-menu variant of complementar selection. Mandatory complementares are preset with a
     * quantity scaled by qty, optional ones are shown in a list driven by ComplementaresAdapter,
     * and the result is every complementar whose qtdSelected ended positive. Button and title
     * texts come from DbAdapter translations for id_country. Needs a non-null complementares list.
     */
    public void SelectComplementaresEmenta(FragmentActivity context, NiveisMenuExt parent, String id_country, double qty, final OnComplementaresEmentaSelectListener complementaresListener) {
        ArrayList<ProdutoComplementar> complementaresOpicionais = new ArrayList<>();
        ArrayList<ProdutoComplementar> complementaresObrigatorios = new ArrayList<>();

        if (!this.complementares.isEmpty()) {
            for (ProdutoComplementar pc : complementares) {
                pc.setSelected(false);
                pc.setQtdSelected(0);
                // When the product sits inside a menu entry, each complementar inherits that
                // entry's fixo, nivel and valcomplementos, and calcProdutosComplementaresTotal
                // later tests valcomplementos.
                if (parent != null) {
                    pc.setFixo(parent.getFixo());
                    pc.setNivel(parent.getNivel());
                    pc.setValcomplementos(parent.getValcomplementos());
                }

                if (pc.getObrigatorio() == 0) complementaresOpicionais.add(pc);
                else {
                    // A mandatory complementar gets max_qtd times qty in mode 2 with a positive
                    // max_qtd, otherwise qty. Example: qty 2, mode 2 and max_qtd 3 give 6; mode 0
                    // gives 2.
                    pc.setQtdSelected(pc.getQtd() == 2 && pc.getMax_qtd() > 0 ? pc.getMax_qtd()*qty : qty);
                    complementaresObrigatorios.add(pc);
                }
            }
        }

        if (!complementaresOpicionais.isEmpty()) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
            builder.setCancelable(false);

            // The title falls back through getTraducaoProduto to the product's own description
            // when the translation lookup gives one.
            String title = DbAdapter.getInstance(context).getTraducaoProduto(this.getCodigo(), id_country, this.getDescricao());
            builder.setTitle(title);

            View view = LayoutInflater.from(context).inflate(R.layout.ementa_complementares, null, false);
            Button buttonNext = view.findViewById(R.id.buttonNext);
            Button buttonCancel = view.findViewById(R.id.buttonCancel);

            buttonNext.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "confirmadd", "Confirmar"));
            buttonCancel.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "cancel", "Cancelar"));

            RecyclerView rvComplementares = view.findViewById(R.id.rvComplementares);

            rvComplementares.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ComplementaresAdapter searchAdapter = new ComplementaresAdapter(context, id_country, qty, complementaresOpicionais);
            rvComplementares.setAdapter(searchAdapter);


            builder.setView(view);

            AlertDialog dialog = builder.create();

            // Shown through launchOnResumed; an exception from show is swallowed, which leaves the
            // flow waiting for a button press.
            ExtensionsKt.launchOnResumed(context, () -> {
                try {
                    dialog.show();
                } catch (Exception ignore) {
                }
                return Unit.INSTANCE;
            });

            buttonNext.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignore){}
                ArrayList<ProdutoComplementar> selection = new ArrayList<>();
                // Walks the whole complementares list, not just the shown ones, so mandatory items
                // with a positive preset quantity are returned alongside optional ones whose
                // qtdSelected became positive.
                for (ProdutoComplementar pc : getComplementares()) {
                    if (pc.getQtdSelected() > 0) {
                        selection.add(pc);
                    }
                }
                complementaresListener.onComplementaresSelected(selection);
            });

            buttonCancel.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignore){}
                complementaresListener.onCancel();
            });

        } else {
            // No optional items: the mandatory list is returned as is, or null when there are no
            // complementares at all, which callers read as nothing selected.
            if(!complementaresObrigatorios.isEmpty()){
                complementaresListener.onComplementaresSelected(complementaresObrigatorios);
            }
            else complementaresListener.onComplementaresSelected(null);        // null = nenhum complementar selecionado

        }
    }

    /**
     * Offers the product's comment options in a two-column grid for the digital menu. The dialog
     * is skipped, and an empty list returned, when the group is missing, its code is 0, comentauto
     * is not 1, or it has no options. Selection is held in each Opcao's selected flag, toggled by
     * CommentsAdapter and read back on confirm.
     */
    public void SelectCommentsEmenta(FragmentActivity context, String id_country, final Global.OnAddCommentListener commentsListener) {
        GrupoOpcoes grupo = DbAdapter.getInstance(context).getGrupo(getGrupo());
        if (grupo == null || getGrupo() == 0 || grupo.getComentauto() != 1 || grupo.getOpcoes() == null  || grupo.getOpcoes().isEmpty()) {
            ArrayList<EmentaComment> comentariosEmenta = new ArrayList<>();
            commentsListener.OnAddComment(comentariosEmenta);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
            builder.setCancelable(false);

            String title = DbAdapter.getInstance(context).getTraducaoProduto(this.getCodigo(), id_country, this.getDescricao());
            builder.setTitle(title);

            View view = LayoutInflater.from(context).inflate(R.layout.ementa_complementares, null, false);
            Button buttonNext = view.findViewById(R.id.buttonNext);
            Button buttonCancel = view.findViewById(R.id.buttonCancel);

            buttonNext.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "confirmadd", "Confirmar"));
            buttonCancel.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "cancel", "Cancelar"));

            RecyclerView rvComplementares = view.findViewById(R.id.rvComplementares);

            rvComplementares.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
            CommentsAdapter searchAdapter = new CommentsAdapter(context, id_country, grupo);
            rvComplementares.setAdapter(searchAdapter);


            builder.setView(view);

            AlertDialog dialog = builder.create();

            ExtensionsKt.launchOnResumed(context, () -> {
                try {
                    dialog.show();
                } catch (Exception ignore){}
                return Unit.INSTANCE;
            });

            buttonNext.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignore){}
                // Each selected option becomes an EmentaComment carrying both the base and the
                // id_country translated description.
                ArrayList<EmentaComment> selection = new ArrayList<>();
                for (GrupoOpcoes.Opcao o : grupo.getOpcoes()) {
                    if (o.isSelected()) {
                        EmentaComment ec = new EmentaComment();
                        ec.setCodigo(o.getCodigo());
                        ec.setGrupo(o.getGrupo());
                        ec.setDescricao(o.getDescricao());
                        ec.setDescricaoTraducao(o.getDescricaoTraducao(id_country));
                        selection.add(ec);
                    }
                }
                commentsListener.OnAddComment(selection);
            });

            // Cancel also answers with an empty list through OnAddComment, so the listener cannot
            // tell a cancel from confirming with nothing selected.
            buttonCancel.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignore){}
                ArrayList<EmentaComment> comentariosEmenta = new ArrayList<>();
                commentsListener.OnAddComment(comentariosEmenta);
            });

        }
    }

    /**
     * Asks for one complementar's quantity and keeps asking until the value is valid. A value of 0
     * or less shows a toast; a value above qtd_max shows an error dialog, and both prompt again. A
     * qtd_max of 0 or less turns the upper check off.
     */
    private void setComplementarQtd(final FragmentActivity context, ProdutoComplementar prod, final double qtd_max, OnQtdSetListener qtdListener) {
        String message = "Qtd de " + prod.getDescricao() + "?";
        NumberPickerDialogFragment.Companion.show(context, message, 0.0, 0, "Un", false, true,
                new OnNumberSetCallback() {
                    @Override
                    public void onNumberSet(double selectedNumber) {
                        if(selectedNumber > 0) {
                            if(qtd_max > 0 && selectedNumber > qtd_max){
                                Global.getInstance().messageDialog(context, context.getString(R.string.complementarMaximum) + " " + qtd_max + "!", R.string.error, v -> {
                                    setComplementarQtd(context, prod, qtd_max, qtdListener);
                                });
                            }else if (qtdListener != null) qtdListener.onQtdSet(selectedNumber);
                        }else {
                            UIToolkit.toast(context, R.string.InvalidValueMsg);
                            setComplementarQtd(context, prod, qtd_max, qtdListener);
                        }
                    }

                    @Override
                    public void onCancel() {qtdListener.onCancel();}
                });
    }

    /**
     * Collects quantities for the complementares in pedirqtd one index at a time by recursing
     * inside callbacks, then checks the total against the product's min and max. Each prompt is
     * capped at max_complementos minus the quantities already entered across the whole list.
     * Example: max 5 with 2 already entered gives a cap of 3.
     */
    public void PedirQtdComplementares(final FragmentActivity context, final int pos, double fatorMultiplicador, final ArrayList<ProdutoComplementar> pedirqtd, final OnAllQtdSetListener finishedListener) {

        if (pos < pedirqtd.size()) {
            double qtd_inserida = 0;
            for (ProdutoComplementar selected : pedirqtd) {
                qtd_inserida+= selected.getQtdSelected();
            }
            double qtd_max = getMax_complementos() - qtd_inserida;
            ProdutoComplementar prod = pedirqtd.get(pos);

            setComplementarQtd(context, prod, qtd_max, new OnQtdSetListener() {
                @Override
                public void onQtdSet(double qtd) {
                    // Mode 1 quantities scale with the product quantity; the absolute value is
                    // taken because half doses carry a negative quantity. Example: 2 entered with
                    // a factor of -3 becomes 6.
                    if(prod.getQtd() == 1){
                        qtd *= Math.abs(fatorMultiplicador);
                    }

                    boolean isAvailable = true;

                    // With availability tracking on, a product whose tipo_disponibilidade is above
                    // 1 must have an existencia at least equal to the quantity, or the entry is
                    // refused.
                    if (Global.getInstance().useDisponibilidadeProdutos) {
                        Produto p = DbAdapter.getInstance(context).getProduct(prod.getCodigo());
                        double existencia = DbAdapter.getInstance(context).getExistenciaProduto(p);
                        if (p.getTipo_disponibilidade() > 1 && !(existencia >= qtd)) {
                            isAvailable = false;
                        }
                    }

                    boolean cabe = true;
                    // For modes 1 and 3 with a positive max_qtd, the scaled quantity may not
                    // exceed max_qtd; the earlier cap applied to the value before scaling.
                    if(isAvailable && prod.getMax_qtd() > 0 && (prod.getQtd() == 1 || prod.getQtd() == 3)){
                        cabe = qtd <= prod.getMax_qtd();
                    }

                    if (isAvailable && cabe) {
                        prod.setQtdSelected(qtd);
                        // Accepted: store it and move to the next index. Refused entries are reset
                        // to 0 and the same index is asked again after the error dialog.
                        PedirQtdComplementares(context, pos + 1, Math.abs(fatorMultiplicador), pedirqtd, finishedListener);
                    } else {
                        prod.setQtdSelected(0);
                        Global.getInstance().messageDialog(context, R.string.complementaresMinMaxError, R.string.error, v -> {
                            PedirQtdComplementares(context, pos, Math.abs(fatorMultiplicador), pedirqtd, finishedListener);
                        });
                    }
                }

                @Override
                public void onCancel() {
                    finishedListener.onCancel();
                }
            });
        } else {
            double qtd_inserida = 0;
            for (ProdutoComplementar selected : pedirqtd) {
                qtd_inserida += selected.getQtdSelected();
            }

            // A total is accepted inside min..max, or whenever max is 0, in which case the minimum
            // is not checked either. Example: min 2 and max 4 accept 2 to 4; 1 gives the minimum
            // error and 5 gives the min/max error.
            if ((qtd_inserida >= getMin_complementos() && qtd_inserida <= getMax_complementos()) || getMax_complementos() == 0) {
                finishedListener.onAllQtdSet();
            } else {
                // All entered quantities are cleared and the whole round restarts from index 0
                // after the message, so a rejected total never reaches the caller.
                for (ProdutoComplementar selected : pedirqtd) {
                    selected.setQtdSelected(0);
                }


                if (qtd_inserida < getMin_complementos()) {
                    //avisar
                    Global.getInstance().messageDialog(context, R.string.complementaresMinError, R.string.error, v -> {
                        PedirQtdComplementares(context, 0, Math.abs(fatorMultiplicador), pedirqtd, finishedListener);
                    });


                } else {
                    //avisar
                    Global.getInstance().messageDialog(context, R.string.complementaresMinMaxError, R.string.error, v -> {
                        PedirQtdComplementares(context, 0, Math.abs(fatorMultiplicador), pedirqtd, finishedListener);
                    });
                }
            }
        }

    }

    /**
     * Converts selected complementares into Complementar lines for consumo, recursing into nested
     * complementares. When addComplementar is false, incident prices are folded into consumo's
     * value, so the consumo quantity and value must already be final, as they are in toConsumo.
     * Null input gives an empty list.
     */
    public static ArrayList<Complementar> complementaresToConsumo(final Consumo consumo, final ArrayList<ProdutoComplementar> complementares, int mesa, int lugar, boolean addComplementar) {
        ArrayList<Complementar> myComplementaresArray = new ArrayList<>();
        if (complementares != null) {
            for (ProdutoComplementar complementar : complementares) {
                Complementar c = new Complementar();
                c.setOrdempedido(complementar.getOrdempedido());
                c.setMesa(mesa);
                c.setLugar(lugar);
                // New-flag source: with addComplementar each complementar's own novo decides,
                // otherwise the line inherits the consumo's.
                if(addComplementar)
                    c.setNovo(complementar.novo ? 1 : 0);
                else
                    c.setNovo(consumo.isNovo());
                c.setCodigo(complementar.getCodigo());

                c.setDescricao(complementar.getDescricao());
                c.setQtdConfig((int) complementar.getQtd());

                if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                    c.setComentarios(complementar.getComentarios());
                }


                // Mode 0 follows the product quantity: value is price times |consumo qty|, and the
                // line quantity is that same amount, or 0 for incident ones. Mode 1 and mode 3 use
                // qtdSelected, and mode 2 uses fixed_qtd.
                if (complementar.getQtd() == 0) {
                    double consumoQtd = Math.abs(consumo.getQtd());
                    c.setValor(complementar.getPreco() * consumoQtd);
                    if (complementar.getIncidencia() == 1)
                        c.setQtd(0);
                    else
                        c.setQtd(consumoQtd);
                } else if (complementar.getQtd() == 1) {
                    c.setValor(complementar.getPreco() * complementar.getQtdSelected());
                    c.setQtd(complementar.getQtdSelected());
                } else if (complementar.getQtd() == 2) {
                    c.setValor(complementar.getPreco() * complementar.getFixed_qtd());
                    c.setQtd(complementar.getFixed_qtd());
                } else if (complementar.getQtd() == 3) {
                    c.setValor(complementar.getPreco() * complementar.getQtdSelected());
                    c.setQtd(complementar.getQtdSelected());
                }

                // Incident complementares move their cost onto the consumo and get value 0.
                // Example: consumo qty -1 and value 1.00, mode 0 at price 0.50: line qty 0, so the
                // consumo qty is used, |−1| × 0.50 is added, and the value becomes 1.50.
                if (!addComplementar && complementar.getIncidencia() == 1) {
                    double qtd = c.getQtd();
                    if (c.getQtd() == 0) qtd = consumo.getQtd();
                    consumo.setValor(consumo.getValor() + (complementar.getPreco() * Math.abs(qtd)));
                    c.setValor(0);
                }


                c.setIncidencia(complementar.getIncidencia());

                c.setNivel(complementar.getNivel());
                c.setFixo(complementar.getFixo());



                myComplementaresArray.add(c);

                // Nested complementares are attached under their parent line, with the same mesa,
                // lugar and incidence rules.
                if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                    ArrayList<Complementar> subcomplementaresArray = subcomplementaresToConsumo(consumo, complementar.getComplementares(), mesa, lugar, addComplementar);
                    c.setComplementares(new ArrayList<>());
                    for (Complementar complementar1 : subcomplementaresArray) {
                        c.getComplementares().add(complementar1);
                    }
                }
            }
        }

        return myComplementaresArray;
    }

    /**
     * Recursive worker for nested complementares. It differs from the top level in two ways: mode
     * 0 always records quantity 0 while its value still follows |consumo qty|, and the incidence
     * step multiplies the price by the line's own quantity.
     */
    private static ArrayList<Complementar> subcomplementaresToConsumo(final Consumo consumo, final ArrayList<ProdutoComplementar> complementares, int mesa, int lugar, boolean addComplementar) {
        ArrayList<Complementar> myComplementaresArray = new ArrayList<>();
        for (ProdutoComplementar complementar : complementares) {
            Complementar c = new Complementar();
            c.setOrdempedido(complementar.getOrdempedido());
            c.setMesa(mesa);
            c.setLugar(lugar);
            if(addComplementar)
                c.setNovo(complementar.novo ? 1 : 0);
            else
                c.setNovo(consumo.isNovo());
            c.setCodigo(complementar.getCodigo());
            c.setDescricao(complementar.getDescricao());
            c.setQtdConfig((int) complementar.getQtd());

            if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                c.setComentarios(complementar.getComentarios());
            }


            if (complementar.getQtd() == 0) {
                c.setValor(Math.abs(consumo.getQtd()) * complementar.getPreco());
                c.setQtd(0);
            } else if (complementar.getQtd() == 1) {
                c.setValor(complementar.getPreco() * complementar.getQtdSelected());
                c.setQtd(complementar.getQtdSelected());
            } else if (complementar.getQtd() == 2) {
                c.setValor(complementar.getPreco() * complementar.getFixed_qtd());
                c.setQtd(complementar.getFixed_qtd());
            } else if (complementar.getQtd() == 3) {
                c.setValor(complementar.getPreco() * complementar.getQtdSelected());
                c.setQtd(complementar.getQtdSelected());
            }

            if (!addComplementar && complementar.getIncidencia() == 1) {
                // The incident cost is added to the top consumo, not to the parent complementar,
                // and the line keeps value 0.
                consumo.setValor(consumo.getValor() + (complementar.getPreco() * Math.abs(c.getQtd())));
                c.setValor(0);
            }


            c.setIncidencia(complementar.getIncidencia());

            c.setNivel(complementar.getNivel());
            c.setFixo(complementar.getFixo());

            myComplementaresArray.add(c);

            if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                ArrayList<Complementar> subcomplementaresArray = subcomplementaresToConsumo(consumo, complementar.getComplementares(), mesa, lugar, addComplementar);
                c.setComplementares(new ArrayList<>());
                for (Complementar complementar1 : subcomplementaresArray) {
                    c.getComplementares().add(complementar1);
                }
            }
        }

        return myComplementaresArray;
    }


    private void askComments(FragmentActivity context, Consumo c, NiveisMenu niveisMenu, int idx, Global.OnCommentsAddedListener commentsAddedListener) {

        ArrayList<NiveisMenuExt> menuExts = niveisMenu.getProducts();
        if (idx < menuExts.size()) {
            NiveisMenuExt menuExt = menuExts.get(idx);
            Produto p = DbAdapter.getInstance(context).getProduct(menuExt.getCodigo());
            if (p != null) {
                AddComment(context, true, p.getGrupo(), p.getDescricao(), new Global.OnAddCommentListener() {
                    @Override
                    public void OnAddComment(ArrayList<EmentaComment> comentariosEmenta) {
                        if (comentariosEmenta != null && !comentariosEmenta.isEmpty()) {
                            if (niveisMenu.getComentarios() == null)
                                niveisMenu.setComentarios(new ArrayList<>());
                            for (EmentaComment ec : comentariosEmenta) {
                                Comentario comment = new Comentario();
                                comment.setInc(idx);
                                comment.setObs(ec.getDescricao());
                                comment.setMesa(c.getMesa());
                                comment.setLugar(c.getLugar());
                                comment.setNovo(c.isNovo());
                                niveisMenu.getComentarios().add(comment);
                            }
                        }
                        Produto.this.askComments(context, c, niveisMenu, idx + 1, commentsAddedListener);
                    }

                    @Override
                    public void onCancel() {
                        Produto.this.askComments(context, c, niveisMenu, idx + 1, commentsAddedListener);
                    }
                });
            } else Produto.this.askComments(context, c, niveisMenu, idx + 1, commentsAddedListener);

        } else {
            commentsAddedListener.OnCommentsAdded();
        }
    }

    private void askComplementares(FragmentActivity context, NiveisMenu niveisMenu, double fatorMultiplicador, int idx, boolean menuPorOrdem, Global.OnCommentsAddedListener commentsAddedListener) {

        ArrayList<NiveisMenuExt> menuExts = niveisMenu.getProducts();
        if (idx < menuExts.size()) {
            NiveisMenuExt menuExt = menuExts.get(idx);
            Produto p = DbAdapter.getInstance(context).getProduct(menuExt.getCodigo());
            if (p != null) {
                p.SelectComplementares(context, menuPorOrdem, new OnComplementaresSelectListener() {
                    @Override
                    public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveisSelecionados, int qtdProdutosConsumo, double menuTotal, boolean menuComOrdem) {
                        if (complementares != null && !complementares.isEmpty()) {

                            final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();

                            for (ProdutoComplementar pc : complementares) {
                                if (pc.getQtd() == 1 || pc.getQtd() == 3) {
                                    pedirqtd.add(pc);
                                } else {
                                    Produto p = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
                                    if (!Global.isProductAvailable(context, p, 1)) {
                                        Global.getInstance().messageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                        return;
                                    }
                                }
                            }

                            if (!pedirqtd.isEmpty()) {
                                PedirQtdComplementares(context, 0, fatorMultiplicador, pedirqtd, new OnAllQtdSetListener() {

                                    @Override
                                    public void onAllQtdSet() {
                                        for (ProdutoComplementar pc : pedirqtd) {
                                            if (pc.getQtdSelected() <= 0) complementares.remove(pc);
                                            else {
                                                Produto p = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
                                                if (!Global.isProductAvailable(context, p, pc.getQtdSelected())) {
                                                    Global.getInstance().messageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                                    return;
                                                }
                                            }
                                        }

                                        menuExt.setComplementaresSelected(complementares);
                                        Produto.this.askComplementares(context, niveisMenu, fatorMultiplicador, idx + 1, menuComOrdem, commentsAddedListener);
                                    }

                                    @Override
                                    public void onCancel() {
                                        commentsAddedListener.OnCommentsAdded();
                                    }
                                });
                            } else {
                                menuExt.setComplementaresSelected(complementares);
                                Produto.this.askComplementares(context, niveisMenu, fatorMultiplicador, idx + 1, menuComOrdem, commentsAddedListener);
                            }
                        } else
                            Produto.this.askComplementares(context, niveisMenu, fatorMultiplicador, idx + 1, menuComOrdem, commentsAddedListener);

                    }

                    @Override
                    public void onCancel() {
                        Produto.this.askComplementares(context, niveisMenu, fatorMultiplicador, idx + 1, menuPorOrdem, commentsAddedListener);
                    }
                });
            } else Produto.this.askComplementares(context, niveisMenu, fatorMultiplicador, idx + 1, menuPorOrdem, commentsAddedListener);

        } else {
            commentsAddedListener.OnCommentsAdded();
        }
    }

    private ArrayList<ProdutoComplementar> buildComplementaresMenuArray(ArrayList<Complementar> complementares) {
        ArrayList<ProdutoComplementar> prods_complementares = new ArrayList<>();
        if (complementares != null && !complementares.isEmpty()) {
            for (Complementar complementar : complementares) {
                ProdutoComplementar pc = new ProdutoComplementar();
                pc.setCodigo(complementar.getCodigo());
                pc.setDescricao(complementar.getDescricao());
                pc.setIncidencia(complementar.getIncidencia());
                pc.setObrigatorio(0);
                pc.setPreco(complementar.getValor());
                pc.setQtd(0);

                if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                    pc.setComentarios(complementar.getComentarios());
                }

                prods_complementares.add(pc);

                if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                    pc.setComplementares(buildComplementaresMenuArray(complementar.getComplementares()));
                }
            }

        }
        return prods_complementares;
    }

    /**
     * Opens the menu composition screen, MenuComOrdemActivity when menu order is on and
     * MenuActivity otherwise, passing the product code and the menu quantity. The listener is
     * stored in Global.menuListener, since an Intent can't carry it, and the activity reports
     * through it.
     */
    private void selectMenuItems(final FragmentActivity context, final Consumo c, boolean menuComOrdem, int qtdProdutosConsumo, final OnComplementaresSelectListener menuListener) {

        Global.getInstance().menuListener = menuListener;

        Intent activityProdutoOpcoes;

        if (menuComOrdem)
            activityProdutoOpcoes = new Intent(context, MenuComOrdemActivity.class);
        else
            activityProdutoOpcoes = new Intent(context, MenuActivity.class);

        activityProdutoOpcoes.putExtra("codigo", c.getCodigo());
        activityProdutoOpcoes.putExtra("MenuQtd", qtdProdutosConsumo);
        context.startActivity(activityProdutoOpcoes);
    }

    /**
     * Decides whether the user must type a price, then reports the final value. The prompt appears
     * for the variable-price marker or a 0 price when zero prices are allowed, unless forceValor
     * is set; balanca 4 always prompts. Descriptions starting with "@" never prompt for a 0 price.
     * Otherwise the stored value passes through.
     */
    public void setValor(FragmentActivity context, Consumo consumo, boolean forceValor, OnSetValorListener valorListener) {
        if (((consumo.getValor() == Global.getInstance().PrecoVariavel || (consumo.getValor() == 0 && !getDescricao().startsWith("@") && Global.getInstance().PrecosZero == 1)) && !forceValor) || balanca == 4) {

            Produto p = DbAdapter.getInstance(context).getProduct(consumo.getCodigo());
            String descricao = context.getString(R.string.ModificarPreco) + "\n" + p.getDescricao();

            // The picker starts at 0 when the stored value is -1 or in mode 4, otherwise at the
            // current price.
            double valor_digitado = consumo.getValor() == -1 || balanca == 4 ? 0 : consumo.getValor();

            NumberPickerDialogFragment.Companion.show(context, descricao, valor_digitado, 0, Global.getInstance().MOEDA, false, true, false, false, p,
                    new OnNumberSetCallback() {
                        @Override
                        public void onCancel() {
                            if (valorListener != null) valorListener.onCancel();
                        }

                        @Override
                        public void onNumberSet(double selectedNumber) {
                            // Accepts a positive price, or exactly 0 when zero prices are enabled;
                            // anything else shows a toast and cancels.
                            if (selectedNumber > 0 || (selectedNumber == 0 && Global.getInstance().PrecosZero == 1)) {
                                if (valorListener != null) valorListener.onValorSet(selectedNumber);
                            } else {
                                UIToolkit.toast(context, R.string.InvalidValueMsg);
                                if (valorListener != null) valorListener.onCancel();
                            }
                        }
                    });
        } else {
            if (valorListener != null) valorListener.onValorSet(consumo.getValor());
        }
    }

    /**
     * Sums price times quantity for each complementar. The quantity is fixed_qtd in mode 2 and
     * qtdSelected otherwise, and any quantity of 0 or less counts as 1. Nested complementares are
     * added only when valcomplementos is 1. Example: price 1.50 with nothing entered adds 1.50;
     * mode 2 with fixed 3 at 0.50 adds 1.50. Null gives 0.
     */
    public static double calcProdutosComplementaresTotal(ArrayList<ProdutoComplementar> produtosComplementares) {
        if (produtosComplementares != null) {
            double result = 0;
            for (ProdutoComplementar p : produtosComplementares) {
                double qtdComplementar = p.getQtdSelected();
                if(p.getQtd() == 2)
                    qtdComplementar = p.getFixed_qtd();
                if (qtdComplementar <= 0)
                    qtdComplementar = 1;

                result += (p.getPreco() * qtdComplementar);
                if (p.getComplementares() != null && !p.getComplementares().isEmpty() && p.getValcomplementos() == 1) {
                    result += Produto.calcProdutosComplementaresTotal(p.getComplementares());
                }
            }
            return result;
        }
        return 0;
    }


    /**
     * Builds a Consumo for this product and hands it to consumoListener, or reports onCancel.
     * Menus (composto 2) go through the menu activity and a forced price check. Other products go
     * through dose choice, zone price, setValor, setQtd, a stock check, comments and
     * complementares. Each early return after an error dialog cancels through the dialog's
     * callback.
     */
    public void toConsumo(FragmentActivity context, int mesa, int lugar, double fatorMultiplicador, boolean ignoreIsMeiaDose, boolean askMeiaDose, ArrayList<EmentaComment> emComments, ArrayList<ProdutoComplementar> emComplementares, OnConsumoBuiltListener consumoListener) {
        final Consumo c = new Consumo();
        c.setCodigo(this.getCodigo());
        c.setAnulado(0);
        c.setNovo(1);
        c.setMesa(mesa);
        c.setLugar(lugar);
        // A global ordering value above 0 overrides the product's own ordempedido.
        c.setOrdempedido(Global.getInstance().currentOrdemPedido > 0 ? Global.getInstance().currentOrdemPedido : getOrdempedido());
        c.setTiposaft(getTiposaft());
        if (this.getComposto() == 2) {
            final OnComplementaresSelectListener produtoSelectMenuListener = new OnComplementaresSelectListener() {
                @Override
                public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveisMenu, int qtdProdutosConsumo, double menuTotal, boolean menuComOrdem) {
                    // The table number picks the price source: below 1000 it is a table whose zone
                    // is looked up; below Global.minTableNumberCard it uses the first posto zone,
                    // or zone 0; anything higher is a card numbered mesa minus minTableNumberCard,
                    // whose zone prices the line and whose credit must cover it.
                    if (mesa < 1000) {
                        Mesa mesa_obj = DbAdapter.getInstance(context).getMesaFromCodigo(mesa);
                        if (mesa_obj != null) {
                            final Zona z = DbAdapter.getInstance(context).getZona(mesa_obj.getZona(), false);
                            c.setValor(Produto.this.getPrecoForZona(z, false));
                        } else {
                            Global.getInstance().messageDialog(context, R.string.invalidTable, R.string.WarningTitle, dlg -> {
                                if (consumoListener != null) {
                                    consumoListener.onCancel();
                                }
                            });
                            return;
                        }
                    } else if (mesa < Global.minTableNumberCard) {
                        int zona_posto = 0;  // por defeito será a primeira zona
                        if (Global.getInstance().zonasPosto.length > 0)
                            zona_posto = Global.getInstance().zonasPosto[0];
                        final Zona z = DbAdapter.getInstance(context).getZona(zona_posto, false);
                        c.setValor(Produto.this.getPrecoForZona(z, false));
                    } else {
                        Cartao card = DbAdapter.getInstance(context).getCartao(mesa - Global.minTableNumberCard);
                        if (card == null) {
                            Global.getInstance().messageDialog(context, R.string.CardNotExist, R.string.WarningTitle, dlg -> {
                                if (consumoListener != null) {
                                    consumoListener.onCancel();
                                }
                            });
                            return;
                        }
                        final Zona z = DbAdapter.getInstance(context).getZona(card.getZona(), false);
                        c.setValor(Produto.this.getPrecoForZona(z, false));

                        if (!Global.validCardCredit(c.getValor(), card)) {
                            Global.getInstance().messageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle, dlg -> {
                                if (consumoListener != null) {
                                    consumoListener.onCancel();
                                }
                            });
                            return;
                        }
                    }

                    // preco keeps the unit price, and the value is scaled by the number of menus.
                    // Example: unit 10.00, 2 menus without menu order and complementos 1.50 give
                    // 20.00 + 3.00 = 23.00; with menu order the complementos are not multiplied,
                    // giving 21.50.
                    c.setPreco(c.getValor());
                    if (qtdProdutosConsumo > 1)
                        c.setValor(c.getValor() * qtdProdutosConsumo);

                    double valorComplementos = calcProdutosComplementaresTotal(complementares);

                    if (menuComOrdem || qtdProdutosConsumo <= 1)
                        valorComplementos = valorComplementos;
                    else
                        valorComplementos = valorComplementos * qtdProdutosConsumo;

                    c.setValor(c.getValor() + valorComplementos);

                    OnSetValorListener valorListener = new OnSetValorListener() {
                        @Override
                        public void onValorSet(double prompted_value) {
                            c.setDescricao(Produto.this.getDescricao());
                            c.setQtd(qtdProdutosConsumo);
                            c.setDesconto(0);
                            c.setValor(prompted_value);
                            c.setNiveismenu(niveisMenu);

                            c.setComplementares(complementaresToConsumo(c, complementares, mesa, lugar, true));

                            consumoListener.onConsumoBuilt(c);

                        }

                        @Override
                        public void onCancel() {
                            consumoListener.onCancel();
                        }
                    };
                    // Forced, so only balanca 4 prompts here; the reported value replaces the
                    // computed one, and complementares are converted with addComplementar true, so
                    // incident prices are not folded again.
                    Produto.this.setValor(context, c, true, valorListener);
                }

                @Override
                public void onCancel() {
                    if (consumoListener != null) {
                        consumoListener.onCancel();
                    }
                }
            };
            // Without a quantity question and without menu order the menu opens at once for 1
            // unit; otherwise a picker starting at 1 asks for persons or quantity, and the answer
            // is cast to int, so 2.7 becomes 2.
            boolean menuComOrdem = Global.getInstance().getSistemaMenus() == 1;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean askMenuQuantity = preferences.getBoolean("prefAskMenuQuantity", context.getResources().getBoolean(R.bool.default_pref_ask_menu_quantity));
            if (!askMenuQuantity && !menuComOrdem)
                selectMenuItems(context, c, false, 1, produtoSelectMenuListener);
            else {

                String message;
                if (menuComOrdem)
                    message = context.getString(R.string.SelectNrPersons);
                else
                    message = context.getString(R.string.ModificarQtd);

                NumberPickerDialogFragment.Companion.show(context, message, 1.0, 1, "", false, false, false,
                        selectedNumber -> selectMenuItems(context, c, menuComOrdem, (int) selectedNumber, produtoSelectMenuListener));
            }
        } else {
            // dose escolhida em isMeiaDose, usada depois de definido o valor
            final boolean[] meiaDoseEscolhida = new boolean[1];

            // meiaDoseEscolhida is a one-slot array so these callbacks can read the dose that
            // onDoseChoice stores before setValor runs. This listener sets description, unit price
            // and value for the chosen dose, then resolves the quantity through setQtd.
            OnSetValorListener valorListener = new OnSetValorListener() {
                @Override
                public void onValorSet(double valor_preco) {
                    // Captures the zone price before it is overwritten by valor_preco; setQtd
                    // needs it as the divisor for balanca 4.
                    double preco = c.getValor();
                    if (meiaDoseEscolhida[0]) {
                        // A half dose gets the "(1/2)" prefix, the half-dose name in parentheses
                        // when there is one, and quantity -1; a negative quantity marks a half
                        // dose in the later steps.
                        c.setDescricao("(1/2) " + (Produto.this.getMeiadosedesc() != null && !Produto.this.getMeiadosedesc().isEmpty() ? " (" + Produto.this.getMeiadosedesc() + ") " : "") + Produto.this.getDescricao());
                        c.setQtd(-1);

                        c.setPreco(valor_preco);
                        c.setDesconto(0);
                        c.setValor(valor_preco);
                    } else {
                        c.setDescricao(Produto.this.getDescricao());
                        c.setQtd(1);

                        c.setPreco(valor_preco);
                        c.setDesconto(0);
                        c.setValor(valor_preco);
                    }

                    // fatorMultiplicador is the requested quantity; 0 lets setQtd apply the
                    // balanca rules or default to 1.
                    setQtd(context, fatorMultiplicador, valor_preco, preco, new OnQtdSetListener() {

                        @Override
                        public void onQtdSet(double qtd) {
                            // A negative quantity skips the stock check and keeps the quantity and
                            // value set above.
                            if (qtd >= 0) {
                                double qtdStock = qtd;
                                if (meiaDoseEscolhida[0]) {
                                    // Half doses use stock scaled by qtdmeia. Example: 2 half
                                    // doses with qtdmeia 0.5 need 1 unit available.
                                    qtdStock *= Produto.this.getQtdmeia() > 0 ? Produto.this.getQtdmeia() : 1;    //recalcula quantidade
                                }

                                if (!Global.isProductAvailable(context, Produto.this, qtdStock)) {
                                    Global.getInstance().messageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle, resultado -> {
                                        if (consumoListener != null) {
                                            consumoListener.onCancel();
                                        }
                                    });
                                    return;
                                } else {
                                    // Quantity 0 (balanca 3) keeps the unit value; otherwise the
                                    // quantity is stored, negated for half doses.
                                    if (qtd == 0) c.setQtd(0);
                                    else {
                                        if (meiaDoseEscolhida[0]) {
                                            c.setQtd(-qtd);    //recalcula quantidade
                                        } else {
                                            c.setQtd(qtd);    //recalcula quantidade
                                        }

                                        // In balanca 4 the typed price is already the total, so it
                                        // is not multiplied; otherwise 1.20 times 3 gives 3.60.
                                        if (balanca != 4) {
                                            c.setValor(c.getValor() * qtd);
                                        }
                                    }
                                }
                            }

                            // The comment prompt is skipped for products with cozinha 0 or when
                            // the caller supplied comments; supplied comments are copied onto the
                            // consumo as Comentario entries.
                            if (getCozinha() == 0 || (emComments != null && !emComments.isEmpty())) {
                                if (emComments != null && !emComments.isEmpty()) {
                                    if (c.getComentarios() == null)
                                        c.setComentarios(new ArrayList<>());
                                    for (EmentaComment ec : emComments) {
                                        Comentario comentario = new Comentario();
                                        comentario.setObs(ec.getDescricao());
                                        comentario.setMesa(c.getMesa());
                                        comentario.setLugar(c.getLugar());
                                        comentario.setNovo(c.isNovo());
                                        c.getComentarios().add(comentario);
                                    }
                                }

                                // Complementares supplied by the caller are converted directly,
                                // with no dialog; otherwise the interactive selection runs.
                                if (emComplementares != null && !emComplementares.isEmpty()) {
                                    c.setComplementares(complementaresToConsumo(c, emComplementares, mesa, lugar, false));
                                    consumoListener.onConsumoBuilt(c);
                                } else {
                                    Produto.this.SelectComplementares(context, false, new OnComplementaresSelectListener() {
                                        @Override
                                        public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveisMenu, int qtdProdutosConsumo, double menuTotal, boolean menuComOrdem) {
                                            if (complementares != null) {

                                                final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();

                                                for (ProdutoComplementar pc : complementares) {
                                                    if (pc.getQtd() == 1 || pc.getQtd() == 3) {
                                                        pedirqtd.add(pc);
                                                    }
                                                }

                                                // c.getQtd() is negative for half doses;
                                                // PedirQtdComplementares uses its absolute value as
                                                // the multiplier.
                                                if (!pedirqtd.isEmpty())
                                                    PedirQtdComplementares(context, 0, c.getQtd(), pedirqtd, new OnAllQtdSetListener() {
                                                        @Override
                                                        public void onAllQtdSet() {
                                                            // Entries left with no quantity are dropped; the
                                                            // list comes freshly built from the selection
                                                            // dialog, so this product's own complementares list
                                                            // stays intact.
                                                            for (ProdutoComplementar pc : pedirqtd) {
                                                                if (pc.getQtdSelected() <= 0)
                                                                    complementares.remove(pc);
                                                            }

                                                            c.setComplementares(complementaresToConsumo(c, complementares, mesa, lugar, false));
                                                            consumoListener.onConsumoBuilt(c);
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                            consumoListener.onCancel();
                                                        }
                                                    });
                                                else {
                                                    c.setComplementares(complementaresToConsumo(c, complementares, mesa, lugar, false));
                                                    consumoListener.onConsumoBuilt(c);
                                                }
                                            } else {
                                                consumoListener.onConsumoBuilt(c);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            consumoListener.onCancel();
                                        }
                                    });
                                }
                            } else {
                                // Products sent to the kitchen get a comment prompt from their
                                // option group first; the complementar flow after it matches the
                                // branch above and adds stock checks.
                                Produto.this.AddComment(context, true, Produto.this.getGrupo(), Produto.this.getDescricao(), new Global.OnAddCommentListener() {
                                    @Override
                                    public void OnAddComment(ArrayList<EmentaComment> comentariosEmenta) {
                                        if (comentariosEmenta != null && !comentariosEmenta.isEmpty()) {
                                            if (c.getComentarios() == null)
                                                c.setComentarios(new ArrayList<>());
                                            for (EmentaComment ec : comentariosEmenta) {
                                                Comentario comentario = new Comentario();
                                                comentario.setObs(ec.getDescricao());
                                                comentario.setMesa(c.getMesa());
                                                comentario.setLugar(c.getLugar());
                                                comentario.setNovo(c.isNovo());
                                                c.getComentarios().add(comentario);
                                            }
                                        }

                                        if (emComplementares != null && !emComplementares.isEmpty()) {
                                            c.setComplementares(complementaresToConsumo(c, emComplementares, mesa, lugar, false));
                                            consumoListener.onConsumoBuilt(c);
                                        } else {
                                            Produto.this.SelectComplementares(context, false, new OnComplementaresSelectListener() {
                                                @Override
                                                public void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveisMenu, int qtdProdutosConsumo, double menuTotal, boolean menuComOrdem) {
                                                    if (complementares != null) {

                                                        final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<>();

                                                        // Complementares without a quantity prompt are
                                                        // checked for stock at quantity 1; the first
                                                        // unavailable one stops the flow and cancels after
                                                        // the warning.
                                                        for (ProdutoComplementar pc : complementares) {
                                                            if (pc.getQtd() == 1 || pc.getQtd() == 3) {
                                                                pedirqtd.add(pc);
                                                            } else {
                                                                Produto p = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
                                                                if (!Global.isProductAvailable(context, p, 1)) {
                                                                    Global.getInstance().messageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle, resultado -> {
                                                                        if (consumoListener != null) {
                                                                            consumoListener.onCancel();
                                                                        }
                                                                    });
                                                                    return;
                                                                }
                                                            }
                                                        }

                                                        if (!pedirqtd.isEmpty())
                                                            PedirQtdComplementares(context, 0, c.getQtd(), pedirqtd, new OnAllQtdSetListener() {
                                                                @Override
                                                                public void onAllQtdSet() {
                                                                    // After the quantities are entered, each remaining
                                                                    // complementar is checked for stock at its own
                                                                    // selected quantity before the line is built.
                                                                    for (ProdutoComplementar pc : pedirqtd) {
                                                                        if (pc.getQtdSelected() <= 0) complementares.remove(pc);
                                                                        else {
                                                                            Produto p = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
                                                                            if (!Global.isProductAvailable(context, p, pc.getQtdSelected())) {
                                                                                Global.getInstance().messageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle, resultado -> {
                                                                                    if (consumoListener != null) {
                                                                                        consumoListener.onCancel();
                                                                                    }
                                                                                });
                                                                                return;
                                                                            }
                                                                        }
                                                                    }

                                                                    c.setComplementares(complementaresToConsumo(c, complementares, mesa, lugar, false));
                                                                    consumoListener.onConsumoBuilt(c);
                                                                }

                                                                @Override
                                                                public void onCancel() {
                                                                    consumoListener.onCancel();
                                                                }
                                                            });
                                                        else {
                                                            c.setComplementares(complementaresToConsumo(c, complementares, mesa, lugar, false));
                                                            consumoListener.onConsumoBuilt(c);
                                                        }
                                                    } else {
                                                        consumoListener.onConsumoBuilt(c);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    consumoListener.onCancel();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        consumoListener.onCancel();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (consumoListener != null) {
                                consumoListener.onCancel();
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    consumoListener.onCancel();
                }
            };

            // Global.chooseDose decides the dose from the product's half-dose setting and the two
            // flags, then this callback prices the line for the table or card zone and runs
            // setValor without forcing.
            Global.getInstance().chooseDose(context, new Global.OnDoseChoiceListener() {
                @Override
                public void onDoseChoice(boolean isMeiaDose) {
                    meiaDoseEscolhida[0] = isMeiaDose;
                    if (mesa < 1000) {
                        Mesa mesa_obj = DbAdapter.getInstance(context).getMesaFromCodigo(mesa);
                        if (mesa_obj != null) {
                            final Zona z = DbAdapter.getInstance(context).getZona(mesa_obj.getZona(), false);
                            c.setValor(Produto.this.getPrecoForZona(z, isMeiaDose));
                        } else {
                            Global.getInstance().messageDialog(context, R.string.invalidTable, R.string.WarningTitle, resultado -> {
                                if (consumoListener != null) {
                                    consumoListener.onCancel();
                                }
                            });
                            return;
                        }
                    } else if (mesa < Global.minTableNumberCard) {

                        int zona_posto = 0;  // por defeito será a primeira zona
                        if (Global.getInstance().zonasPosto.length > 0)
                            zona_posto = Global.getInstance().zonasPosto[0];
                        final Zona z = DbAdapter.getInstance(context).getZona(zona_posto, false);
                        c.setValor(Produto.this.getPrecoForZona(z, isMeiaDose));

                    } else {
                        Cartao card = DbAdapter.getInstance(context).getCartao(mesa - Global.minTableNumberCard);
                        if (card == null) {
                            Global.getInstance().messageDialog(context, R.string.CardNotExist, R.string.WarningTitle, resultado -> {
                                if (consumoListener != null) {
                                    consumoListener.onCancel();
                                }
                            });
                            return;
                        }
                        final Zona z = DbAdapter.getInstance(context).getZona(card.getZona(), false);
                        c.setValor(Produto.this.getPrecoForZona(z, isMeiaDose));
                        // The card's credit is checked against the unit zone price, before any
                        // price prompt or quantity is applied.
                        if (!Global.validCardCredit(c.getValor(), card)) {
                            Global.getInstance().messageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle, resultado -> {
                                if (consumoListener != null) {
                                    consumoListener.onCancel();
                                }
                            });
                            return;
                        }
                    }
                    Produto.this.setValor(context, c, false, valorListener);
                }

                @Override
                public void onCancel() {
                    consumoListener.onCancel();
                }
            }, this.getMeiadose(), ignoreIsMeiaDose, askMeiaDose, this);
        }
    }

    public int getGrupo() {
        return grupo;
    }

    public void setGrupo(int grupo) {
        this.grupo = grupo;
    }

    public ArrayList<NiveisMenu> getNiveismenu() {
        return niveismenu;
    }

    public void setNiveismenu(ArrayList<NiveisMenu> niveismenu) {
        this.niveismenu = niveismenu;
    }

    public int getComposto() {
        return composto;
    }

    /**
     * The same rule toConsumo uses to pick the menu branch.
     */
    public boolean isMenu() {
        return this.composto == 2;
    }

    public void setComposto(int composto) {
        this.composto = composto;
    }

    public int getCozinha() {
        return cozinha;
    }

    public void setCozinha(int cozinha) {
        this.cozinha = cozinha;
    }

    public int getMaisvendidospostos() {
        return maisvendidospostos;
    }

    public void setMaisvendidospostos(int maisvendidospostos) {
        this.maisvendidospostos = maisvendidospostos;
    }

    public NiveisMenuExt getParentMenuExt() {
        return parentMenuExt;
    }

    public void setParentMenuExt(NiveisMenuExt parentMenuExt) {
        this.parentMenuExt = parentMenuExt;
    }


    /**
     * Built on first use under the app cache dir as products/product_ followed by the code, then
     * remembered; changing the code later does not change the path already stored.
     */
    public File getPictureFile() {
        return picture!=null?picture:(picture=new File(ZSRestApp.cacheDir(), "products/product_"+getCodigo()));
    }

    /**
     * Extra barcode linked to a product code; copy gives copy() in Produto an independent entry.
     */
    public static class CodigoBarras {
        private int codigo;
        private String codbarras;

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public String getCodbarras() {
            return codbarras;
        }

        public void setCodbarras(String codbarras) {
            this.codbarras = codbarras;
        }

        public CodigoBarras copy() {
            CodigoBarras cb = new CodigoBarras();
            cb.setCodigo(codigo);
            cb.setCodbarras(codbarras);
            return cb;
        }
    }
    /**
     * Zone surcharge for this product: valor for a full dose and meiadose for a half dose, matched
     * by zona against the zone's codigo.
     */
    public static class PrecoZona {

        private int codigo;
        private int zona;
        private double valor;
        private double meiadose;

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public int getZona() {
            return zona;
        }

        public void setZona(int zona) {
            this.zona = zona;
        }

        public double getMeiadose() {
            return meiadose;
        }

        public void setMeiadose(double meiadose) {
            this.meiadose = meiadose;
        }

        public PrecoZona copy() {
            PrecoZona pz = new PrecoZona();
            pz.setCodigo(codigo);
            pz.setZona(zona);
            pz.setValor(valor);
            pz.setMeiadose(meiadose);
            return pz;
        }
    }

    /**
     * Result of complementar or menu selection; SelectComplementares always passes price 0,
     * quantity 1 and a null menu list, while the menu activity reaches it through
     * Global.menuListener.
     */
    public interface OnComplementaresSelectListener {
        void onComplementaresSelected(double preco, ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveisMenu, int qtdProdutosConsumo, double menuTotal, boolean menuComOrdem);

        void onCancel();
    }

    /**
     * Result of SelectComplementaresEmenta; a null list means nothing was selected.
     */
    public interface OnComplementaresEmentaSelectListener {
        void onComplementaresSelected(ArrayList<ProdutoComplementar> complementares);

        void onCancel();
    }

    /**
     * Final outcome of toConsumo: either the built line or a cancel, including cancels caused by
     * error dialogs.
     */
    public interface OnConsumoBuiltListener {
        void onConsumoBuilt(Consumo consumo);

        void onCancel();
    }

    /**
     * onCancel has an empty default, so a listener may implement only onValorSet.
     */
    public interface OnSetValorListener {
        void onValorSet(double valor);

        default void onCancel() {
        }
    }

    /**
     * Quantity outcome used inside this class by setQtd and setComplementarQtd.
     */
    private interface OnQtdSetListener {
        void onQtdSet(double qtd);

        void onCancel();
    }

    /**
     * Signals that PedirQtdComplementares has accepted quantities for the whole list, or that the
     * user cancelled one of its prompts.
     */
    public interface OnAllQtdSetListener {
        void onAllQtdSet();

        void onCancel();
    }

    /**
     * Action callbacks for a single complementar entry: select, increase and decrease quantity.
     */
    public interface OnComplementarActionListener {
        void onSelect(ProdutoComplementar prod_complementar);

        void onPlusQty(ProdutoComplementar prod_complementar);

        void onMinusQty(ProdutoComplementar prod_complementar);
    }

    /**
     * Grid adapter for comment options: each tap toggles the selected flag on the Opcao inside the
     * shared GrupoOpcoes, and SelectCommentsEmenta reads the choices back from that group.
     */
    public static class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final GrupoOpcoes grupo;
        private final String id_country;

        public CommentsAdapter(Context c, String id_country, GrupoOpcoes grupo) {
            context = c;
            this.grupo = grupo;
            this.id_country = id_country;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_comment_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The label prefers the translation for id_country and falls back to the base
            // description when it is null or empty.
            if (holder instanceof ItemViewHolder) {
                GrupoOpcoes.Opcao o = getItem(position);
                TextView description = ((ItemViewHolder) holder).description;
                String grupo_descricao = o.getDescricaoTraducao(id_country);
                description.setText(grupo_descricao == null || grupo_descricao.isEmpty() ? o.getDescricao() : grupo_descricao);
                // The click listener is set again on every bind so it always acts on the option
                // now in that position; notifyDataSetChanged rebinds every row so their selected
                // state is redrawn.
                description.setOnClickListener(v -> {
                    o.setSelected(!o.isSelected());
                    notifyDataSetChanged();
                });
                // The view's selected state mirrors the option flag, so the row looks checked
                // after each rebind.
                description.setSelected(o.isSelected());
            }
        }

        public GrupoOpcoes getGrupo() {
            return grupo;
        }

        @Override
        public int getItemCount() {
            // A group with a null option list shows no rows instead of failing.
            return this.grupo.getOpcoes() != null ? this.grupo.getOpcoes().size() : 0;
        }

        public GrupoOpcoes.Opcao getItem(int position) {
            return grupo.getOpcoes().get(position);
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView description;

            ItemViewHolder(View view) {
                super(view);
                description = view.findViewById(R.id.description);
            }
        }

    }

    /**
     * Dose record inside the menu-ordering structure; like the other ZSRestMenuStructure classes
     * it is a non-static inner class, so creating one with new needs an enclosing Produto.
     */
    public class ZSRestMenuStructureOrdemItemDose {

        private int Id;
        private String Nome;
        private String Obs;
        private double PVP;
        private int Relacao;
        private int Result;

        public double getPVP() {
            return PVP;
        }

        public void setPVP(double PVP) {
            this.PVP = PVP;
        }

        public String getObs() {
            return Obs;
        }

        public void setObs(String obs) {
            Obs = obs;
        }

        public int getRelacao() {
            return Relacao;
        }

        public void setRelacao(int relacao) {
            Relacao = relacao;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getResult() {
            return Result;
        }

        public void setResult(int result) {
            Result = result;
        }

        public String getNome() {
            return Nome;
        }

        public void setNome(String nome) {
            Nome = nome;
        }
    }

    /**
     * Complementar entry of an ordered menu item, with its chosen dose, parent id, quantity,
     * status and price.
     */
    public class ZSRestMenuStructureOrdemItemComplementar {

        private int qtd;
        private int status;
        private ZSRestMenuStructureOrdemItemDose SelectedDose;
        private int Id;
        private int codigo;
        private int CentroProducao;
        private int parentId;
        private String descricao;
        private double preco;

        public int getQtd() {
            return qtd;
        }

        public void setQtd(int qtd) {
            this.qtd = qtd;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ZSRestMenuStructureOrdemItemDose getSelectedDose() {
            return SelectedDose;
        }

        public void setSelectedDose(ZSRestMenuStructureOrdemItemDose selectedDose) {
            SelectedDose = selectedDose;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public int getCentroProducao() {
            return CentroProducao;
        }

        public void setCentroProducao(int centroProducao) {
            CentroProducao = centroProducao;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public double getPreco() {
            return preco;
        }

        public void setPreco(double preco) {
            this.preco = preco;
        }
    }

    /**
     * One ordered menu item holding its dose, nested complementares, comments, order position and
     * price.
     */
    public class ZSRestMenuStructureOrdemItem {

        private int qtd;
        private int status;
        private int ordem;
        private ZSRestMenuStructureOrdemItemDose SelectedDose;
        private ArrayList<ZSRestMenuStructureOrdemItemComplementar> complementares;
        private ArrayList<ZSRestMenuStructureOrdemComentario> comentarios;
        private int Id;
        private int codigo;
        private int parentId;
        private String descricao;
        private double preco;

        public int getOrdem() {
            return ordem;
        }

        public void setOrdem(int ordem) {
            this.ordem = ordem;
        }

        public int getQtd() {
            return qtd;
        }

        public void setQtd(int qtd) {
            this.qtd = qtd;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ZSRestMenuStructureOrdemItemDose getSelectedDose() {
            return SelectedDose;
        }

        public void setSelectedDose(ZSRestMenuStructureOrdemItemDose selectedDose) {
            SelectedDose = selectedDose;
        }

        public ArrayList<ZSRestMenuStructureOrdemItemComplementar> getComplementares() {
            return complementares;
        }

        public void setComplementares(ArrayList<ZSRestMenuStructureOrdemItemComplementar> complementares) {
            this.complementares = complementares;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public ArrayList<ZSRestMenuStructureOrdemComentario> getComentarios() {
            return comentarios;
        }

        public void setComentarios(ArrayList<ZSRestMenuStructureOrdemComentario> comentarios) {
            this.comentarios = comentarios;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public double getPreco() {
            return preco;
        }

        public void setPreco(double preco) {
            this.preco = preco;
        }
    }

    /**
     * Comment attached to a menu item through parentId, with its own id and status.
     */
    public class ZSRestMenuStructureOrdemComentario {


        private String obs;
        private int status;
        private int Id;
        private int parentId;

        public String getObs() {
            return obs;
        }

        public void setObs(String obs) {
            this.obs = obs;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }
    }

    /**
     * Top of the menu-ordering structure: number of menus, menu price and the list of ordered
     * items.
     */
    public class ZSRestMenuStructureOrdem {

        private int MenuQtd;
        private double MenuPrice;
        private ArrayList<ZSRestMenuStructureOrdemItem> Items;

        public double getMenuPrice() {
            return MenuPrice;
        }

        public void setMenuPrice(double menuPrice) {
            MenuPrice = menuPrice;
        }

        public ArrayList<ZSRestMenuStructureOrdemItem> getItems() {
            return Items;
        }

        public void setItems(ArrayList<ZSRestMenuStructureOrdemItem> items) {
            Items = items;
        }

        public int getMenuQtd() {
            return MenuQtd;
        }

        public void setMenuQtd(int menuQtd) {
            MenuQtd = menuQtd;
        }
    }

    /**
     * Equality by codigo only and restricted to exactly this class, since getClass is compared, so
     * a subclass instance never equals a Produto.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Produto produto = (Produto) o;
        return codigo == produto.codigo;
    }

    /**
     * Returns codigo so equal products share a hash, as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return codigo;
    }
}
