/*
 * Extension functions read an OkHttp request or response body into a UTF-8 string. A null body
 * gives an empty string, and a failed read gives a descriptive message instead of an exception.
 */
@file:JvmName("NoContentInterceptorKt")

package pt.dorririx.zsrestmobile.api.interceptor

import java.io.InputStream
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer

fun RequestBody?.getContents():String {
    return this?.let {
        try {
            val buffer = Buffer()
            writeTo(buffer)
            buffer.readString(Charsets.UTF_8)
        } catch (e: Exception) {
            "Could not convert request body to string: ${e.message}"
        }
    } ?: ""
}

// Extension function to convert an okhttp3.ResponseBody to a string
fun ResponseBody?.getContents():String {
    // Reading the stream consumes the response body, so it cannot be read again afterwards.
    return this?.let {
        try {
            val inputStream: InputStream = this.byteStream()
            return@getContents inputStream.bufferedReader(Charsets.UTF_8).readText()
        } catch (e: Exception) {
            "Could not convert response body to string: ${e.message}"
        }
    } ?: ""

}
