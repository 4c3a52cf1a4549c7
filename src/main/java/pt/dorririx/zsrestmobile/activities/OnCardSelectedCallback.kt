/*
 * Callback contract reporting a selected card, an error message, or cancellation.
 */
package pt.dorririx.zsrestmobile.activities

import pt.dorririx.zsrestmobile.entidades.Cartao

interface OnCardSelectedCallback {
        fun onError(msg: String)
        fun onCardSelected(card: Cartao)
        fun onCancel()
    }
