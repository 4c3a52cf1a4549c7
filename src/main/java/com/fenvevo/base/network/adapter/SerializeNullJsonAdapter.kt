package com.fenvevo.base.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * A wrapper [JsonAdapter] for the provided [delegate]. This adapter always serializes null values,
 * regardless of the general [Moshi] configuration.
 */
class SerializeNullJsonAdapter<T : Any>(val delegate: JsonAdapter<T>) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        return delegate.fromJson(reader)
    }

    override fun toJson(
        writer: JsonWriter,
        value: T?
    ) {
        // Non-null values take the plain path below, leaving the writer's own null setting
        // untouched for nested fields.
        if (value == null) {
            val serializeNullBackup = writer.serializeNulls
            writer.serializeNulls = true

            try {
                delegate.toJson(writer, value)
            } finally {
                // Restores the caller's setting even if the delegate throws, so the writer is
                // never left with nulls forced on.
                writer.serializeNulls = serializeNullBackup
            }

        } else {
            delegate.toJson(writer, value)
        }
    }

    override fun toString(): String {
        return "$delegate.serializeNulls()"
    }
}
