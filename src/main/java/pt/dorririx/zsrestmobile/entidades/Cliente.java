package pt.dorririx.zsrestmobile.entidades;

/**
 * Customer record found by tax number or name; the address fields are printed on documents.
 */
public class Cliente {

    /**
     * No constructor or defaults, so any field that is never set stays null.
     */
    public String nome;
    public String contribuinte;
    public String morada;
    public String codpostal;
    public String codpostal1;
    public String localidade;
}
