/*
 * Holds a menu product: name, description, image, full and half prices, int attribute fields,
 * stock fields, display position, translations and suggested products. The image arrives as a
 * Base64 string and is decoded into a Bitmap the first time it is asked for, then kept in a
 * transient field. Both price setters first store the value passed in and then may replace it with
 * a price from the DbAdapter Produto of the same cod_produto. Price levels 1 to 10 select a
 * numbered price, and level 0 selects a zone price based on Global's mesa. Translated name and
 * description are looked up in traducoes, falling back to the untranslated fields.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

/**
 * Plain menu entity; every accessor is public, and the annotation silences warnings for those that
 * go unused.
 */
@SuppressWarnings("unused")
public class EmentaProduto {
    private ArrayList<ProdutoSugerido> sugeridos;
    private int cod_produto;
    private String produto;
    private int familia;
    private String descricao;
    private String imagem;
    /**
     * Cache for the decoded image, filled by getImgBitmap and kept out of serialized state by
     * transient.
     */
    private transient Bitmap imgBitmap;
    private double precovenda;
    private double precomeia;
    private int alergenios = 0;
    private int gluten = 0;
    private int sal = 0;
    private int lactose = 0;
    private int picante = 0;
    private int dieta = 0;
    private int vegetariano = 0;
    private int pessoas = 0;
    private int calorias = 0;
    private int tempo = 0;
    private int stocks = 0;
    private int vendersemstock = 0;
    private double existencia = 0;
    private int tipoDisponibilidade = 0;
    private int highlight = 0;
    /**
     * Read only by getDescricaoTraducao and getNomeTraducao; it has a setter but no getter.
     */
    private ArrayList<EmentaIdiomaTraducao> traducoes;
    private int posicao = 0;

    public EmentaProduto() {
    }

    public ArrayList<ProdutoSugerido> getSugeridos() {
        return sugeridos;
    }

    public void setSugeridos(ArrayList<ProdutoSugerido> sugeridos) {
        this.sugeridos = sugeridos;
    }

    public int getCod_produto() {
        return cod_produto;
    }

    public void setCod_produto(int cod_produto) {
        this.cod_produto = cod_produto;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public int getFamilia() {
        return familia;
    }

    public void setFamilia(int familia) {
        this.familia = familia;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    /**
     * Decodes only when imagem is non-null, not blank, and no bitmap is cached. After that the
     * cached bitmap is returned, even if setImagem later changes the string. If BitmapFactory
     * cannot read the bytes it returns null, so the decode is tried again on the next call.
     */
    public Bitmap getImgBitmap() {
        if (imagem != null) {
            if (imgBitmap == null && !imagem.trim().equals("")) {
                byte[] decodeed = Base64.decode(imagem, Base64.DEFAULT);
                setImgBitmap(BitmapFactory.decodeByteArray(decodeed, 0, decodeed.length));
            }
        }
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public double getPrecovenda() {
        return precovenda;
    }

    /**
     * The passed price is kept unless the product is found in DbAdapter. Then levels 1 to 10
     * replace it with precovenda or pvp2 to pvp10; for example, level 3 yields getPvp3(). Level 0
     * uses the zone price, and any other level keeps the passed value.
     */
    public void setPrecovenda(double precovenda, int price_level, Context context) {
        this.precovenda = precovenda;
        final Produto prod = DbAdapter.getInstance(context).getProduct(cod_produto);
        if (prod != null) {
            switch (price_level) {
                case 1:
                    this.precovenda = prod.getPrecovenda();
                    break;
                case 2:
                    this.precovenda = prod.getPvp2();
                    break;
                case 3:
                    this.precovenda = prod.getPvp3();
                    break;
                case 4:
                    this.precovenda = prod.getPvp4();
                    break;
                case 5:
                    this.precovenda = prod.getPvp5();
                    break;
                case 6:
                    this.precovenda = prod.getPvp6();
                    break;
                case 7:
                    this.precovenda = prod.getPvp7();
                    break;
                case 8:
                    this.precovenda = prod.getPvp8();
                    break;
                case 9:
                    this.precovenda = prod.getPvp9();
                    break;
                case 10:
                    this.precovenda = prod.getPvp10();
                    break;
                case 0:
                    // The Mesa is looked up before the branches, but only the first branch, for
                    // mesa codes below 1000, uses it.
                    Mesa mesa = DbAdapter.getInstance(context).getMesaFromCodigo(Global.getInstance().mesa);
                    // Below 1000, the zone comes from the Mesa record. From 1000 up to, but not
                    // including, Global.minTableNumberCard, the zone is the first entry of
                    // zonasPosto, or code 0 when that array is empty. At or above
                    // minTableNumberCard, the passed price stays.
                    if (Global.getInstance().mesa < 1000) {
                        if (mesa != null) {
                            Zona zona = DbAdapter.getInstance(context).getZona(mesa.getZona());
                            if (zona != null) {
                                // The false argument asks for the full-dose zone price;
                                // setPrecomeia passes true for the half-dose one.
                                this.precovenda = prod.getPrecoForZona(zona, false);
                            }
                        }
                    } else if (Global.getInstance().mesa < Global.minTableNumberCard) {
                        int zonacod = 0;
                        if (Global.getInstance().zonasPosto.length > 0) {
                            zonacod = Global.getInstance().zonasPosto[0];
                        }
                        Zona zona = DbAdapter.getInstance(context).getZona(zonacod);
                        if (zona != null) {
                            this.precovenda = prod.getPrecoForZona(zona, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public double getPrecomeia() {
        return precomeia;
    }

    /**
     * Follows the same rules as setPrecovenda, with precomeia and pvpmeia2 to pvpmeia10 for levels
     * 1 to 10 and getPrecoForZona(zona, true) for level 0.
     */
    public void setPrecomeia(double precomeia, int price_level, Context context) {
        this.precomeia = precomeia;
        final Produto prod = DbAdapter.getInstance(context).getProduct(cod_produto);
        if (prod != null) {
            switch (price_level) {
                case 1:
                    this.precomeia = prod.getPrecomeia();
                    break;
                case 2:
                    this.precomeia = prod.getPvpmeia2();
                    break;
                case 3:
                    this.precomeia = prod.getPvpmeia3();
                    break;
                case 4:
                    this.precomeia = prod.getPvpmeia4();
                    break;
                case 5:
                    this.precomeia = prod.getPvpmeia5();
                    break;
                case 6:
                    this.precomeia = prod.getPvpmeia6();
                    break;
                case 7:
                    this.precomeia = prod.getPvpmeia7();
                    break;
                case 8:
                    this.precomeia = prod.getPvpmeia8();
                    break;
                case 9:
                    this.precomeia = prod.getPvpmeia9();
                    break;
                case 10:
                    this.precomeia = prod.getPvpmeia10();
                    break;
                case 0:
                    Mesa mesa = DbAdapter.getInstance(context).getMesaFromCodigo(Global.getInstance().mesa);
                    if (Global.getInstance().mesa < 1000) {
                        if (mesa != null) {
                            Zona zona = DbAdapter.getInstance(context).getZona(mesa.getZona());
                            if (zona != null) {
                                this.precomeia = prod.getPrecoForZona(zona, true);
                            }
                        }
                    } else if (Global.getInstance().mesa < Global.minTableNumberCard) {
                        int zonacod = 0;
                        if (Global.getInstance().zonasPosto.length > 0) {
                            zonacod = Global.getInstance().zonasPosto[0];
                        }
                        Zona zona = DbAdapter.getInstance(context).getZona(zonacod);
                        if (zona != null) {
                            this.precomeia = prod.getPrecoForZona(zona, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
        this.traducoes = traducoes;
    }

    /**
     * Returns the value of the first translation with typeid 2, a matching id_country and field
     * "descricao". A null id_pais, or no match, returns the untranslated descricao.
     */
    public String getDescricaoTraducao(String id_pais) {
        if (id_pais != null) {
            for (EmentaIdiomaTraducao traducao : traducoes) {
                if (traducao.getTypeid() == 2 && traducao.getId_country().equals(id_pais) && traducao.getField().equals("descricao")) {
                    return traducao.getValue();
                }
            }
        }
        return descricao;
    }

    /**
     * Same lookup as getDescricaoTraducao but for field "nome", falling back to the produto name.
     */
    public String getNomeTraducao(String id_pais) {
        if (id_pais != null) {
            for (EmentaIdiomaTraducao traducao : traducoes) {
                if (traducao.getTypeid() == 2 && traducao.getId_country().equals(id_pais) && traducao.getField().equals("nome")) {
                    return traducao.getValue();
                }
            }
        }
        return produto;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public int getVendersemstock() {
        return vendersemstock;
    }

    public void setVendersemstock(int vendersemstock) {
        this.vendersemstock = vendersemstock;
    }

    public double getExistencia() {
        return existencia;
    }

    public void setExistencia(double existencia) {
        this.existencia = existencia;
    }

    public int getTipoDisponibilidade() {
        return tipoDisponibilidade;
    }

    public void setTipoDisponibilidade(int tipoDisponibilidade) {
        this.tipoDisponibilidade = tipoDisponibilidade;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
    }

    public int getAlergenios() {
        return alergenios;
    }

    public void setAlergenios(int alergenios) {
        this.alergenios = alergenios;
    }

    public int getGluten() {
        return gluten;
    }

    public void setGluten(int gluten) {
        this.gluten = gluten;
    }

    public int getSal() {
        return sal;
    }

    public void setSal(int sal) {
        this.sal = sal;
    }

    public int getLactose() {
        return lactose;
    }

    public void setLactose(int lactose) {
        this.lactose = lactose;
    }

    public int getPicante() {
        return picante;
    }

    public void setPicante(int picante) {
        this.picante = picante;
    }

    public int getDieta() {
        return dieta;
    }

    public void setDieta(int dieta) {
        this.dieta = dieta;
    }

    public int getVegetariano() {
        return vegetariano;
    }

    public void setVegetariano(int vegetariano) {
        this.vegetariano = vegetariano;
    }

    public int getPessoas() {
        return pessoas;
    }

    public void setPessoas(int pessoas) {
        this.pessoas = pessoas;
    }

    public int getCalorias() {
        return calorias;
    }

    public void setCalorias(int calorias) {
        this.calorias = calorias;
    }

    public int getTempo() {
        return tempo;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    /**
     * Plain holder linking a product code and family to a cod_sugerido and fam_sugerido pair; it
     * has no logic.
     */
    public static class ProdutoSugerido {
        int codigo;
        int familia;
        int cod_sugerido;
        int fam_sugerido;

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public int getFamilia() {
            return familia;
        }

        public void setFamilia(int familia) {
            this.familia = familia;
        }

        public int getCod_sugerido() {
            return cod_sugerido;
        }

        public void setCod_sugerido(int cod_sugerido) {
            this.cod_sugerido = cod_sugerido;
        }

        public int getFam_sugerido() {
            return fam_sugerido;
        }

        public void setFam_sugerido(int fam_sugerido) {
            this.fam_sugerido = fam_sugerido;
        }
    }
}
