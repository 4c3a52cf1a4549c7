/*
 * Contract for a display that writes text onto a numbered line.
 */
package pt.dorririx.zsrestmobile.integrations.display

interface ExternalDisplayInterface {
    fun write(text: String, line: Int)
}
