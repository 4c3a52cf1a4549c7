package pt.dorririx.zsrestmobile.api

/**
 * A server version as the server reports it, dotted numbers such as "2024.0.0.13", compared part
 * by part as numbers.
 */
class Version(private val raw: String?) {

    /**
     * The numeric parts; a part that is not a number counts as 0, and a missing or blank version
     * has none.
     */
    private val parts: List<Int> =
        if (raw.isNullOrBlank()) emptyList()
        else raw.trim().split('.').map { it.trim().toIntOrNull() ?: 0 }

    val isKnown: Boolean
        get() = parts.isNotEmpty()

    fun get(): String? = raw

    /**
     * True when this version is known and lower than [version]; missing parts count as 0, so
     * "2024.0" equals "2024.0.0.0". An unknown version is never older.
     */
    fun isOlderThan(version: String): Boolean {
        // When [version] is blank, every part of it reads as 0, so a known version is never older
        // than it.
        if (!isKnown) return false
        val other = Version(version).parts
        // Compared as numbers, not text. For example, "2024.0.10" is not older than "2024.0.9",
        // because 10 > 9.
        for (i in 0 until maxOf(parts.size, other.size)) {
            val a = parts.getOrElse(i) { 0 }
            val b = other.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }
}
