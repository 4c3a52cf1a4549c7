/*
 * An IOException for missing connectivity, so handlers that catch IOException also catch it. It
 * has a fixed Portuguese detail message and a resource message for display.
 */
package pt.dorririx.zsrestmobile.common

import pt.dorririx.zsrestmobile.R

class NoNetworkException : ZSAbstractIOException("Sem ligação à internet.") {
    override val messageResource: MessageResource get() {
        return MessageResource.ResourceString(R.string.error_no_connectivity)
    }

}
