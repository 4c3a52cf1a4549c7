package pt.dorririx.zsrestmobile.adapters

import pt.dorririx.zsrestmobile.entidades.Consumo

/**
 * Receives user actions from the consumption list rows, with the row's consumption item.
 */
interface ConsumoAdapterListener {
    /**
     * Triggered when incrementing the quantity of a main consumption item.
     * @param consumo The consumption item to update.
     * @param position The list position (index) of the item clicked.
     * @param qtdToAdd The amount to increment by (default is 1.0).
     */
    fun onAddQtd(consumo: Consumo, position: Int, qtdToAdd: Double = 1.0)

    /**
     * Triggered when removing the entire product.
     * @return True if the product was successfully removed from the list.
     */
    fun onRemoveProduct(consumo: Consumo, position: Int): Boolean

    /**
     * Triggered upon a general click on the consumption item.
     * @param position The list position (index) of the item clicked.
     */
    fun onItemClick(consumo: Consumo, position: Int)

    /**
     * Triggered when the option menu button associated with a product is pressed.
     * @param consumo The consumption item.
     * @param position The list position (index) of the item clicked.
     */
    fun onEditMenu(consumo: Consumo, position: Int)

    /**
     * Triggered to add a new or modify a comment associated with the product.
     * @param consumo The consumption item.
     * @param position The list position (index) of the item clicked.
     */
    fun onAddComment(consumo: Consumo, position: Int)

    /**
     * Triggered to manually change the product's quantity to an exact value.
     * @param consumo The consumption item.
     * @param position The list position (index) of the item clicked.
     */
    fun onChangeQtd(consumo: Consumo, position: Int)

    /**
     * Triggered to remove one unit (decrement quantity by 1).
     * @param consumo The consumption item to update.
     * @param position The list position (index) of the item clicked.
     */
    fun onLessOne(consumo: Consumo, position: Int)

    /**
     * Triggered to select the order for the given product.
     */
    fun onSelectOrdemPedido(consumo: Consumo)

    /**
     * Triggered to release a product that has been put on a suspended state.
     */
    fun onReleaseSuspended(consumo: Consumo)

    /**
     * Triggered to annul (void) the ordered quantity of a product.
     */
    fun onAnularClick(consumo: Consumo, position: Int)

    /**
     * Triggered to submit the current list of products.
     */
    fun onClickToSendOrder()
}
