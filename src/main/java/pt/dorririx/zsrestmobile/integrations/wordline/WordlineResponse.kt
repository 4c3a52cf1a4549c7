/*
 * These are case-insensitive search and flattening helpers over Gson trees. The find functions
 * walk objects and arrays depth-first and return the first match in iteration order. They also
 * recognise {"key": name, "value": v} pair entries. collectAdditionalDataEntries flattens a tree
 * into dotted and indexed paths in a LinkedHashMap, keeping the first non-null value for each path
 * regardless of case. The nullable JsonElement overloads check the element's kind and dispatch to
 * JsonObject or JsonArray versions, which recurse back through them.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Takes the first entry whose key matches ignoring case. A string is returned only for a
 * primitive: a number 5 becomes "5", while object, array or JSON null values give null.
 */
internal fun JsonObject.getAsStringOrNull(targetKey: String): String? {
    val element = entrySet().firstOrNull { it.key.equals(targetKey, ignoreCase = true) }?.value
    return element.asScalarStringOrNull()
}

internal fun JsonElement?.findFirstObjectValueForKey(targetKey: String): JsonObject? {
    return when {
        this == null || isJsonNull -> null
        isJsonObject -> asJsonObject.findFirstObjectValueForKey(targetKey)
        isJsonArray -> asJsonArray.findFirstObjectValueForKey(targetKey)
        else -> null
    }
}

internal fun JsonElement?.findFirstStringValueForKey(targetKey: String): String? {
    return when {
        this == null || isJsonNull -> null
        isJsonObject -> asJsonObject.findFirstStringValueForKey(targetKey)
        isJsonArray -> asJsonArray.findFirstStringValueForKey(targetKey)
        else -> null
    }
}

/**
 * The search order is: a direct key, then this object as a pair entry, then each entry's value.
 * Example: {"a":{"key":"ID","value":7}} with target "id" misses both checks at the top level. It
 * then recurses into "a", where the pair check matches and returns "7".
 */
private fun JsonObject.findFirstStringValueForKey(targetKey: String): String? {
    getAsStringOrNull(targetKey)?.let { return it }

    // Entries shaped as {"key": ..., "value": ...}
    val valueForPairFormat = getAsStringOrNull("key")
        ?.takeIf { it.equals(targetKey, ignoreCase = true) }
        ?.let { get("value").asScalarStringOrNull() }
    if (valueForPairFormat != null) return valueForPairFormat

    for ((_, value) in entrySet()) {
        val nested = value.findFirstStringValueForKey(targetKey)
        if (nested != null) return nested
    }

    return null
}

/**
 * Pair entries are not recognised here. A matching key whose value is not an object is skipped,
 * and the search continues into nested values.
 */
private fun JsonObject.findFirstObjectValueForKey(targetKey: String): JsonObject? {
    entrySet()
        .firstOrNull { it.key.equals(targetKey, ignoreCase = true) && it.value.isJsonObject }
        ?.value?.asJsonObject?.let { return it }

    for ((_, value) in entrySet()) {
        val nested = value.findFirstObjectValueForKey(targetKey)
        if (nested != null) return nested
    }

    return null
}

private fun JsonArray.findFirstStringValueForKey(
    targetKey: String
): String? {
    for (element in this) {
        val nested = element.findFirstStringValueForKey(targetKey)
        if (nested != null) return nested
    }
    return null
}

private fun JsonArray.findFirstObjectValueForKey(
    targetKey: String
): JsonObject? {
    for (element in this) {
        val nested = element.findFirstObjectValueForKey(targetKey)
        if (nested != null) return nested
    }
    return null
}

internal fun JsonElement?.asScalarStringOrNull(): String? {
    return when {
        this == null || isJsonNull -> null
        isJsonPrimitive -> asJsonPrimitive.asString
        else -> null
    }
}

/**
 * A primitive is stored only under a non-blank prefix, so a bare primitive at the root is dropped.
 */
internal fun JsonElement.collectAdditionalDataEntries(
    entries: LinkedHashMap<String, String>,
    prefix: String? = null
) {
    when {
        isJsonNull -> Unit
        isJsonObject -> asJsonObject.collectAdditionalDataEntries(entries, prefix)
        isJsonArray -> asJsonArray.collectAdditionalDataEntries(entries, prefix)
        prefix != null && prefix.isNotBlank() ->
            entries.putIfAbsentIgnoreCase(prefix, asScalarStringOrNull())
    }
}

/**
 * An object whose "key" is a scalar and whose "value" is non-null counts as one pair, and its
 * other fields are ignored. Example: prefix "card" with {"key":"brand","value":"X"} stores
 * "card.brand"="X". Otherwise, including when "value" is missing or null, each field becomes
 * prefix.field.
 */
internal fun JsonObject.collectAdditionalDataEntries(
    entries: LinkedHashMap<String, String>,
    prefix: String? = null
) {
    val keyName = getAsStringOrNull("key")
    val valueElement = get("value")
    if (keyName != null && valueElement != null && !valueElement.isJsonNull) {
        val keyPath = prefix.appendPath(keyName)
        when {
            valueElement.isJsonPrimitive ->
                entries.putIfAbsentIgnoreCase(keyPath, valueElement.asScalarStringOrNull())
            else -> valueElement.collectAdditionalDataEntries(entries, keyPath)
        }
        return
    }

    entrySet().forEach { (key, element) ->
        val nestedPath = prefix.appendPath(key)
        when {
            element.isJsonPrimitive ->
                entries.putIfAbsentIgnoreCase(nestedPath, element.asScalarStringOrNull())
            else -> element.collectAdditionalDataEntries(entries, nestedPath)
        }
    }
}

/**
 * Pair objects keep the array's prefix without an index, so a list of pairs flattens into sibling
 * keys. Other objects get "prefix[i]", or no prefix when prefix is null. Example: the root array
 * [{"key":"a","value":"1"}, 5] yields "a"="1" and "item[1]"="5".
 */
internal fun JsonArray.collectAdditionalDataEntries(
    entries: LinkedHashMap<String, String>,
    prefix: String? = null
) {
    forEachIndexed { index, element ->
        if (element.isJsonObject) {
            val hasPairMarker = element.asJsonObject.getAsStringOrNull("key") != null
            element.collectAdditionalDataEntries(
                entries,
                if (hasPairMarker) prefix else prefix?.let { "$it[$index]" }
            )
        } else {
            val itemPath = prefix?.let { "$it[$index]" } ?: "item[$index]"
            element.collectAdditionalDataEntries(entries, itemPath)
        }
    }
}

/**
 * A null or blank prefix means the root, so no leading dot is added.
 */
private fun String?.appendPath(key: String): String {
    return if (isNullOrBlank()) key else "$this.$key"
}

/**
 * The first writer wins. For example, "Brand" arriving after "brand" is dropped, and null values
 * are never stored.
 */
private fun LinkedHashMap<String, String>.putIfAbsentIgnoreCase(key: String, value: String?) {
    if (value == null) return
    if (containsKeyIgnoreCase(key)) return
    put(key, value)
}

/**
 * Scans every key on each call, so the cost of flattening grows with the square of the number of
 * entries.
 */
private fun Map<String, String>.containsKeyIgnoreCase(key: String): Boolean {
    return keys.any { it.equals(key, ignoreCase = true) }
}
