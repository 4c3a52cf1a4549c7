/*
 * Turns a JSON element into AdditionalData by searching the element for four named string values
 * and gathering its key-value pairs into entries.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AdditionalDataDeserializer : JsonDeserializer<AdditionalData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AdditionalData {
        // A linked map keeps entries in insertion order and holds one value per key.
        val entriesMap = linkedMapOf<String, String>()
        json.collectAdditionalDataEntries(entriesMap)

        // Each named field takes the first value found for its key anywhere in the element.
        return AdditionalData(
            applicationCryptogram = json.findFirstStringValueForKey("applicationCryptogram"),
            cid = json.findFirstStringValueForKey("cid"),
            transactionStatus = json.findFirstStringValueForKey("transactionStatus"),
            transactionType = json.findFirstStringValueForKey("transactionType"),
            entries = entriesMap.map { (k, v) -> AdditionalDataEntry(k, v) },
        )
    }
}
