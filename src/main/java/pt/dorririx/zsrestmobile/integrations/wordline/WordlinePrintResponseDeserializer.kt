/*
 * Builds a WordlinePrintResponse from a JSON object that may hold shopInfo as either an array or a
 * single object. shopInfo is parsed on its own and removed from a copy; the rest is bound by a
 * separate Gson instance. Both results are then merged with copy.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class WordlinePrintResponseDeserializer : JsonDeserializer<WordlinePrintResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WordlinePrintResponse {
        // A deep copy lets shopInfo be removed without changing the caller's json, which is still
        // searched below for paymentSolutionReference.
        val objectCopy = json.asJsonObject.deepCopy()
        val shopInfoElement = objectCopy.get("shopInfo")
        val shopInfo: List<ShopInfo>? = when {
            shopInfoElement == null || shopInfoElement.isJsonNull -> null
            shopInfoElement.isJsonArray ->
                context.deserialize<Array<ShopInfo>>(
                    shopInfoElement,
                    Array<ShopInfo>::class.java
                ).toList()

            shopInfoElement.isJsonObject ->
                listOf(context.deserialize(shopInfoElement, ShopInfo::class.java))

            else -> null
        }

        // The fallback Gson never sees the raw shopInfo shape; the parsed list is set back through
        // copy.
        objectCopy.remove("shopInfo")

        // This Gson is built on each call and does not register this deserializer, so parsing
        // WordlinePrintResponse here cannot re-enter deserialize.
        val fallbackGson = GsonBuilder()
            .registerTypeAdapter(AdditionalData::class.java, AdditionalDataDeserializer())
            .create()

        val response = fallbackGson.fromJson(objectCopy, WordlinePrintResponse::class.java)
        // If no top-level paymentSolutionReference exists, the first nested one anywhere in the
        // original json is used, including key/value pair entries.
        return response.copy(
            paymentSolutionReference = response.paymentSolutionReference
                ?: json.findFirstStringValueForKey("paymentSolutionReference"),
            shopInfo = shopInfo
        )
    }
}
