/*
 * Signals an unauthorized payment, using the caller's text as both the exception message and the
 * displayed message.
 */
package pt.dorririx.zsrestmobile.common

class PaymentNotAuthorizedException(override val message: String): ZSAbstractException(message) {

    override val messageResource: MessageResource get() {
        return MessageResource.StandardString(message)
    }

}
