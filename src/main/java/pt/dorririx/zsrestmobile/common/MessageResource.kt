/*
 * Describes a message shown to the user, either as plain text or as an Android string or plural
 * resource with optional format arguments, and turns it into a String. One version reads resources
 * through a Context and the other does it during composition. Both branch on the same four cases,
 * so a new case must be added to each `when`.
 */
package pt.dorririx.zsrestmobile.common

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed interface MessageResource : Parcelable {

    @Parcelize
    data class StandardString(val string: String) : MessageResource

    @Parcelize
    data class ResourceStringWithMessage(val resStr: Int, val message: String) : MessageResource

    @Parcelize
    class ResourceString(val resStr: Int, vararg val arg: @RawValue Any) : MessageResource

    @Parcelize
    class ResourcePluralString(val resStr: Int, val qty: Int, vararg val arg: @RawValue Any) : MessageResource

    fun asString(context: Context): String {
        // If there are no arguments, resource id 0 gives an empty string instead of a lookup. For
        // example, ResourceStringWithMessage with a nonzero id whose text is "Erro" and message
        // "x" gives "Erro\nx", and id 0 gives just "x".
        return when (this) {
            is StandardString -> string
            is ResourceString -> if (arg.isNotEmpty()) context.getString(resStr,*arg) else if (resStr != 0 ) context.getString(resStr) else ""
            is ResourceStringWithMessage -> (if (resStr != 0)  (context.getString(resStr) + "\n") else "") + message
            is ResourcePluralString -> if (arg.isNotEmpty()) context.resources.getQuantityString(resStr,qty,*arg) else context.resources.getQuantityString(resStr,qty)
        }
    }

    @Composable
    fun asString(): String {
        return when (this) {
            is StandardString -> string
            is ResourceString -> if (arg.isNotEmpty()) stringResource(resStr,*arg) else if (resStr != 0) stringResource(resStr) else ""
            is ResourceStringWithMessage -> (if (resStr != 0) stringResource(resStr) + "\n" else "") + message
            is ResourcePluralString -> if (arg.isNotEmpty()) pluralStringResource(resStr,qty,*arg) else pluralStringResource(resStr,qty)
        }
    }
}
