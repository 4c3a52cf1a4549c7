package pt.dorririx.zsrestmobile.adapters

/**
 * Configuration data class for the order list.
 * Defines the context (Table and Place) for which the list is being rendered.
 */
data class ConsumoListConfig(
    val mesa: Int,
    val lugar: Int
)
