package pt.dorririx.zsrestmobile.entidades.produto

import com.google.gson.annotations.SerializedName

/**
 * One entry of a traditional ZSRest set-menu structure (the "estrutura" JSON of an order line, a
 * list of these without the MenuPrice wrapper of [ZSRestEstruturaMenuComOrdem]). A product entry
 * fills its menu level (nivel); a complement entry (isComplemento) belongs to the product whose
 * code is its parent on the same level. obs holds the comments, one per line.
 *
 * Every property has a default, so Gson builds entries through the no-argument constructor and a
 * key missing from the JSON keeps its default instead of becoming null.
 */
data class ZSRestEstruturaMenuTradicional(
    @SerializedName("codigo")
    var codigo: Int = 0,
    @SerializedName("descricao")
    var descricao: String? = null,
    @SerializedName("nivel")
    var nivel: Int = 0,
    @SerializedName("parent")
    var parent: Int = 0,
    @SerializedName("complemento")
    var isComplemento: Boolean = false,
    @SerializedName("obs")
    var obs: String = "",
    @SerializedName("preco")
    var preco: Double = 0.0,
    @SerializedName("qtd")
    var qtd: Double = 0.0,
    @SerializedName("fixo")
    var fixo: Int = 0,
    @SerializedName("incidenciaComplemento")
    var incidenciaComplemento: Int = 0,
    @SerializedName("valcomplementos")
    var isValcomplementos: Boolean = false
)
