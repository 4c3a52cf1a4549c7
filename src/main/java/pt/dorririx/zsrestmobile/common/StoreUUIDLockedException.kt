/*
 * Signals that the store is bound to another device, with a fixed Portuguese detail message and a
 * resource message for display.
 */
package pt.dorririx.zsrestmobile.common

import pt.dorririx.zsrestmobile.R

class StoreUUIDLockedException : ZSAbstractException("Loja associada a outro dispositivo. Limpar UUID primeiro.") {
    override val messageResource: MessageResource get() {
        return MessageResource.ResourceString(R.string.store_locket_to_another_device)
    }

}
