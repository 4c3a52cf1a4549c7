/*
 * Tip data: a title, a name and a list of percentage and amount options, all with defaults.
 */
package pt.dorririx.zsrestmobile.entidades

data class Gorjeta(
    val titulo: String? = null,
    val nome: String? = null,
    val tips: List<Tips> = emptyList()
) {
    data class Tips(
        val percentagem: Int = 0,
        val valor: Double = 0.0
    )
}
