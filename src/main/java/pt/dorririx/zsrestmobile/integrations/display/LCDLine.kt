/*
 * One line of display text with its centering flag and creation time in milliseconds.
 */
package pt.dorririx.zsrestmobile.integrations.display

data class LCDLine (
    val text: String,
    val center: Boolean,
    val timestamp: Long = System.currentTimeMillis()
)
