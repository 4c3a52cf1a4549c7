package pt.dorririx.zsrestmobile.integrations.wordline

/**
 * One flattened additional-data value: key is its dotted path, value its text.
 */
data class AdditionalDataEntry(
    val key: String,
    val value: String,
)
