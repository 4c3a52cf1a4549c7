/*
 * Base exception carrying a message and an overridable error code that defaults to zero.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.exceptions

open class ComerciaException (cause: String) : Exception(cause) {

    open val errorCode = 0
}
