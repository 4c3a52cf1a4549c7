/*
 * Enumerates origin card, destination card or none as field values.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

enum class ZicketField {
    ORIGIN_CARD,
    DESTINATION_CARD,
    NONE,
}
