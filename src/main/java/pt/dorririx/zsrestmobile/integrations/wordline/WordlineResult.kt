/*
 * Two outcomes, each carrying its string key in key.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

enum class WordlineResult(val key: String) {
    SUCCESS("WPI_RESULT_SUCCESS"),
    FAILURE("WPI_RESULT_FAILURE")
}
