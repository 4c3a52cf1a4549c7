package pt.dorririx.zsrestmobile.api

import kotlin.jvm.JvmStatic

object ServerVersion {

    /**
     * Volatile so a version set on one thread is seen by readers on others; each read takes a
     * single whole Version.
     */
    @Volatile
    private var current: Version = Version(null)

    @JvmStatic
    val isUnknown: Boolean
        get() = !current.isKnown

    /** Replaces the current server version with [raw]. */
    @JvmStatic
    fun set(raw: String?) {
        current = Version(raw)
    }

    /**
     * True when the current server version is older than [version].
     */
    @JvmStatic
    fun isOlderThan(version: String): Boolean = current.isOlderThan(version)

    /**
     * Returns an empty string when no version has been set or it was set to null.
     */
    @JvmStatic
    fun raw(): String = current.get() ?: ""
}
