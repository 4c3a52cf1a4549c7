/*
 * Callback carrying an existing Consumo together with a position and a quantity.
 */
package pt.dorririx.zsrestmobile.adapters;

import pt.dorririx.zsrestmobile.entidades.Consumo;

public interface ProductsListener {
  void onClickExistentConsumption (Consumo consumo, int posicao, double qtd);
}
