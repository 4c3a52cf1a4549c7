/*
 * Builds a WordlineTransactionResponse from JSON by hand, so each string field can come from a
 * top-level key or, failing that, from the findFirst lookups over the whole element. The receipt
 * is passed back to Gson's context for normal deserialization. Its print section is then a
 * fallback source for paymentSolutionReference.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class WordlineTransactionResponseDeserializer : JsonDeserializer<WordlineTransactionResponse>
    {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WordlineTransactionResponse
        {
            // Input that is not an object, such as an array or a primitive, leaves root null, so
            // every field comes only from the findFirst lookups.
            val root = if (json.isJsonObject) json.asJsonObject else null

            val receiptModel = json.findFirstObjectValueForKey("receipt")
                ?.let { context.deserialize<WordlineReceipt>(it, WordlineReceipt::class.java) }

            val errorCondition = root?.getAsStringOrNull("errorCondition") ?: json.findFirstStringValueForKey("errorCondition")

            // Unlike the other strings, no top-level read is tried first here. The receipt's value
            // is used only when the lookup returns null.
            val paymentSolutionReference =
                json.findFirstStringValueForKey("paymentSolutionReference")
                    ?: receiptModel?.print?.paymentSolutionReference

            val reference = root?.getAsStringOrNull("reference") ?: json.findFirstStringValueForKey("reference")
            val result = root?.getAsStringOrNull("result") ?: json.findFirstStringValueForKey("result")

            return WordlineTransactionResponse(
                errorCondition = errorCondition,
                paymentSolutionReference = paymentSolutionReference,
                reference = reference,
                result = result,
                receipt = receiptModel
            )
        }
    }
