/*
 * Status parsed from text by exact, case-sensitive match, where null or unmatched text gives
 * Unknown.
 */
package pt.dorririx.zsrestmobile.entidades

enum class SPG2Status(val status: String) {
    Pending(status = "Pending"),
    Declined("Declined"),
    Success("Success"),
    Unknown("Unknown");

    companion object {
        fun fromString(status: String?) = entries.firstOrNull { it.status == status } ?: Unknown
    }
}
