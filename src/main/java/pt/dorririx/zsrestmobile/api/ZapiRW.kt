/*
 * Gson envelope whose nullable response field maps the JSON "Response" object.
 */
package pt.dorririx.zsrestmobile.api

import com.google.gson.annotations.SerializedName

data class ZapiRW<T>(@SerializedName("Response") val response: ZapiResponseContent<T>?)
