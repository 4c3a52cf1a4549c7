/*
 * Public-field record with no methods. gratificacao, valor and id_preconfirmacao start at 0, and
 * the strings start at null.
 */
package pt.dorririx.zsrestmobile.entidades;

public class PedidoConta  {

    public String datahora;
    public double gratificacao = 0;
    public String contribuinte, nome, cupao_loyalty, id_loyalty;
    public int ecofatura, vd, mesa, lugar, empregado, tipopag, id_preconfirmacao=0;
    public double valor=0;

}
