package pt.dorririx.zsrestmobile.adapters

import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar

/**
 * Callback interface for responding to user interactions with complement items in the order list.
 */
interface ConsumoActionListener {
    /**
     * Triggered when the user clicks on a complement item.
     * @param groupPosition The index of the parent consumption item.
     * @param childPosition The index of the complement item within the consumptions complements list.
     * @param item The clicked complement item.
     */
    fun onEditComplements(groupPosition: Int, childPosition: Int, item: ProdutoComplementar?)

    /**
     * Triggered when the user presses the menu button for a comment.
     * @param groupPosition The index of the parent consumption item.
     * @param childPosition The index of the complement item within the consumptions complements list.
     * @param item The complement item associated with the comment.
     */
    fun onEditComments(groupPosition: Int, childPosition: Int, item: ProdutoComplementar?)

    /**
     * Triggered when the user presses the delete button for a complement item.
     * @param groupPosition The index of the parent consumption item.
     * @param childPosition The index of the complement item within the consumptions complements list.
     * @param item The complement item to be deleted.
     */
    fun onDelete(groupPosition: Int, childPosition: Int, item: ProdutoComplementar?)
}
