package pt.dorririx.zsrestmobile.adapters

import pt.dorririx.zsrestmobile.entidades.Consumo

/**
 * A row is either a header, with consumo null and headerName set, or a product, with headerName
 * empty; isExpanded is false for headers.
 */
data class ConsumoItem(
    @JvmField val consumo: Consumo?,
    @JvmField val headerName: String,          // Only relevant if isHeader == true
    @JvmField val isHeader: Boolean,           // Defines if this is a header or a product
    val isExpanded: Boolean
){
    // Constructor for HEADER
    constructor(header: String) : this(null, header, true, false)

    // Constructor for PRODUCT (Child) - initializes isExpanded to false automatically
    constructor(c: Consumo) : this(c, "", false, false)

    // Constructor for PRODUCT (Child) with explicit expanded state
    constructor(consumo: Consumo, isExpanded: Boolean) : this(consumo, "", false, isExpanded)

}
