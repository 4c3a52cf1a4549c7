/*
 * Holds one catalogue product (prices, per-zone price tiers, stock flags, complement lists) and
 * drives the dialog chain that turns it into a Consumo order line. toConsumo is the entry point. A
 * menu product (composto 2) goes to MenuActivity; any other product goes through dose choice, zone
 * price via getPrecoForZona, an optional price prompt in setValor, a quantity from setQtd,
 * comments from AddComment, and complement choice through SelectComplementares and
 * PedirQtdComplementares. Each step continues only inside the previous step's callback, so one
 * abandoned dialog stops the chain. The ProdutoComplementar objects in complementares are changed
 * in place (qtdSelected, selected) and read back later by complementaresToConsumo and the two
 * RecyclerView adapters.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.activities.MenuActivity;
import pt.dorririx.zsrestmobile.activities.NumberPickerDialog;
import pt.dorririx.zsrestmobile.activities.SelectProdutoOpcoes;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Instances are equal when their codigo matches (see equals), so a product fetched again from
 * DbAdapter compares equal to the one on screen even if its prices differ.
 */
public class Produto {
    private int codigo;
    private String descricao;
    private int familia;
    private int subfam;
    private int unidade;
    private double precovenda;
    private int topo;
    private String referencia;
    private int balanca;
    private int meiadose;
    private double precomeia;
    private double qtdmeia;
    /**
     * Kept as a string. getStocks parses it and returns 0 for null, empty or unparseable text;
     * setStocks writes String.valueOf.
     */
    private String stocks;
    /**
     * Same string-backed scheme as stocks: getVendersemstock yields 0 for null, empty or
     * unparseable values.
     */
    private String vendersemstock;
    private int ordemtop;
    private int ordem;
    private String codbarras;
    private int ordemlocal;
    private int grupo;
    private int composto;
    private int cozinha;
    private String fundo;
    private String letra;
    private int codigopp;
    private String descricaocurta;
    private String dosedesc;
    private String meiadosedesc;
    private int maisvendidospostos;
    private int retalho;
    /**
     * Price tiers 2 to 10 are kept as strings; getPrecoForZona reads them through the double
     * getters when a zone's precozona selects tier 2 or higher.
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
    /**
     * Half-dose price tiers 2 to 10, chosen instead of pvp2..pvp10 when getPrecoForZona is asked
     * for a half dose.
     */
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
     * Upper and lower bounds on the number or total quantity of complements. Both are read as
     * doubles, and 0 (also the value for null or empty) disables that bound in
     * SelectComplementares and PedirQtdComplementares.
     */
    private String max_complementos;
    private String min_complementos;

    /**
     * PedirQtdComplementares reads this on the complement's product: above 1, a requested quantity
     * larger than the stock from DbAdapter.getExistenciaProduto is refused.
     */
    private int tipo_disponibilidade=0;
    private double existencia;

    /**
     * Menu levels for composto 2 products; the NiveisMenu entries carry the per-level product
     * lists that AskComments and AskComplementares walk.
     */
    private ArrayList<NiveisMenu> niveismenu;

    private ArrayList<CodigoBarras> codigosbarras;
    /**
     * Per-zone surcharges. getPrecoForZona adds the first entry whose zona equals the zone's
     * codigo on top of the chosen tier price.
     */
    private ArrayList<PrecoZona> precoszona;
    /**
     * Complements offered with this product. The selection methods reset and then fill each
     * entry's qtdSelected and selected flags in place, so these objects carry the user's choice
     * until complementaresToConsumo reads them.
     */
    private ArrayList<ProdutoComplementar> complementares;

    private int politicapreco=0;

    /**
     * Built lazily by getPictureFile. Java serialization skips transient fields, so a deserialized
     * instance rebuilds it on first use.
     */
    private transient File picture;

    /**
     * Transient back link to the menu entry this product belongs to.
     */
    private transient NiveisMenuExt parentMenuExt;

    private String foto;
    /**
     * Defaults to "Unidade"; the getter also falls back to it when a setter stored null or an
     * empty string.
     */
    private String unidade_descricao = "Unidade";

    /**
     * Never returns null or empty: e.g. after setUnidade_descricao("") this returns "Unidade".
     */
    public String getUnidade_descricao() {
        if (unidade_descricao == null || unidade_descricao.isEmpty()) {
            return "Unidade";
        }
        return unidade_descricao;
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

    /**
     * balanca drives setQtd: when no preset quantity is given, 3 reports quantity 0 at once and
     * any other positive value opens a quantity picker.
     */
    public int getBalanca() {
        return balanca;
    }

    public void setBalanca(int balanca) {
        this.balanca = balanca;
    }

    /**
     * Passed to Global.chooseDose in toConsumo to decide whether a half dose can be offered.
     */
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

    public ArrayList<PrecoZona> getPrecoszona() {
        return precoszona;
    }

    public void setPrecoszona(ArrayList<PrecoZona> precoszona) {
        this.precoszona = precoszona;
    }

    /**
     * Starts from the full or half base price, replaces it with a tier picked by
     * zona.getPrecozona()+1, then adds a zone surcharge. Example: precovenda 5.0, precozona 2
     * gives case 3 and pvp3 = 6.0; a PrecoZona for that zone with valor 0.5 gives 6.5. A null zona
     * returns the base price with no surcharge.
     */
    public double getPrecoForZona(Context context, Zona zona, boolean meiadose) {
        double preco = (meiadose ? this.precomeia : this.precovenda);
        if (zona != null) {
            // Tier numbers outside 1..10 match no case, so the base price from the line above is
            // kept.
            switch (zona.getPrecozona()+1) {
                case 1: 	preco = (meiadose ? this.precomeia : this.precovenda); break;
                // These cases go through getPvpN, so a null or empty tier string yields 0.
                case 2: 	preco = (meiadose ? getPvpmeia2() : getPvp2()); break;
                case 3: 	preco = (meiadose ? getPvpmeia3() : getPvp3()); break;
                case 4: 	preco = (meiadose ? getPvpmeia4() : getPvp4()); break;
                case 5: 	preco = (meiadose ? getPvpmeia5() : getPvp5()); break;
                case 6: 	preco = (meiadose ? getPvpmeia6() : getPvp6()); break;
                case 7: 	preco = (meiadose ? getPvpmeia7() : getPvp7()); break;
                case 8: 	preco = (meiadose ? getPvpmeia8() : getPvp8()); break;
                case 9: 	preco = (meiadose ? getPvpmeia9() : getPvp9()); break;
                case 10: 	preco = (meiadose ? getPvpmeia10() : getPvp10()); break;
            }
            // Only the first matching zone entry is added (the loop breaks), and the surcharge is
            // added to whichever tier was chosen, including tier 1.
            if (precoszona != null) {
                for (PrecoZona precoZona : precoszona) {
                    if (precoZona.getZona() == zona.getCodigo()) {
                        preco += (meiadose ? precoZona.getMeiadose() : precoZona.getValor());
                        break;
                    }
                }
            }
        }
        return preco;
    }

    /**
     * Returns 0 for null or empty text, and also when parsing fails, e.g. "abc": the exception is
     * printed and swallowed.
     */
    public int getVendersemstock() {
        try {
            return (vendersemstock != null && !vendersemstock.isEmpty() ? Integer.parseInt(vendersemstock) : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores the int as a string so the getter's parse round-trips the same value.
     */
    public void setVendersemstock(int vendersemstock) {
        try {
            this.vendersemstock = String.valueOf(vendersemstock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as getVendersemstock: null, empty or unparseable text gives 0 instead of an
     * exception.
     */
    public int getStocks() {
        try {
            return (stocks != null && !stocks.isEmpty() ? Integer.parseInt(stocks) : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setStocks(int stocks) {
        try {
            this.stocks = String.valueOf(stocks);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Returns 0 for null or empty text, which callers treat as no minimum. Unlike getStocks, a
     * non-numeric string is not caught here and Double.parseDouble throws NumberFormatException.
     */
    public double getMin_complementos() {
        double d = 0D;
        if (min_complementos != null && !min_complementos.isEmpty()) {
            d = Double.parseDouble(min_complementos);
        }
        return d;
    }

    /**
     * The double is stored as text, e.g. 2.0 becomes "2.0", and the getter parses it back.
     */
    public void setMin_complementos(double min_complementos) {
        this.min_complementos = String.valueOf(min_complementos);
    }

    /**
     * 0 here means no maximum: SelectComplementares skips the upper check and
     * PedirQtdComplementares accepts any total.
     */
    public double getMax_complementos() {
        double d = 0D;
        if (max_complementos != null && !max_complementos.isEmpty()) {
            d = Double.parseDouble(max_complementos);
        }
        return d;
    }

    public void setMax_complementos(double max_complementos) {
        this.max_complementos = String.valueOf(max_complementos);
    }

    /**
     * Each tier getter follows this shape: Double.parseDouble on non-empty text, with
     * NumberFormatException left uncaught. setPvp2(6.5) stores "6.5", which reads back as 6.5.
     */
    public double getPvp2() {
        double d = 0D;
        if (pvp2 != null && !pvp2.isEmpty()) {
            d = Double.parseDouble(pvp2);
        }
        return d;
    }

    public void setPvp2(double pvp2) {
        this.pvp2 = String.valueOf(pvp2);
    }

    public double getPvp3() {
        double d = 0D;
        if (pvp3 != null && !pvp3.isEmpty()) {
            d = Double.parseDouble(pvp3);
        }
        return d;
    }

    public void setPvp3(double pvp3) {
        this.pvp3 = String.valueOf(pvp3);
    }

    public double getPvp4() {
        double d = 0D;
        if (pvp4 != null && !pvp4.isEmpty()) {
            d = Double.parseDouble(pvp4);
        }
        return d;
    }

    public void setPvp4(double pvp4) {
        this.pvp4 = String.valueOf(pvp4);
    }

    public double getPvp5() {
        double d = 0D;
        if (pvp5 != null && !pvp5.isEmpty()) {
            d = Double.parseDouble(pvp5);
        }
        return d;
    }

    public void setPvp5(double pvp5) {
        this.pvp5 = String.valueOf(pvp5);
    }

    public double getPvp6() {
        double d = 0D;
        if (pvp6 != null && !pvp6.isEmpty()) {
            d = Double.parseDouble(pvp6);
        }
        return d;
    }

    public void setPvp6(double pvp6) {
        this.pvp6 = String.valueOf(pvp6);
    }

    public double getPvp7() {
        double d = 0D;
        if (pvp7 != null && !pvp7.isEmpty()) {
            d = Double.parseDouble(pvp7);
        }
        return d;
    }

    public void setPvp7(double pvp7) {
        this.pvp7 = String.valueOf(pvp7);
    }

    public double getPvp8() {
        double d = 0D;
        if (pvp8 != null && !pvp8.isEmpty()) {
            d = Double.parseDouble(pvp8);
        }
        return d;
    }

    public void setPvp8(double pvp8) {
        this.pvp8 = String.valueOf(pvp8);
    }

    public double getPvp9() {
        double d = 0D;
        if (pvp9 != null && !pvp9.isEmpty()) {
            d = Double.parseDouble(pvp9);
        }
        return d;
    }

    public void setPvp9(double pvp9) {
        this.pvp9 = String.valueOf(pvp9);
    }

    public double getPvp10() {
        double d = 0D;
        if (pvp10 != null && !pvp10.isEmpty()) {
            d = Double.parseDouble(pvp10);
        }
        return d;
    }

    public void setPvp10(double pvp10) {
        this.pvp10 = String.valueOf(pvp10);
    }

    /**
     * Half-dose tier getters mirror the full-dose ones and share their parsing rules.
     */
    public double getPvpmeia2() {
        double d = 0D;
        if (pvpmeia2 != null && !pvpmeia2.isEmpty()) {
            d = Double.parseDouble(pvpmeia2);
        }
        return d;
    }

    public void setPvpmeia2(double pvpmeia2) {
        this.pvpmeia2 = String.valueOf(pvpmeia2);
    }

    public double getPvpmeia3() {
        double d = 0D;
        if (pvpmeia3 != null && !pvpmeia3.isEmpty()) {
            d = Double.parseDouble(pvpmeia3);
        }
        return d;
    }

    public void setPvpmeia3(double pvpmeia3) {
        this.pvpmeia3 = String.valueOf(pvpmeia3);
    }

    public double getPvpmeia4() {
        double d = 0D;
        if (pvpmeia4 != null && !pvpmeia4.isEmpty()) {
            d = Double.parseDouble(pvpmeia4);
        }
        return d;
    }

    public void setPvpmeia4(double pvpmeia4) {
        this.pvpmeia4 = String.valueOf(pvpmeia4);
    }

    public double getPvpmeia5() {
        double d = 0D;
        if (pvpmeia5 != null && !pvpmeia5.isEmpty()) {
            d = Double.parseDouble(pvpmeia5);
        }
        return d;
    }

    public void setPvpmeia5(double pvpmeia5) {
        this.pvpmeia5 = String.valueOf(pvpmeia5);
    }

    public double getPvpmeia6() {
        double d = 0D;
        if (pvpmeia6 != null && !pvpmeia6.isEmpty()) {
            d = Double.parseDouble(pvpmeia6);
        }
        return d;
    }

    public void setPvpmeia6(double pvpmeia6) {
        this.pvpmeia6 = String.valueOf(pvpmeia6);
    }

    public double getPvpmeia7() {
        double d = 0D;
        if (pvpmeia7 != null && !pvpmeia7.isEmpty()) {
            d = Double.parseDouble(pvpmeia7);
        }
        return d;
    }

    public void setPvpmeia7(double pvpmeia7) {
        this.pvpmeia7 = String.valueOf(pvpmeia7);
    }

    public double getPvpmeia8() {
        double d = 0D;
        if (pvpmeia8 != null && !pvpmeia8.isEmpty()) {
            d = Double.parseDouble(pvpmeia8);
        }
        return d;
    }

    public void setPvpmeia8(double pvpmeia8) {
        this.pvpmeia8 = String.valueOf(pvpmeia8);
    }

    public double getPvpmeia9() {
        double d = 0D;
        if (pvpmeia9 != null && !pvpmeia9.isEmpty()) {
            d = Double.parseDouble(pvpmeia9);
        }
        return d;
    }

    public void setPvpmeia9(double pvpmeia9) {
        this.pvpmeia9 = String.valueOf(pvpmeia9);
    }

    public double getPvpmeia10() {
        double d = 0D;
        if (pvpmeia10 != null && !pvpmeia10.isEmpty()) {
            d = Double.parseDouble(pvpmeia10);
        }
        return d;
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

    /**
     * Resolves the line quantity and hands it to the listener. A weighed product (balanca > 0)
     * with no preset quantity either reports 0 (balanca 3) or asks through a picker. Otherwise a
     * preset of 0 becomes 1. Examples: qtdPre 0, balanca 0 gives 1; qtdPre 2.5 gives 2.5 whatever
     * balanca is.
     */
    private void setQtd(final Context context, double qtdPre, final OnQtdSetListener onQtdSetListener) {
        if (getBalanca() > 0 && qtdPre == 0D) {
            if (getBalanca() == 3) {
                // A quantity of 0 reaches toConsumo, which then keeps c's quantity at 0 and leaves
                // the unit value untouched.
                if (onQtdSetListener != null) onQtdSetListener.onQtdSet(0D);
            } else {
                NumberPickerDialog dlgList = new NumberPickerDialog(context, new NumberPickerDialog.OnMyNumberSetListener() {
                    @Override
                    public void onNumberSet(String number, int listPos) {
                        // Only positive entries reach the listener. A 0 or negative entry shows a
                        // toast and the listener is not called, so the toConsumo chain waits for
                        // another entry.
                        double qty = Double.parseDouble(number);
                        if (qty > 0.0D) {
                            if (onQtdSetListener != null) {
                                onQtdSetListener.onQtdSet(qty);
                            }
                        } else {
                            Toast.makeText(context, R.string.InvalidValueMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, "0", 0, "", false, true);
                dlgList.setTitle(R.string.ModificarQtd);
                dlgList.show();
            }
        } else {
            if (onQtdSetListener != null) {
                onQtdSetListener.onQtdSet((qtdPre == 0D ? 1D : qtdPre));
            }
        }
    }

    /**
     * Resolves an option group and either opens SelectProdutoOpcoes or answers with an empty list
     * at once. If codigoGrupo is not found, the first stored group is used. If none exist, a group
     * with code 0 is built from the products of the family described "Comentarios", or left empty,
     * and stored via insertGrupos. In insert mode the activity opens only when codigoGrupo is
     * non-zero and the resolved group has comentauto 1. Example: isInsert true, group 5 with
     * comentauto 0 gives an empty list.
     */
    public void AddComment(final Context context, boolean isInsert, int codigoGrupo, String prodDesc, Global.OnAddCommentListener listener) {
        GrupoOpcoes grp = DbAdapter.getInstance(context).getGrupo(codigoGrupo);
        if (grp == null) {
            ArrayList<GrupoOpcoes> lst = DbAdapter.getInstance(context).getGrupos(false);
            if (lst == null || lst.size() <= 0) {
                boolean hasComment = false;
                // Scans the families held by the global families adapter; the first family whose
                // description is exactly "Comentarios" supplies the options.
                for (Familia fam : Global.getInstance().familiasAdapter.getFamilias()) {
                    if (fam.getDescricao().equals("Comentarios")) {
                        ArrayList<Produto> prods = DbAdapter.getInstance(context).getProducts(fam.getCodigo(), 0, 0);
                        grp = new GrupoOpcoes();
                        grp.setCodigo(0);
                        grp.setComentauto(0);
                        grp.setDescricao(context.getString(R.string.GrupoComentarios));
                        grp.setOpcoes(new ArrayList<GrupoOpcoes.Opcao>());
                        // Each product of that family becomes an option carrying its code and
                        // description, tied to the synthesized group code 0.
                        for (Produto p : prods) {
                            GrupoOpcoes.Opcao opcao = new GrupoOpcoes.Opcao();
                            opcao.setCodigo(p.getCodigo());
                            opcao.setDescricao(p.getDescricao());
                            opcao.setGrupo(grp.getCodigo());
                            grp.getOpcoes().add(opcao);
                        }
                        ArrayList<GrupoOpcoes> groups = new ArrayList<>();
                        groups.add(grp);
                        // The synthesized group is written through DbAdapter before any activity
                        // is opened.
                        DbAdapter.getInstance(context).insertGrupos(groups);
                        hasComment = true;
                        break;
                    }
                }
                // With no matching family the stored group has no options at all.
                if (!hasComment) {
                    grp = new GrupoOpcoes();
                    grp.setCodigo(0);
                    grp.setComentauto(0);
                    grp.setDescricao(context.getString(R.string.GrupoComentarios));
                    grp.setOpcoes(new ArrayList<GrupoOpcoes.Opcao>());
                    ArrayList<GrupoOpcoes> groups = new ArrayList<>();
                    groups.add(grp);
                    DbAdapter.getInstance(context).insertGrupos(groups);
                }
            } else {
                grp = lst.get(0);
            }
        }

        // When isInsert is false, any resolved group opens the activity. When isInsert is true,
        // both a non-zero codigoGrupo and comentauto 1 are needed.
        if (grp != null && !(isInsert && (codigoGrupo == 0 || grp.getComentauto() != 1))) {
            Intent intent = new Intent(context, SelectProdutoOpcoes.class);
            // The activity receives the caller's codigoGrupo, not the code of the group resolved
            // above, which can differ when the fallback path ran.
            intent.putExtra("grupo", codigoGrupo);
            intent.putExtra("descricao", prodDesc);
            // The listener is parked in one global field, so starting a second comment selection
            // before the first answers replaces the first listener.
            Global.getInstance().AddCommentListener = listener;
            context.startActivity(intent);
        } else {
            listener.OnAddComment(new ArrayList<EmentaComment>());
        }
    }

    /**
     * Asks comments for the complement at index i and stores them on that ProdutoComplementar as
     * Comentario objects, with mesa and lugar taken from Global. The listener is called exactly
     * once on every path, including an out-of-range i such as -1 and a complement whose product is
     * missing from DbAdapter.
     */
    private void AskCommentsComplementar(final Context context, int i, final Global.OnCommentsAddedListener listener) {
        if (complementares != null && i >= 0 && i < complementares.size()) {
            final int idx = i;
            final ProdutoComplementar pc = complementares.get(i);
            Produto produto = DbAdapter.getInstance(context).getProduct(pc.getCodigo());
            if (produto != null) {
                // The comment list is replaced before asking, so ticking the same complement again
                // discards comments from an earlier tick.
                pc.setComentarios(new ArrayList<Comentario>());
                AddComment(context, true, produto.getGrupo(), produto.getDescricao(), new Global.OnAddCommentListener() {
                    @Override
                    public void OnAddComment(ArrayList<EmentaComment> comments) {
                        if (comments != null && comments.size() > 0) {
                            if (pc.getComentarios() == null) {
                                pc.setComentarios(new ArrayList<Comentario>());
                            }
                            for (EmentaComment ec : comments) {
                                Comentario c = new Comentario();
                                c.setInc(idx); //não é uma Inc normal, mas serve para associar o index com o comentario
                                c.setObs(ec.getDescricao());
                                c.setMesa(Global.getInstance().mesa);
                                c.setLugar(Global.getInstance().lugar);
                                c.setNovo(1);
                                pc.getComentarios().add(c);
                            }
                        }
                        listener.OnCommentsAdded();
                    }
                });
            } else {
                listener.OnCommentsAdded();
            }
        } else {
            listener.OnCommentsAdded();
        }
    }

    /**
     * Splits complementares into mandatory ones (obrigatorio != 0), which are always included, and
     * optional ones shown in a multi-choice dialog. Every entry's qtdSelected is reset to 0 first.
     * With no optional entries the callback fires synchronously with a copy of the mandatory list,
     * or null when that is empty too. OK returns mandatory plus ticked entries; Cancel calls
     * onCancel.
     */
    public void SelectComplementares(final Context context, final OnComplementaresSelectListener onSelected) {
        final ArrayList<String> desc = new ArrayList<>();
        final ArrayList<Integer> cCod = new ArrayList<>();

        //Add required and predefined quantity automaticamente
        final ArrayList<ProdutoComplementar> tempAdd = new ArrayList<>();

        // Row position in the dialog maps to a complement through desc and cCod, which are filled
        // in the same order.
        if (complementares.size() > 0) {
            for (ProdutoComplementar c : complementares) {
                c.setQtdSelected(0D);
                if (c.getObrigatorio() == 0) {
                    desc.add(c.getDescricao());
                    cCod.add(c.getCodigo());
                } else {
                    tempAdd.add(c);
                }
            }
        }

        if (desc.size() > 0) {
            final boolean[] selected = new boolean[desc.size()];

            final CharSequence[] descs = desc.toArray(new CharSequence[desc.size()]);

            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setTitle(R.string.escolhaComplementares);

            alert.setCancelable(false);

            // Row state starts all unticked (null checked array) and is tracked in selected[],
            // indexed like desc and cCod.
            alert.setMultiChoiceItems(descs, null, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    boolean needComment = false;
                    int compIdx = -1;
                    // On tick, the matching complement gets fixed_qtd for quantity mode 2, and
                    // modes 1 and 3 set needComment. Unticking does not clear a qtdSelected set
                    // here; PedirQtdComplementares or the caller decide from the final list.
                    if (isChecked) {
                        for (ProdutoComplementar pc : complementares) {
                            if (pc.getCodigo() == cCod.get(which)) {
                                compIdx = complementares.indexOf(pc);
                                // Mode 2 means a fixed quantity, applied right away so
                                // calcComplementaresTotal and complementaresToConsumo see it.
                                if (pc.getQtd() == 2D)
                                    pc.setQtdSelected(pc.getFixed_qtd());
                                if (pc.getQtd() == 1D || pc.getQtd() == 3D) {
                                    needComment = true;
                                }
                                break;
                            }
                        }
                        // The index passed here is the position of the ticked item in
                        // complementares. The callback result is ignored.
                        AskCommentsComplementar(context, compIdx, new Global.OnCommentsAddedListener() {
                            @Override
                            public void OnCommentsAdded() {

                            }
                        });
                    }
                    // Counting must follow this update so the check below uses the state including
                    // the row just clicked.
                    selected[which] = isChecked;

                    int selectedCnt = 0;
                    for (boolean anElementOfArray : selected) {
                        if (anElementOfArray)
                            ++selectedCnt;
                    }

                    // For modes 1 and 3 the count bounds are skipped and OK stays enabled;
                    // PedirQtdComplementares checks summed quantities later. Otherwise, e.g. min 2
                    // and max 3: one tick disables OK, two enable it, four disable it again.
                    if (needComment) {
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    } else
                    if ((getMin_complementos() > 0 && selectedCnt < getMin_complementos()) || (getMax_complementos() > 0 && selectedCnt > getMax_complementos())) {
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            });

            alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The result starts with the mandatory entries, then adds ticked ones in the
                    // dialog's row order.
                    final ArrayList<ProdutoComplementar> selComp = new ArrayList<>(tempAdd);
                    for (int i=0;i<selected.length;++i) {
                        if (selected[i]) {
                            int a = cCod.get(i);
                            for (ProdutoComplementar prodcomp : complementares) {
                                if (prodcomp.getCodigo() == a) {
                                    selComp.add(prodcomp);
                                    break;
                                }
                            }
                        }
                    }
                    // Plain complement selection has no menu levels, so the second argument is
                    // always null here.
                    onSelected.onComplementaresSelected(selComp, null);
                }
            });

            alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    onSelected.onCancel();
                    dialog.dismiss();
                }
            });

            AlertDialog dlg = alert.create();
            dlg.show();

            // Must run after show(): AlertDialog creates its buttons only then. With a minimum
            // above 0, OK stays disabled until the first tick passes the check.
            if (getMin_complementos() > 0) {
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        } else {
            if (tempAdd.size() > 0) {
                onSelected.onComplementaresSelected(new ArrayList<>(tempAdd), null);
            } else {
                onSelected.onComplementaresSelected(null, null);
            }
        }
    }

    /**
     * Digital-menu variant of SelectComplementares. Mandatory entries get a quantity at once:
     * origQtd, or origQtd times max_qtd for mode 2 when max_qtd is positive (origQtd 2 and max_qtd
     * 3 give 6). Optional entries are shown through ComplementaresAdapter, whose buttons change
     * qtdSelected. Confirm returns every complement with qtdSelected > 0, mandatory ones included.
     */
    public void SelectComplementaresEmenta(Context context, String id_country, double origQtd, final OnComplementaresEmentaSelectListener onSelected) {
        final ArrayList<ProdutoComplementar> proposto = new ArrayList<>();

        //Add required and predefined quantity automaticamente
        final ArrayList<ProdutoComplementar> tempAdd = new ArrayList<>();

        if (complementares.size() > 0) {
            for (ProdutoComplementar c : complementares) {
                // Clearing selected and qtdSelected here keeps choices from an earlier dialog on
                // the same product from showing through.
                c.setSelected(false);
                c.setQtdSelected(0D);
                if (c.getObrigatorio() == 0) {
                    proposto.add(c);
                } else {
                    if (c.getQtd() == 2D && c.getMax_qtd() > 0D) {
                        c.setQtdSelected(origQtd * c.getMax_qtd());
                    } else {
                        c.setQtdSelected(origQtd);
                    }
                    tempAdd.add(c);
                }
            }
        }

        if (!proposto.isEmpty()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setCancelable(false);

            // The title and button labels come from DbAdapter translation lookups for id_country,
            // with the given defaults as fallback text.
            alert.setTitle(DbAdapter.getInstance(context).getTraducaoProduto(getCodigo(), id_country, getDescricao()));

            final View layout = LayoutInflater.from(context).inflate(R.layout.ementa_complementares, null, false);

            final Button btNext = layout.findViewById(R.id.buttonNext);
            final Button btCancel = layout.findViewById(R.id.buttonCancel);

            btNext.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "confirmadd", "Confirmar"));
            btCancel.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "cancel", "Cancelar"));

            RecyclerView rvGrupos = layout.findViewById(R.id.rvComplementares);
            rvGrupos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter gets only the optional entries, while confirm scans all complementares;
            // mandatory ones pass because their quantity was set above.
            rvGrupos.setAdapter(new ComplementaresAdapter(context, id_country, origQtd, proposto));

            alert.setView(layout);

            final AlertDialog dlg = alert.create();

            dlg.show();

            // The buttons belong to the inflated layout, not the AlertDialog, so each handler
            // dismisses the dialog itself.
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    final ArrayList<ProdutoComplementar> selComp = new ArrayList<>();
                    // Only qtdSelected decides inclusion here, not the selected flag; a mode 1 or
                    // 3 row reduced to 0 with the minus button is left out.
                    for (ProdutoComplementar c : getComplementares()) {
                        if (c.getQtdSelected() > 0D) {
                            selComp.add(c);
                        }
                    }

                    onSelected.onComplementaresSelected(selComp);
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    onSelected.onCancel();
                }
            });

        } else {
            // No dialog is shown when nothing is optional; the callback fires at once with the
            // mandatory list, or null when there are none.
            if (tempAdd.size() > 0) {
                onSelected.onComplementaresSelected(tempAdd);
            } else {
                onSelected.onComplementaresSelected(null);
            }
        }
    }


    /**
     * Shows the product's option group as a two-column grid of toggles. It answers with an empty
     * list, without a dialog, when the group is missing, the product's group code is 0, comentauto
     * is not 1, or the group has no options. Confirm builds EmentaComment objects from the options
     * flagged selected; Cancel also answers with an empty list, so callers cannot tell cancel from
     * no choice.
     */
    public void SelectCommentsEmenta(Context context, final String id_country, final Global.OnAddCommentListener listener) {

        GrupoOpcoes grp = DbAdapter.getInstance(context).getGrupo(getGrupo());
        if (grp == null || getGrupo() == 0 || grp.getComentauto() != 1 || grp.getOpcoes() == null || grp.getOpcoes().isEmpty()) {
            listener.OnAddComment(new ArrayList<EmentaComment>());
        } else {

            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setCancelable(false);

            alert.setTitle(DbAdapter.getInstance(context).getTraducaoProduto(getCodigo(), id_country, getDescricao()));

            final View layout = LayoutInflater.from(context).inflate(R.layout.ementa_complementares, null, false);

            final Button btNext = layout.findViewById(R.id.buttonNext);
            final Button btCancel = layout.findViewById(R.id.buttonCancel);

            btNext.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "confirmadd", "Confirmar"));
            btCancel.setText(DbAdapter.getInstance(context).getTraducaoGeral(id_country, "cancel", "Cancelar"));

            RecyclerView rvGrupos = layout.findViewById(R.id.rvComplementares);
            rvGrupos.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
            // CommentsAdapter toggles the selected flag on the very Opcao objects of grp, which is
            // how the confirm handler below sees the user's choice.
            rvGrupos.setAdapter(new CommentsAdapter(context, id_country, grp));

            alert.setView(layout);

            final AlertDialog dlg = alert.create();

            dlg.show();

            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    final ArrayList<EmentaComment> coms = new ArrayList<>();
                    for (GrupoOpcoes.Opcao op : grp.getOpcoes()) {
                        if (op.isSelected()) {
                            EmentaComment cmt = new EmentaComment();
                            cmt.setCodigo(op.getCodigo());
                            cmt.setGrupo(op.getGrupo());
                            cmt.setDescricao(op.getDescricao());
                            // Each comment carries both the base description and the translation
                            // for id_country.
                            cmt.setDescricaoTraducao(op.getDescricaoTraducao(id_country));
                            coms.add(cmt);
                        }
                    }

                    listener.OnAddComment(coms);
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    listener.OnAddComment(new ArrayList<EmentaComment>());
                }
            });

        }

    }

    /**
     * Asks one complement's quantity with a picker. Non-positive input shows a toast and stops
     * there. When max is positive and exceeded, an error dialog reopens the picker on dismissal,
     * repeating until a valid entry. Example: max 2.0 and entry 3 shows the error and asks again.
     * A max of 0 or below removes the cap.
     */
    private void setComplementarQtd(final Context context, final ProdutoComplementar prod, final double max, final OnQtdSetListener onSelected) {
        NumberPickerDialog dlgList = new NumberPickerDialog(context, new NumberPickerDialog.OnMyNumberSetListener() {
            @Override
            public void onNumberSet(String number, int listPos) {
                double qty = Double.parseDouble(number);
                if (qty > 0.0D) {
                    if (max > 0D && qty > max) {
                        Global.getInstance().MessageDialog(context, context.getString(R.string.complementarMaximum) + " " + max + "!", R.string.error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setComplementarQtd(context, prod, max, onSelected);
                            }
                        });
                    } else {
                        if (onSelected != null) {
                            onSelected.onQtdSet(qty);
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.InvalidValueMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }, "0", 0,  "Un", false, true);
        // The title is built in the code from the complement's description, not from a string
        // resource.
        dlgList.setTitle("Qtd de " + prod.getDescricao() + "?");
        dlgList.show();
    }

    /**
     * Walks pedirqtds from index i, asking one quantity per dialog and recursing with i + 1 from
     * the callback. A rejected entry resets that complement to 0 and asks the same index again.
     * Past the end, the summed qtdSelected is checked against min and max; on failure every
     * quantity is reset and the walk restarts at 0. onAllQtdSet fires only when the total passes.
     */
    public void PedirQtdComplementares(final Context context, final int i, final double origQty, final ArrayList<ProdutoComplementar> pedirqtds, final OnAllQtdSetListener onSelected) {
        if (i < pedirqtds.size()) {
            double somaComplemnetaresActual = 0D;
            for (ProdutoComplementar prodcomp : pedirqtds) {
                somaComplemnetaresActual += prodcomp.getQtdSelected();
            }
            // Remaining allowance is max_complementos minus everything chosen so far in the list.
            // Example: max 5 with 2 already chosen gives a cap of 3. With max 0 this goes to 0 or
            // below, which setComplementarQtd treats as no cap.
            final double maxPermitido = getMax_complementos() - somaComplemnetaresActual;

            final ProdutoComplementar prod = pedirqtds.get(i);

            setComplementarQtd(context, prod, maxPermitido, new OnQtdSetListener() {
                @Override
                public void onQtdSet(double qtd) {
                    // Mode 1 scales the entered number by the line quantity: origQty 2 and entry 3
                    // store 6. The picker's cap applied to the entered 3, before scaling.
                    if (prod.getQtd() == 1D) {
                        qtd = qtd * origQty;
                    }

                    boolean avail = true;
                    // The stock check runs only when product availability is on globally, and
                    // refuses only when the product's tipo_disponibilidade is above 1 and stock is
                    // below the requested quantity.
                    if (Global.getInstance().useDisponibilidadeProdutos) {
                        Produto produto = DbAdapter.getInstance(context).getProduct(prod.getCodigo());
                        double existencia = DbAdapter.getInstance(context).getExistenciaProduto(produto);
                        if (produto.getTipo_disponibilidade() > 1 && existencia < qtd) {
                            avail = false;
                        }
                    }

                    int valid = 0;
                    if (avail) {
                        valid = 1;
                        // For modes 1 and 3 a positive max_qtd caps each complement: max_qtd 4
                        // with qtd 6 rejects the entry.
                        if (prod.getMax_qtd() > 0D && (prod.getQtd() == 1D || prod.getQtd() == 3D)) {
                            if (qtd <= prod.getMax_qtd()) {
                                valid = 1;
                            } else {
                                valid = 0;
                            }
                        }
                    }
                    if (valid == 1) {
                        prod.setQtdSelected(qtd);
                        PedirQtdComplementares(context, i + 1, origQty, pedirqtds, onSelected);
                    } else {
                        prod.setQtdSelected(0D);
                        Global.getInstance().MessageDialog(context, R.string.complementaresMinMaxError, R.string.error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                PedirQtdComplementares(context, i, origQty, pedirqtds, onSelected);
                            }
                        });
                    }
                }
            });
        } else {
            double soma = 0D;
            for (ProdutoComplementar pc : pedirqtds) {
                soma += pc.getQtdSelected();
            }

            // Accepts when the sum is within [min, max], or whenever max is 0, in which case the
            // minimum is not checked. Example: min 2, max 4 accepts sums 2 to 4; a sum of 5 resets
            // and restarts.
            if ((soma >= getMin_complementos() && soma <= getMax_complementos()) || getMax_complementos() == 0D) {
                onSelected.onAllQtdSet();
            } else {
                for (ProdutoComplementar prod : pedirqtds) {
                    prod.setQtdSelected(0D);
                }

                // The message picks the minimum text for sums below min and the general min/max
                // text otherwise; both restart from index 0.
                if (soma < getMin_complementos()) {
                    Global.getInstance().MessageDialog(context, R.string.complementaresMinError, R.string.error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PedirQtdComplementares(context, 0, origQty, pedirqtds, onSelected);
                        }
                    });
                } else {
                    Global.getInstance().MessageDialog(context, R.string.complementaresMinMaxError, R.string.error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PedirQtdComplementares(context, 0, origQty, pedirqtds, onSelected);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds one Complementar per selected complement, pricing it by quantity mode: 0 charges line
     * qty times price, 1 and 3 use qtdSelected, 2 uses fixed_qtd. Outside menus, incidence 1 folds
     * the complement's cost into c's value and zeroes the complement's own value. It reads
     * c.getQtd() and c.getValor(), so callers set those first. A null list returns an empty list.
     */
    public static ArrayList<Complementar> complementaresToConsumo(Consumo c, ArrayList<ProdutoComplementar> complementaresSel, int mesa, int lugar, boolean isMenu) {
        ArrayList<Complementar> complem = new ArrayList<>();

        if (complementaresSel == null) return complem;

        for (ProdutoComplementar prod : complementaresSel) {
            final Complementar comp = new Complementar();
            comp.setMesa(mesa);
            comp.setLugar(lugar);
            comp.setNovo(c.isNovo());
            comp.setCodigo(prod.getCodigo());
            comp.setDescricao(prod.getDescricao());

            //Comentarios
            comp.setQtdConfig((int) prod.getQtd());
            if (prod.getComentarios() != null && prod.getComentarios().size() > 0) {
                comp.setComentarios(prod.getComentarios());
            }

            // Mode 0 follows the line quantity. Against a server version at or above the
            // threshold, with incidence 1, the stored quantity is 0 and the incidence step below
            // uses the line quantity instead.
            if (prod.getQtd() == 0D) {
                comp.setValor(c.getQtd() * prod.getPreco());
                if (Global.compareVersion(Global.getInstance().VersaoServidor, "2017.0.2.1") >= 0 && prod.getIncidencia() == 1) {
                    comp.setQtd(0D);
                } else {
                    comp.setQtd(c.getQtd());
                }
            } else if (prod.getQtd() == 1D) {
                comp.setValor(prod.getPreco() * prod.getQtdSelected());
                comp.setQtd(prod.getQtdSelected());
            } else if (prod.getQtd() == 2D) {
                comp.setValor(prod.getPreco() * prod.getFixed_qtd());
                comp.setQtd(prod.getFixed_qtd());
            } else if (prod.getQtd() == 3D) {
                comp.setValor(prod.getPreco() * prod.getQtdSelected());
                comp.setQtd(prod.getQtdSelected());
            }

            // Example: line qty 2 and value 10, mode 0 complement priced 1.5 with incidence 1 on a
            // newer server: stored qty 0, so qty 2 is used and c's value becomes 13 while the
            // complement's value becomes 0.
            if (!isMenu && prod.getIncidencia() == 1) {
                double qty = comp.getQtd();
                if (comp.getQtd() == 0F) qty = c.getQtd();
                c.setValor(c.getValor() + prod.getPreco() * qty);
                comp.setValor(0F);
            }
            comp.setIncidencia(prod.getIncidencia());
            comp.setNivel(prod.getNivel());
            comp.setFixo(prod.getFixo());

            complem.add(comp);

            // Nested complements go through subcomplementaresToConsumo and are attached to this
            // complement; their incidence still adds to c's value.
            if (prod.getComplementares() != null && prod.getComplementares().size() > 0) {
                ArrayList<Complementar> complems = subcomplementaresToConsumo(c, prod.getComplementares(), mesa, lugar, isMenu);
                comp.setComplementares(new ArrayList<Complementar>());
                for (Complementar co : complems) {
                    comp.getComplementares().add(co);
                }
            }
        }

        return complem;
    }

    /**
     * Recursive counterpart of complementaresToConsumo for nested complements, with two
     * differences. In mode 0 the server-version check alone zeroes the quantity, whatever the
     * incidence. The incidence step multiplies by the stored quantity without a fallback, so a
     * zeroed mode 0 child adds nothing to c's value. Input must be non-null.
     */
    private static ArrayList<Complementar> subcomplementaresToConsumo(Consumo c, ArrayList<ProdutoComplementar> complementaresSel, int mesa, int lugar, boolean isMenu) {
        ArrayList<Complementar> complem = new ArrayList<>();
        for (ProdutoComplementar prod : complementaresSel) {
            final Complementar comp = new Complementar();
            comp.setMesa(mesa);
            comp.setLugar(lugar);
            comp.setNovo(c.isNovo());
            comp.setCodigo(prod.getCodigo());
            comp.setDescricao(prod.getDescricao());

            //Comentarios
            comp.setQtdConfig((int) prod.getQtd());
            if (prod.getComentarios() != null && prod.getComentarios().size() > 0) {
                comp.setComentarios(prod.getComentarios());
            }

            if (prod.getQtd() == 0D) {
                comp.setValor(c.getQtd() * prod.getPreco());
                if (Global.compareVersion(Global.getInstance().VersaoServidor, "2017.0.2.1") >= 0) {
                    comp.setQtd(0D);
                } else {
                    comp.setQtd(c.getQtd());
                }
            } else if (prod.getQtd() == 1D) {
                comp.setValor(prod.getPreco() * prod.getQtdSelected());
                comp.setQtd(prod.getQtdSelected());
            } else if (prod.getQtd() == 2D) {
                comp.setValor(prod.getPreco() * prod.getFixed_qtd());
                comp.setQtd(prod.getFixed_qtd());
            } else if (prod.getQtd() == 3D) {
                comp.setValor(prod.getPreco() * prod.getQtdSelected());
                comp.setQtd(prod.getQtdSelected());
            }

            if (!isMenu && prod.getIncidencia() == 1) {
                c.setValor(c.getValor() + prod.getPreco() * comp.getQtd());
                comp.setValor(0F);
            }
            comp.setIncidencia(prod.getIncidencia());
            comp.setNivel(prod.getNivel());
            comp.setFixo(prod.getFixo());
            complem.add(comp);

            if (prod.getComplementares() != null && prod.getComplementares().size() > 0) {
                ArrayList<Complementar> complems = subcomplementaresToConsumo(c, prod.getComplementares(), mesa, lugar, isMenu);
                comp.setComplementares(new ArrayList<Complementar>());
                for (Complementar co : complems) {
                    comp.getComplementares().add(co);
                }
            }
        }
        return complem;
    }

    /**
     * Walks a menu level's products from index i, asking comments for each product's option group,
     * and appends them to the level's comentarios. Each Comentario's inc is the product's index in
     * the level, which ties it to that product. Products missing from DbAdapter are skipped. The
     * listener fires once, after the last product.
     */
    private void AskComments(final Context context, final Consumo c, final NiveisMenu nivel, int i, final Global.OnCommentsAddedListener listener) {
        final ArrayList<NiveisMenuExt> exts = nivel.getProducts();
        if (i < exts.size()) {
            final int idx = i;
            NiveisMenuExt ext = exts.get(i);
            Produto produto = DbAdapter.getInstance(context).getProduct(ext.getCodigo());
            if (produto != null) {
                AddComment(context, true, produto.getGrupo(), produto.getDescricao(), new Global.OnAddCommentListener() {
                    @Override
                    public void OnAddComment(ArrayList<EmentaComment> comments) {
                        if (comments != null && comments.size() > 0) {
                            if (nivel.getComentarios() == null) {
                                nivel.setComentarios(new ArrayList<Comentario>());
                            }
                            for (EmentaComment ec : comments) {
                                Comentario comentario = new Comentario();
                                comentario.setInc(idx); //não é uma Inc normal, mas serve para associar o index com o comentario
                                comentario.setObs(ec.getDescricao());
                                comentario.setMesa(c.getMesa());
                                comentario.setLugar(c.getLugar());
                                comentario.setNovo(c.isNovo());
                                nivel.getComentarios().add(comentario);
                            }
                        }
                        // Recursion happens inside the callback, so the next product's prompt
                        // opens only after the current one answers.
                        AskComments(context, c, nivel, idx + 1, listener);
                    }
                });
            } else {
                AskComments(context, c, nivel, idx + 1, listener);
            }
        } else {
            listener.OnCommentsAdded();
        }
    }

    /**
     * For each product of a menu level, runs SelectComplementares on its DbAdapter copy, asks
     * quantities for modes 1 and 3, and stores the result on the NiveisMenuExt. Cancel or an empty
     * choice moves on without storing. If a complement is out of stock, a warning is shown and the
     * walk stops: neither the remaining products nor the listener run.
     */
    private void AskComplementares(final Context context, final NiveisMenu nivel, final double addQty, int i, final Global.OnCommentsAddedListener listener) {
        final ArrayList<NiveisMenuExt> exts = nivel.getProducts();
        if (i < exts.size()) {
            final int idx = i;
            final NiveisMenuExt ext = exts.get(i);

            Produto produto = DbAdapter.getInstance(context).getProduct(ext.getCodigo());
            if (produto != null) {
                produto.SelectComplementares(context, new OnComplementaresSelectListener() {
                    @Override
                    public void onComplementaresSelected(final ArrayList<ProdutoComplementar> complementares, ArrayList<NiveisMenu> niveisMenus) {
                        if (complementares != null && complementares.size() > 0) {
                            final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<ProdutoComplementar>();
                            for (ProdutoComplementar prod : complementares) {
                                if (prod.getQtd() == 1D || prod.getQtd() == 3D) {
                                    pedirqtd.add(prod);
                                } else {
                                    Produto produtoPC = DbAdapter.getInstance(context).getProduct(prod.getCodigo());
                                    // Modes 0 and 2 are checked for stock at quantity 1 before any
                                    // quantity prompt.
                                    boolean avail = Global.isProductAvailable(context, produtoPC, 1D);
                                    if (!avail) {
                                        Global.getInstance().MessageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                        return;
                                    }
                                }
                            }
                            if (pedirqtd.size() > 0) {
                                PedirQtdComplementares(context, 0, addQty, pedirqtd, new OnAllQtdSetListener() {
                                    @Override
                                    public void onAllQtdSet() {
                                        for (ProdutoComplementar prod : pedirqtd) {
                                            if (prod.getQtdSelected() <= 0D) {
                                                // Complements left at quantity 0 are removed from
                                                // the selection before it is stored on the menu
                                                // entry.
                                                complementares.remove(prod);
                                            } else {
                                                Produto produtoPC = DbAdapter.getInstance(context).getProduct(prod.getCodigo());
                                                boolean avail = Global.isProductAvailable(context, produtoPC, prod.getQtdSelected());
                                                if (!avail) {
                                                    Global.getInstance().MessageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                                    return;
                                                }
                                            }
                                        }

                                        ext.setComplementaresSelected(complementares);
                                        AskComplementares(context, nivel, addQty, idx + 1, listener);
                                    }
                                });
                            } else {
                                ext.setComplementaresSelected(complementares);
                                AskComplementares(context, nivel, addQty, idx + 1, listener);
                            }
                        } else {
                            AskComplementares(context, nivel, addQty, idx + 1, listener);
                        }
                    }

                    @Override
                    public void onCancel() {
                        AskComplementares(context, nivel, addQty, idx + 1, listener);
                    }
                });
            } else {
                AskComplementares(context, nivel, addQty, idx + 1, listener);
            }
        } else {
            listener.OnCommentsAdded();
        }
    }

    /**
     * Converts stored Complementar objects back into ProdutoComplementar, recursively, as optional
     * mode 0 entries whose price is the complement's stored value, keeping code, description,
     * incidence and comments.
     */
    private ArrayList<ProdutoComplementar> buildComplementaresMenuArray(ArrayList<Complementar> complementares) {
        ArrayList<ProdutoComplementar> arr = new ArrayList<>();
        if (complementares != null && complementares.size() > 0) {
            for (Complementar c : complementares) {
                ProdutoComplementar pc = new ProdutoComplementar();
                pc.setCodigo(c.getCodigo());
                pc.setDescricao(c.getDescricao());
                pc.setIncidencia(c.getIncidencia());
                pc.setObrigatorio(0);
                pc.setPreco(c.getValor());
                pc.setQtd(0D);
                if (c.getComentarios() != null && c.getComentarios().size() > 0) {
                    pc.setComentarios(c.getComentarios());
                }
                arr.add(pc);
                if (c.getComplementares() != null && c.getComplementares().size() > 0) {
                    pc.setComplementares(buildComplementaresMenuArray(c.getComplementares()));
                }
            }
        }
        return arr;
    }

    /**
     * The listener is kept in a single global field and the menu screen is started with the
     * product code; a second call before an answer replaces the earlier listener.
     */
    private void selectMenuItems(final Context context, final Consumo c, final OnComplementaresSelectListener onSelect) {
        Global.getInstance().menuListener = onSelect;
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("codigo", c.getCodigo());
        context.startActivity(intent);
    }

    public void setValor(final Context context, final Consumo c, boolean isMenu, final OnSetValorListener onSetValorListener) {
        final Produto produto = this;
        if ((c.getValor() != Global.getInstance().PrecoVariavel && (c.getValor() != 0D || produto.getDescricao().startsWith("@") || Global.getInstance().PrecosZero != 1)) || isMenu) {
            if (onSetValorListener != null) {
                onSetValorListener.onSetValor(c.getValor());
            }
        } else {
            NumberPickerDialog dlgList = new NumberPickerDialog(context, new NumberPickerDialog.OnMyNumberSetListener() {
                @Override
                public void onNumberSet(String number, int listPos) {
                    double valor = Double.parseDouble(number);
                    // A 0 entry is accepted only when PrecosZero is 1; otherwise zero and negative
                    // entries show a toast and the listener is not called.
                    if (valor > 0.0D || (valor == 0D && Global.getInstance().PrecosZero == 1)) {
                        if (onSetValorListener != null) {
                            onSetValorListener.onSetValor(valor);
                        }
                    } else {
                        Toast.makeText(context, R.string.InvalidValueMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }, "0", 0, Global.getInstance().MOEDA, false, true, false, false, DbAdapter.getInstance(context).getProduct(c.getCodigo()));

            dlgList.setTitle(R.string.ModificarPreco);
            dlgList.show();
        }
    }

    /**
     * Sums price times quantity over complements. The quantity is qtdSelected, fixed_qtd for mode
     * 2, and any value of 0 or below counts as 1. Example: price 2 with qtdSelected 0 adds 2; mode
     * 2 with fixed_qtd 3 adds 6. Nested complements count only when the parent's valcomplementos
     * is 1.
     */
    private double calcComplementaresTotal(ArrayList<ProdutoComplementar> complementares) {
        double valor = 0F;

        if (complementares != null) {
            for (ProdutoComplementar prod : complementares) {
                double preco = prod.getQtdSelected();
                if (prod.getQtd() == 2D)
                    preco = prod.getFixed_qtd();
                if (preco <= 0)
                    preco = 1D;
                valor += (prod.getPreco() * preco);
                if (prod.getComplementares() != null && prod.getComplementares().size() > 0) {
                    if (prod.getValcomplementos() == 1) {
                        valor += calcComplementaresTotal(prod.getComplementares());
                    }
                }
            }
        }

        return valor;
    }

    /**
     * Builds a new Consumo for mesa and lugar and reports it through the listener once every
     * dialog has answered. Menus (composto 2) get a zone price plus complement total and quantity
     * 1. Other products go through dose, price, quantity, comments and complements. Preset
     * comments or proposed complements replace the matching prompt. Several failure paths show a
     * message and return without calling the listener.
     */
    public void toConsumo(final Context context, final int mesa, final int lugar, double qtdDef, boolean meiaDoseAlreadySet, boolean meiaDoseDef, final ArrayList<EmentaComment> comments, final ArrayList<ProdutoComplementar> complementaresProposed, final OnConsumoBuiltListener listener) {
        final double qtd = qtdDef;
        final boolean isMeiaDose = meiaDoseDef;
        final Produto produto = this;
        final Consumo c = new Consumo();
        c.setCodigo(produto.getCodigo());
        c.setAnulado(0);
        c.setNovo(1);
        c.setMesa(mesa);
        c.setLugar(lugar);

        // Composto 2 means a menu: item selection is delegated to the menu screen, and its
        // callback continues the build with the chosen levels and complements.
        if (produto.getComposto() == 2) {
            selectMenuItems(context, c, new OnComplementaresSelectListener() {
                @Override
                public void onComplementaresSelected(final ArrayList<ProdutoComplementar> complementaresSel, final ArrayList<NiveisMenu> niveisMenuss) {
                    // below 1000: table; below 2000: station; otherwise card number offset by 2000
                    if (mesa < 1000) {
                        Mesa mesaInfo = DbAdapter.getInstance(context).getMesaFromCodigo(mesa);
                        if (mesaInfo != null) {
                            c.setValor(produto.getPrecoForZona(context, DbAdapter.getInstance(context).getZona(mesaInfo.getZona(), false), false));
                        } else {
                            Global.getInstance().MessageDialog(context, R.string.invalidTable, R.string.WarningTitle);
                        }
                    } else if (mesa < 2000) {
                        int defaultZona = 0;
                        if (Global.getInstance().zonasPosto.length > 0) {
                            defaultZona = Global.getInstance().zonasPosto[0];
                        }
                        c.setValor(produto.getPrecoForZona(context, DbAdapter.getInstance(context).getZona(defaultZona, false), false));
                    } else {
                        // Card numbers are the mesa code minus 2000, e.g. mesa 2015 reads card 15;
                        // the card's zone prices the menu.
                        Cartao cartao = DbAdapter.getInstance(context).getCartao(mesa - 2000);

                        if (cartao == null) {
                            Global.getInstance().MessageDialog(context, R.string.CardNotExist, R.string.WarningTitle);
                            return;
                        }

                        Zona zonaCard = DbAdapter.getInstance(context).getZona(cartao.getZona(), false);

                        c.setValor(produto.getPrecoForZona(context, zonaCard, false));

                        // Credit is checked against the zone price alone, before complements are
                        // added below.
                        if (!Global.validCardCredit(context, c.getValor(), mesa)) {
                            Global.getInstance().MessageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle);
                            return;
                        }
                    }

                    // Complements are added before setValor, which with isMenu true passes this
                    // total through as the line's price and value.
                    c.setValor(c.getValor() + calcComplementaresTotal(complementaresSel));
                    produto.setValor(context, c, true, new OnSetValorListener() {
                        @Override
                        public void onSetValor(double valor) {
                            c.setDescricao(produto.getDescricao());
                            c.setQtd(1D);
                            c.setPreco(valor);
                            c.setDesconto(0F);
                            c.setValor(valor);
                            c.setNiveismenu(niveisMenuss);
                            // isMenu true keeps incidence complements from being folded into the
                            // menu's value a second time.
                            c.setComplementares(Produto.complementaresToConsumo(c, complementaresSel, mesa, lugar, true));
                            listener.onConsumoBuilt(c);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } else {
            // Global.chooseDose decides, from the product's meiadose flag and the preset dose
            // arguments, whether a half dose is used; the rest of the build runs in its callback.
            Global.getInstance().chooseDose(context, new Global.OnDoseChoiceListener() {
                @Override
                public void onDoseChoice(final boolean halfDose) {
                    // below 1000: table; below 2000: station; otherwise card number offset by 2000
                    if (mesa < 1000) {
                        Mesa mesaInfo = DbAdapter.getInstance(context).getMesaFromCodigo(mesa);
                        if (mesaInfo != null) {
                            c.setValor(produto.getPrecoForZona(context, DbAdapter.getInstance(context).getZona(mesaInfo.getZona(), false), halfDose));
                        } else {
                            Global.getInstance().MessageDialog(context, R.string.invalidTable, R.string.WarningTitle);
                        }
                    } else if (mesa < 2000) {
                        int defaultZona = 0;
                        if (Global.getInstance().zonasPosto.length > 0) {
                            defaultZona = Global.getInstance().zonasPosto[0];
                        }
                        c.setValor(produto.getPrecoForZona(context, DbAdapter.getInstance(context).getZona(defaultZona, false), halfDose));
                    } else {
                        Cartao cartao = DbAdapter.getInstance(context).getCartao(mesa - 2000);

                        if (cartao == null) {
                            Global.getInstance().MessageDialog(context, R.string.CardNotExist, R.string.WarningTitle);
                            return;
                        }

                        Zona zonaCard = DbAdapter.getInstance(context).getZona(cartao.getZona(), false);

                        c.setValor(produto.getPrecoForZona(context, zonaCard, halfDose));

                        if (!Global.validCardCredit(context, c.getValor(), mesa)) {
                            Global.getInstance().MessageDialog(context, R.string.CardCreditLimitReached, R.string.WarningTitle);
                            return;
                        }
                    }

                    produto.setValor(context, c, false, new OnSetValorListener() {
                        @Override
                        public void onSetValor(double valor) {
                            // A half dose is marked by a negative quantity and the "(1/2) "
                            // prefix; quantities below keep that sign.
                            if (halfDose) {
                                c.setDescricao("(1/2) " + produto.getDescricao());
                                c.setQtd(-1D);
                            } else {
                                c.setDescricao(produto.getDescricao());
                                c.setQtd(+1D);
                            }
                            c.setPreco(valor);
                            c.setDesconto(0F);
                            c.setValor(valor);

                            setQtd(context, qtd, new OnQtdSetListener() {
                                @Override
                                public void onQtdSet(double qty) {
                                    if (qty >= 0) {
                                        // Stock is checked for the resolved quantity before it is
                                        // applied; an out-of-stock product ends the build with a
                                        // warning and no listener call.
                                        boolean avail = Global.isProductAvailable(context, produto, qty);
                                        if (!avail) {
                                            Global.getInstance().MessageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                            return;
                                        }
                                        // Quantity 0 (balanca 3) keeps the unit value; any other
                                        // quantity multiplies it. Example: unit price 3, half
                                        // dose, quantity 2 gives qtd -2 and value 6.
                                        if (qty == 0D) {
                                            c.setQtd(0D);
                                        } else {
                                            if (halfDose) {
                                                c.setQtd(-qty);
                                            } else {
                                                c.setQtd(+qty);
                                            }
                                            c.setValor(c.getValor() * qty);
                                        }
                                    }

                                    // Comments are asked only for products with a non-zero cozinha
                                    // value and no preset comments; otherwise the preset comments,
                                    // if any, are copied below.
                                    if (getCozinha() != 0 && (comments == null || comments.size() == 0)) {
                                        AddComment(context, true, getGrupo(), getDescricao(), new Global.OnAddCommentListener() {
                                            @Override
                                            public void OnAddComment(ArrayList<EmentaComment> comments) {
                                                if (comments != null && comments.size() > 0) {
                                                    if (c.getComentarios() == null) {
                                                        c.setComentarios(new ArrayList<Comentario>());
                                                    }
                                                    for (EmentaComment cm : comments) {
                                                        Comentario comm = new Comentario();
                                                        comm.setObs(cm.getDescricao());
                                                        comm.setMesa(c.getMesa());
                                                        comm.setLugar(c.getLugar());
                                                        comm.setNovo(c.isNovo());
                                                        c.getComentarios().add(comm);
                                                    }
                                                }

                                                // A non-empty proposed list is converted directly,
                                                // with no selection dialog and no quantity prompts.
                                                if (complementaresProposed != null && complementaresProposed.size() > 0) {
                                                    c.setComplementares(Produto.complementaresToConsumo(c, complementaresProposed, mesa, lugar, false));
                                                    listener.onConsumoBuilt(c);
                                                } else {
                                                    SelectComplementares(context, new OnComplementaresSelectListener() {
                                                        @Override
                                                        public void onComplementaresSelected(final ArrayList<ProdutoComplementar> complementaresSel, ArrayList<NiveisMenu> niveisMenuss) {
                                                            if (complementaresSel != null) {
                                                                final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<ProdutoComplementar>();
                                                                for (ProdutoComplementar prod : complementaresSel) {
                                                                    if (prod.getQtd() == 1D || prod.getQtd() == 3D) {
                                                                        pedirqtd.add(prod);
                                                                    } else {
                                                                        Produto produtoPC = DbAdapter.getInstance(context).getProduct(prod.getCodigo());
                                                                        // In this branch, modes 0 and 2 are checked for
                                                                        // stock at quantity 1 and modes 1 and 3 after their
                                                                        // quantities are entered; any shortage ends the
                                                                        // build.
                                                                        boolean avail = Global.isProductAvailable(context, produtoPC, 1D);
                                                                        if (!avail) {
                                                                            Global.getInstance().MessageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                                if (pedirqtd.size() > 0) {
                                                                    // c.getQtd() is negative for half doses, so qtd mode
                                                                    // 1 quantities scale by its magnitude.
                                                                    PedirQtdComplementares(context, 0, Math.abs(c.getQtd()), pedirqtd, new OnAllQtdSetListener() {
                                                                        @Override
                                                                        public void onAllQtdSet() {
                                                                            for (ProdutoComplementar prod : pedirqtd) {
                                                                                if (prod.getQtdSelected() <= 0D) {
                                                                                    // Complements whose quantity ended at 0 are dropped
                                                                                    // before conversion.
                                                                                    complementaresSel.remove(prod);
                                                                                } else {
                                                                                    Produto produtoPC = DbAdapter.getInstance(context).getProduct(prod.getCodigo());

                                                                                    boolean avail = Global.isProductAvailable(context, produtoPC, prod.getQtdSelected());
                                                                                    if (!avail) {
                                                                                        Global.getInstance().MessageDialog(context, R.string.ProdutoEsgotado, R.string.WarningTitle);
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                            c.setComplementares(Produto.complementaresToConsumo(c, complementaresSel, mesa, lugar, false));
                                                                            listener.onConsumoBuilt(c);
                                                                        }
                                                                    });
                                                                } else {
                                                                    c.setComplementares(Produto.complementaresToConsumo(c, complementaresSel, mesa, lugar, false));
                                                                    listener.onConsumoBuilt(c);
                                                                }
                                                            } else {
                                                                listener.onConsumoBuilt(c);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                            listener.onCancel();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    } else {
                                        // Preset comments become Comentario objects carrying the
                                        // line's mesa, lugar and novo flag.
                                        if (comments != null && comments.size() > 0) {
                                            if (c.getComentarios() == null)
                                                c.setComentarios(new ArrayList<Comentario>());
                                            for (EmentaComment cm : comments) {
                                                Comentario comm = new Comentario();
                                                comm.setObs(cm.getDescricao());
                                                comm.setMesa(c.getMesa());
                                                comm.setLugar(c.getLugar());
                                                comm.setNovo(c.isNovo());
                                                c.getComentarios().add(comm);
                                            }
                                        }

                                        if (complementaresProposed != null && complementaresProposed.size() > 0) {
                                            c.setComplementares(Produto.complementaresToConsumo(c, complementaresProposed, mesa, lugar, false));
                                            listener.onConsumoBuilt(c);
                                        } else {
                                            SelectComplementares(context, new OnComplementaresSelectListener() {
                                                @Override
                                                public void onComplementaresSelected(final ArrayList<ProdutoComplementar> complementaresSel, ArrayList<NiveisMenu> niveisMenuss) {
                                                    if (complementaresSel != null) {
                                                        final ArrayList<ProdutoComplementar> pedirqtd = new ArrayList<ProdutoComplementar>();
                                                        for (ProdutoComplementar prod : complementaresSel) {
                                                            if (prod.getQtd() == 1D || prod.getQtd() == 3D) {
                                                                pedirqtd.add(prod);
                                                            }
                                                        }
                                                        if (pedirqtd.size() > 0) {
                                                            // This branch passes c.getQtd() as is and runs no
                                                            // stock checks on the chosen complements before
                                                            // converting them.
                                                            PedirQtdComplementares(context, 0, c.getQtd(), pedirqtd, new OnAllQtdSetListener() {
                                                                @Override
                                                                public void onAllQtdSet() {
                                                                    for (ProdutoComplementar prod : pedirqtd) {
                                                                        if (prod.getQtdSelected() <= 0D) {
                                                                            complementaresSel.remove(prod);
                                                                        }
                                                                    }
                                                                    c.setComplementares(Produto.complementaresToConsumo(c, complementaresSel, mesa, lugar, false));
                                                                    listener.onConsumoBuilt(c);
                                                                }
                                                            });
                                                        } else {
                                                            c.setComplementares(Produto.complementaresToConsumo(c, complementaresSel, mesa, lugar, false));
                                                            listener.onConsumoBuilt(c);
                                                        }
                                                    } else {
                                                        listener.onConsumoBuilt(c);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    listener.onCancel();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }, produto.getMeiadose(), meiaDoseAlreadySet, isMeiaDose, produto);
        }
    }

    /**
     * Option group code used by AddComment and SelectCommentsEmenta; 0 makes both answer with an
     * empty comment list.
     */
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

    /**
     * 2 sends toConsumo down the menu path.
     */
    public int getComposto() {
        return composto;
    }

    public void setComposto(int composto) {
        this.composto = composto;
    }

    /**
     * A non-zero value makes toConsumo ask for comments when none were preset.
     */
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
     * onComplementaresSelected can receive null when SelectComplementares had nothing to offer or
     * include; the second list is null outside menus.
     */
    public interface OnComplementaresSelectListener {
        void onComplementaresSelected(ArrayList<ProdutoComplementar> complementaresSel, ArrayList<NiveisMenu> niveisMenuss);

        void onCancel();
    }

    public static interface OnComplementaresEmentaSelectListener {
        void onComplementaresSelected(ArrayList<ProdutoComplementar> complementaresSel);

        void onCancel();
    }


    /**
     * Exactly one of the two methods is expected per build, though some failure paths in toConsumo
     * call neither.
     */
    public interface OnConsumoBuiltListener {
        void onConsumoBuilt(Consumo c);

        void onCancel();
    }

    /**
     * One level of a menu product. As a non-static inner class each instance needs an enclosing
     * Produto. AskComments fills comentarios with inc set to the product's index in products; the
     * public selection fields start empty, idSelected at -1.
     */
    public class NiveisMenu {
        private int menu;
        private int nivel;
        private String descricao;
        private ArrayList<NiveisMenuExt> products;
        public ArrayList<Comentario> comentarios;
        private int obrigatorio;

        public int idSelected=-1;
        public ArrayList<NiveisMenuExt> selectedExts = new ArrayList<>();

        List<Produto> populatedProductList;

        public Consumo selectedMenu;

        public List<Produto> getPopulatedProductList() {
            return populatedProductList;
        }

        public void setPopulatedProductList(List<Produto> populatedProductList) {
            this.populatedProductList = populatedProductList;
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

        public void setSelectedMenu(Consumo menu) {
            this.selectedMenu = menu;
        }
    }

    /**
     * One product choice within a menu level. AskComplementares stores that product's chosen
     * complements in complementaresSelected.
     */
    public class NiveisMenuExt {
        public int idSelected;
        private int menu;
        private int nivel;
        private int codigo;
        private int fixo;
        private double preco;

        private int opcaopvp;

        private int valcomplementos;
        private int produtodefault;
        ArrayList<ProdutoComplementar> complementaresSelected;

        public ArrayList<ProdutoComplementar> getComplementaresSelected() {
            return complementaresSelected;
        }

        public void setComplementaresSelected(ArrayList<ProdutoComplementar> complementaresSelected) {
            this.complementaresSelected = complementaresSelected;
        }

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

    /**
     * Builds the file on first call as product_<codigo> in Global's cache directory and keeps it.
     * Changing codigo afterwards does not change the returned path.
     */
    public File getPictureFile() {
        if (picture == null)
            picture = new File(Global.getInstance().cachedir, "product_" + getCodigo());
        return picture;
    }

    /**
     * Identity is the product code alone; hashCode returns the same code, so the pair stays
     * consistent for hash collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Produto produto = (Produto) o;
        return codigo == produto.codigo;
    }

    @Override
    public int hashCode() {
        return codigo;
    }

    public class CodigoBarras {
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
    }

    /**
     * Zone surcharge: getPrecoForZona adds valor for a full dose and meiadose for a half dose.
     */
    public class PrecoZona {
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
    }

    /**
     * Fired by PedirQtdComplementares only after the summed quantities pass the min/max check.
     */
    public interface OnAllQtdSetListener {
        void onAllQtdSet();
    }

    /**
     * Receives the resolved quantity from setQtd and setComplementarQtd; a rejected entry means it
     * is not called.
     */
    private interface OnQtdSetListener {
        void onQtdSet(double qtd);
    }

    interface OnSetValorListener {
        void onSetValor(double valor);
    }

    /**
     * Row actions of ComplementaresAdapter: minus and plus on quantity rows, toggle on select
     * rows.
     */
    public interface OnComplementarActionListener {
        void onMinusQty(ProdutoComplementar prod);

        void onPlusQty(ProdutoComplementar prod);

        void onSelect(ProdutoComplementar prod);
    }

    /**
     * Lists optional complements in the digital-menu dialog and edits their qtdSelected and
     * selected flags in place. Modes 1 and 3 get plus and minus rows; other modes get
     * tap-to-toggle rows. Every change redraws the whole list with notifyDataSetChanged.
     */
    public class ComplementaresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Produto.OnComplementarActionListener {
        private final Context context;
        private final List<ProdutoComplementar> complementares;
        /**
         * Line quantity that a tapped select row takes as its quantity, except mode 2 rows, which
         * take fixed_qtd.
         */
        private double originalQtd = 1D;
        private String id_country;

        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        private static final int TYPE_QTY = 1000;
        private static final int TYPE_SELECT = 1001;

        public ComplementaresAdapter(Context context, String id_country, double origQty, List<ProdutoComplementar> complementares) {
            this.context = context;
            this.id_country = id_country;
            this.complementares = complementares;
            originalQtd = origQty;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            if (viewType == TYPE_QTY) {
                v = LayoutInflater.from(context).inflate(R.layout.digital_menu_complementar_qty_item, parent, false);
                return new QtyItemViewHolder(v);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.digital_menu_complementar_select_item, parent, false);
                return new SelectItemViewHolder(v);
            }
        }

        @Override
        public int getItemViewType(int position) {
            ProdutoComplementar item = getItem(position);
            // Must agree with onBindViewHolder, which casts by holder type: modes 1 and 3 get
            // quantity rows, everything else select rows.
            if (item.getQtd() == 1D || item.getQtd() == 3D) {
                return TYPE_QTY;
            } else {
                return TYPE_SELECT;
            }
        }

        public class QtyItemViewHolder extends RecyclerView.ViewHolder {

            public View container;
            public TextView description;
            public TextView qty;
            public View btnMinus;
            public View btnPlus;

            QtyItemViewHolder(final View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.container);

                description = (TextView) itemView.findViewById(R.id.description);
                qty = (TextView) itemView.findViewById(R.id.selectedQty);
                btnMinus = itemView.findViewById(R.id.btMinus);
                btnPlus = itemView.findViewById(R.id.btPlus);
            }

        }

        public class SelectItemViewHolder extends RecyclerView.ViewHolder {

            public View container;
            public TextView description;
            public TextView qty;

            SelectItemViewHolder(final View itemView) {
                super(itemView);

                description = (TextView) itemView.findViewById(R.id.description);
                qty = (TextView) itemView.findViewById(R.id.selectedQty);
                container = itemView.findViewById(R.id.container);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            final ProdutoComplementar pc = getItem(i);

            if (viewHolder instanceof QtyItemViewHolder) {

                final QtyItemViewHolder holder = (QtyItemViewHolder) viewHolder;

                TextView description = holder.description;
                String descTraduzida = pc.getDescricaoTraducao(id_country);
                // The translated description is shown when present; null or empty falls back to
                // the base description.
                description.setText(descTraduzida == null || descTraduzida.isEmpty() ? pc.getDescricao() : descTraduzida);
                description.setSelected(false);
                View btnMinus = holder.btnMinus;
                View btnPlus = holder.btnPlus;
                View container = holder.container;

                // Highlighting follows the quantity, not the selected flag, for quantity rows.
                container.setSelected(pc.getQtdSelected() > 0D);

                TextView qty = holder.qty;

                if (pc.getQtdSelected() > 0D) {
                    // The shown number is rounded: 2.5 displays as 3, while the stored quantity
                    // keeps 2.5.
                    qty.setText(String.valueOf(Math.round(pc.getQtdSelected())));
                    qty.setVisibility(View.VISIBLE);
                } else {
                    qty.setText("");
                    qty.setVisibility(View.INVISIBLE);
                }

                btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMinusQty(pc);
                    }
                });
                btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlusQty(pc);
                    }
                });

            } else {
                final SelectItemViewHolder holder = (SelectItemViewHolder) viewHolder;

                TextView description = holder.description;
                View container = holder.container;
                TextView qty = holder.qty;

                String descTraduzida = pc.getDescricaoTraducao(id_country);
                description.setText(descTraduzida == null || descTraduzida.isEmpty() ? pc.getDescricao() : descTraduzida);

                if (pc.getQtdSelected() > 0D) {
                    qty.setText(String.valueOf(Math.round(pc.getQtdSelected())));
                    qty.setVisibility(View.VISIBLE);
                } else {
                    qty.setText("");
                    qty.setVisibility(View.INVISIBLE);
                }

                // Select rows highlight from the selected flag, which onSelect toggles.
                container.setSelected(pc.isSelected());

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelect(pc);
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            return complementares != null ? complementares.size() : 0;
        }

        public ProdutoComplementar getItem(int i) {
            return complementares.get(i);
        }

        /**
         * Lowers the quantity by 1 only while it is above 0; for whole quantities it stops at 0.
         */
        @Override
        public void onMinusQty(ProdutoComplementar prod) {
            Log.d("Complementares", "onMinusQty");
            if (prod.getQtdSelected() > 0D) {
                prod.setQtdSelected(prod.getQtdSelected() - 1D);
            }
            notifyDataSetChanged();
        }

        /**
         * Raises by 1 while below max_qtd; modes 0 and 2 are not capped. Example: max_qtd 3 climbs
         * 0, 1, 2, 3 then stops. A mode 1 or 3 complement with max_qtd 0 cannot rise above 0 here.
         */
        @Override
        public void onPlusQty(ProdutoComplementar prod) {
            Log.d("Complementares", "onPlusQty");
            if (prod.getQtdSelected() < prod.getMax_qtd() || prod.getQtd() == 0D || prod.getQtd() == 2D) {
                prod.setQtdSelected(prod.getQtdSelected() + 1D);
            }
            notifyDataSetChanged();
        }

        /**
         * Sets the quantity first, then flips selected, and zeroes the quantity when the flip
         * deselects. Example: originalQtd 2 gives 2 on the first tap and 0 on the second.
         */
        @Override
        public void onSelect(ProdutoComplementar prod) {
            Log.d("Complementares", "onSelect");
            double proposed = originalQtd;
            if (prod.getQtd() == 2D) {
                proposed = prod.getFixed_qtd();
            }
            prod.setQtdSelected(proposed);
            prod.setSelected(!prod.isSelected());
            if (!prod.isSelected()) {
                prod.setQtdSelected(0D);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Shows the options of one group as toggle rows. Taps flip the selected flag on the group's
     * own Opcao objects, which SelectCommentsEmenta reads on confirm.
     */
    public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final GrupoOpcoes grupo;
        private String id_country;

        public CommentsAdapter(Context context, String id_country, GrupoOpcoes grupo) {
            this.context = context;
            this.grupo = grupo;
            this.id_country = id_country;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            v = LayoutInflater.from(context).inflate(R.layout.digital_menu_comment_item, parent, false);
            return new ItemViewHolder(v);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView description;

            ItemViewHolder(final View itemView) {
                super(itemView);

                description = (TextView) itemView.findViewById(R.id.description);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            if (viewHolder instanceof ItemViewHolder) {
                final GrupoOpcoes.Opcao opcao = getItem(i);
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                TextView description = holder.description;
                String descTraduzida = opcao.getDescricaoTraducao(id_country);
                description.setText(descTraduzida == null || descTraduzida.isEmpty() ? opcao.getDescricao() : descTraduzida);
                description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is redrawn so the toggled row picks up its new selected
                        // state in onBindViewHolder.
                        opcao.setSelected(!opcao.isSelected());
                        notifyDataSetChanged();
                    }
                });
                description.setSelected(opcao.isSelected());
            }
        }

        public GrupoOpcoes getGrupo() {
            return grupo;
        }

        @Override
        public int getItemCount() {
            // A group with a null option list shows no rows.
            return grupo.getOpcoes() != null ? grupo.getOpcoes().size() : 0;
        }

        public GrupoOpcoes.Opcao getItem(int i) {
            return grupo.getOpcoes().get(i);
        }

    }


}
