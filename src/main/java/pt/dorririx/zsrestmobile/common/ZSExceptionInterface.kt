package pt.dorririx.zsrestmobile.common

/**
 * The interface for an exception that carries a [MessageResource]
 */
interface ZSExceptionInterface{

    /**
     * The message resource of this exception.
     */
    val messageResource: MessageResource

}
