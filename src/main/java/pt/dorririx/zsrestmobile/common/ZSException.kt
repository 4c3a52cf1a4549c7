/*
 * A general app error whose display text is fixed at construction. The constructor's argument
 * types choose the MessageResource form: plain text, a resource id, or a resource id with an
 * appended message.
 */
package pt.dorririx.zsrestmobile.common

class ZSException : Exception , ZSExceptionInterface {
    private val messageRes : MessageResource

    constructor(messageResource : MessageResource) : super() {
        this.messageRes = messageResource
    }
    /**
     * This constructor and the two after it call the no-argument super implicitly, so the
     * exception message stays null and the text lives only in messageResource.
     */
    constructor(standardString: String) {
        this.messageRes = MessageResource.StandardString(standardString)
    }

    constructor(resourceString: Int) {
           this.messageRes = MessageResource.ResourceString(resourceString)
    }

    /**
     * When displayed, this gives the resource text, a newline, then the message; id 0 keeps only
     * the message.
     */
    constructor(stringRes: Int, message: String) {
        this.messageRes = MessageResource.ResourceStringWithMessage(stringRes, message)
    }

    override val messageResource: MessageResource get() = messageRes
}
