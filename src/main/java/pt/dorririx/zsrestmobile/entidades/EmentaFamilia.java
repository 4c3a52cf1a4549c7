/*
 * Describes a menu family (ementa): position, section, products, dose and half-dose labels, and
 * per-country translations. Each lookup method scans the translations for an entry matching a type
 * id, a country id and a field name. It returns the first match's value, or the family's own text
 * when there is no match or the country id is null. Two families are equal when their codes are
 * equal.
 */
package pt.dorririx.zsrestmobile.entidades;

import java.util.ArrayList;

public class EmentaFamilia
{
    private int posicao;
    private int codigo;
    private String descricao;
    private int seccao;
    private ArrayList<EmentaProduto> produtos;
    private String dose;
    private String meiadose;
    /**
     * The lookups iterate this list whenever a country id is given, so it must not be null at that
     * point.
     */
    private ArrayList<EmentaIdiomaTraducao> traducoes;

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

    public int getSeccao() {
        return seccao;
    }

    public void setSeccao(int seccao) {
        this.seccao = seccao;
    }

    public ArrayList<EmentaProduto> getProdutos() {
        return produtos;
    }

    public void setProdutos(ArrayList<EmentaProduto> produtos) {
        this.produtos = produtos;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getMeiadose() {
        return meiadose;
    }

    public void setMeiadose(String meiadose) {
        this.meiadose = meiadose;
    }

    public ArrayList<EmentaIdiomaTraducao> getTraducoes() {
        return traducoes;
    }

    public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
        this.traducoes = traducoes;
    }

    /**
     * Matches type 1 and field "descricao_dose"; with idpais null, or no matching entry, it
     * returns getDose() unchanged.
     */
    public String getDoseDescTraducao(String idpais)
    {
        String tradDescricao = getDose();
        if(idpais != null)
        {
            for(EmentaIdiomaTraducao traducao : traducoes)
            {
                if(traducao.getTypeid() == 1 && traducao.getId_country().equals(idpais) && traducao.getField().equals("descricao_dose"))
                {
                    return traducao.getValue();
                }
            }
        }
        return tradDescricao;
    }

    /**
     * Same search with field "descricao_meiadose", falling back to getMeiadose().
     */
    public String getMeiaDoseDescTraducao(String idpais)
    {
        String tradDescricao = getMeiadose();
        if(idpais != null)
        {
            for(EmentaIdiomaTraducao traducao : traducoes)
            {
                if(traducao.getTypeid() == 1 && traducao.getId_country().equals(idpais) && traducao.getField().equals("descricao_meiadose"))
                {
                    return traducao.getValue();
                }
            }
        }
        return tradDescricao;
    }

    //Paises
    public String getDescricaoTraducao(String idpais)
    {
        // Matches type 1 and field "descricao"; the first matching entry wins, so later duplicates
        // for the same country are never read.
        String tradDescricao = this.descricao;
        if(idpais != null)
        {
            for(EmentaIdiomaTraducao traducao : traducoes)
            {
                if(traducao.getTypeid() == 1 && traducao.getId_country().equals(idpais) && traducao.getField().equals("descricao"))
                {
                    return traducao.getValue();
                }
            }
        }
        return tradDescricao;
    }

    //Idiomas - ZSRest Online
    public String getTagTraducao(String idpais)
    {
        // Same field as getDescricaoTraducao but type 6, so the two methods can return different
        // texts for one country.
        String tradDescricao = this.descricao;
        if(idpais != null)
        {
            for(EmentaIdiomaTraducao traducao : traducoes)
            {
                if(traducao.getTypeid() == 6 && traducao.getId_country().equals(idpais) && traducao.getField().equals("descricao"))
                {
                    return traducao.getValue();
                }
            }
        }
        return tradDescricao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals a
        // plain EmentaFamilia.
        if (o == null || getClass() != o.getClass()) return false;
        EmentaFamilia familia = (EmentaFamilia) o;

        return codigo == familia.codigo;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: both use only codigo, so hash-based sets and maps treat two
        // families with the same code as one entry.
        return codigo;
    }
}
