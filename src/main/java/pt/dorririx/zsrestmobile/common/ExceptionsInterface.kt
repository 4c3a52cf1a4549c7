/*
 * Extension helpers that turn any throwable, including null, into displayable text or a
 * MessageResource.
 */
package pt.dorririx.zsrestmobile.common

import android.content.Context

fun Throwable?.asString(context: Context?): String {
    return if (this is ZSExceptionInterface) {
        context?.let {
            this.messageResource.asString(it)
        } ?: (this.message ?: "Unknown Error!") + " " + this.localizedMessage
    } else (this?.message ?: "Unknown Error!") + " " + this?.localizedMessage
}

fun Throwable?.getMessageResource(): MessageResource {
    return if (this is ZSExceptionInterface) {
        this.messageResource
    } else MessageResource.StandardString(this?.message ?: "Unknown Error!")
}
