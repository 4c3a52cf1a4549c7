/*
 * Wraps a MessageResource in an Exception, so code can throw plain text, a string resource, a
 * resource plus message, or another exception's localized message as one type.
 */
package pt.dorririx.zsrestmobile.common

class ExceptionWrapper(val messageRes: MessageResource): Exception(),
    ZSExceptionInterface {
    constructor(standardString :String): this(MessageResource.StandardString(standardString))
    constructor(resourceString: Int): this(MessageResource.ResourceString(resourceString))
    constructor(stringRes: Int, message:String): this(MessageResource.ResourceStringWithMessage(stringRes, message))
    constructor(e: Exception): this(MessageResource.StandardString(e.localizedMessage ?: ""))

    override val messageResource: MessageResource get() {
        return messageRes
    }
}
