/*
 * Reads the raw model_config JSON resource when constructed and keeps one ModelConfig per key of
 * its "models" object, then answers modelConfig with the entry for the running device's
 * Build.MODEL. load runs from init, so the map is filled before any read, and nothing writes it
 * afterwards.
 */
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.solralio.payment_sdk.R
import java.io.IOException
import java.io.InputStream

class ModelConfigParser(val context: Context) {

    private val modelConfigMap: MutableMap<String, ModelConfig> = mutableMapOf()

    val modelConfig: ModelConfig? get() {
        // An unlisted Build.MODEL falls back to the "Solralio vfiGlobal" entry; null if that is
        // absent too.
        return modelConfigMap[Build.MODEL] ?: modelConfigMap["Solralio vfiGlobal"]
    }

    private fun load() {
        val jsonParser = JsonParser()
        val json =
            jsonParser.parse(inputStreamToString(context.resources.openRawResource(R.raw.model_config)))
        // A missing "models" key or a non-object value throws here, failing construction.
        val models = json.asJsonObject[MODELS].asJsonObject
        val gson = Gson()

        for (model in models.entrySet()) {
            val modelName = model.key
            val config: ModelConfig = gson.fromJson(model.value, ModelConfig::class.java)
            modelConfigMap[modelName] = config
        }
    }

    private fun inputStreamToString(inputStream: InputStream): String? {
        return try {
            // Sizes the buffer by available() and decodes with the platform default charset.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes, 0, bytes.size)
            String(bytes)
        } catch (e: IOException) {
            null
        }
    }

    init {
        load()
    }

    companion object {
        private const val MODELS = "models"
    }
}
