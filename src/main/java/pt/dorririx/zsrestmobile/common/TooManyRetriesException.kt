/*
 * Signals that the process stopped after too many failed attempts, with a Portuguese detail
 * message and a resource message for display.
 */
package pt.dorririx.zsrestmobile.common

import pt.dorririx.zsrestmobile.R

class TooManyRetriesException : ZSAbstractException("Processo terminado. Demasiadas tentativas falhadas.") {
    override val messageResource: MessageResource get() {
        return MessageResource.ResourceString(R.string.too_many_retries)
    }

}
