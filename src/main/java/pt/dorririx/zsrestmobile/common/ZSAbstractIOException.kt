/*
 * Same contract as ZSAbstractException, but it extends IOException so that IOException handlers
 * also catch these errors.
 */
package pt.dorririx.zsrestmobile.common

import java.io.IOException

abstract class ZSAbstractIOException(message: String) : IOException(message), ZSExceptionInterface {
    abstract override val messageResource: MessageResource
}
