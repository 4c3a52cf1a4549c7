/*
 * Signals an expired licence, with a fixed Portuguese detail message and a resource message for
 * display.
 */
package pt.dorririx.zsrestmobile.common

import pt.dorririx.zsrestmobile.R

class StoreExpiredException : ZSAbstractException("Licença expirada.") {
    override val messageResource: MessageResource get() {
        return MessageResource.ResourceString(R.string.StoreExpiredMsg)
    }

}
