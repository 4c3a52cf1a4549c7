package pt.dorririx.zsrestmobile.api.zicket.models

/**
 * A Zicket card's holder name, balance and discount as shown on screen; [empty] before any card
 * is read.
 */
data class UIZicketBalance(
    val nome: String,
    val saldo: String,
    val desconto: String
) {
    companion object {
        /**
         * Blank strings, so the screen shows empty fields rather than zeros.
         */
        val empty = UIZicketBalance(nome = "", saldo = "", desconto = "")
    }
}
