/*
 * A login failure whose display text comes from a string resource, not from the fixed message.
 */
package pt.dorririx.zsrestmobile.common

import pt.dorririx.zsrestmobile.R

class InvalidLoginException : ZSAbstractException("Credenciais inválidas.") {
    override val messageResource: MessageResource get() {
        return MessageResource.ResourceString(R.string.invalid_login)
    }
}
