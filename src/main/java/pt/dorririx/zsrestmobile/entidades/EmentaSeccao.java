/*
 * Holds a menu section: code, description, ementa, position, its EmentaFamilia list, an image and
 * translations. The image is a Base64 string decoded into a Bitmap on first request and cached in
 * a transient field. The translated name is looked up in traducoes, falling back to descricao.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;

public class EmentaSeccao {
    /**
     * Defaults to 0 until setEmenta is called.
     */
    private int ementa = 0;
    private int codigo;
    private String descricao;
    private ArrayList<EmentaFamilia> familias;
    private String imagem;
    private transient Bitmap imgSeccao;
    private ArrayList<EmentaIdiomaTraducao> traducoes;
    private int posicao;

    public EmentaSeccao() {

    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int posicao) {
        this.posicao = posicao;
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

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    /**
     * Decodes only when imagem is non-null, not blank, and nothing is cached yet. A failed decode
     * leaves the cache null, so the next call tries again. Changing imagem later does not replace
     * a bitmap already cached.
     */
    public Bitmap getImgSeccao() {
        if (imagem != null) {
            if (imgSeccao == null && !imagem.trim().equals("")) {
                byte[] decodeed = Base64.decode(imagem, Base64.DEFAULT);
                setImgSeccao(BitmapFactory.decodeByteArray(decodeed, 0, decodeed.length));
            }
        }
        return imgSeccao;
    }

    public void setImgSeccao(Bitmap imgSeccao) {
        this.imgSeccao = imgSeccao;
    }

    public ArrayList<EmentaFamilia> getFamilias() {
        return familias;
    }

    public void setFamilias(ArrayList<EmentaFamilia> familias) {
        this.familias = familias;
    }

    public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
        this.traducoes = traducoes;
    }

    /**
     * Matches translations with typeid 0 (not 2 as in EmentaProduto) and field "nome". A null
     * id_pais, or no match, returns descricao.
     */
    public String getDescricaoTraducao(String id_pais) {
        if (id_pais != null) {
            for (EmentaIdiomaTraducao traducao : traducoes) {
                if (traducao.getTypeid() == 0 && traducao.getId_country().equals(id_pais) && traducao.getField().equals("nome")) {
                    return traducao.getValue();
                }
            }
        }
        return descricao;
    }

    public int getEmenta() {
        return ementa;
    }

    public void setEmenta(int ementa) {
        this.ementa = ementa;
    }
}
