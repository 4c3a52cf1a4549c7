/*
 * Base for app errors that must supply a displayable MessageResource beside the plain exception
 * message.
 */
package pt.dorririx.zsrestmobile.common

abstract class ZSAbstractException(message: String) : Exception(message) , ZSExceptionInterface {
    abstract override val messageResource: MessageResource
}
