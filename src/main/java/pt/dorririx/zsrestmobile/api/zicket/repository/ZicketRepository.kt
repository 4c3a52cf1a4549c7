package pt.dorririx.zsrestmobile.api.zicket.repository

import com.google.gson.reflect.TypeToken
import java.nio.charset.StandardCharsets
import pt.dorririx.zsrestmobile.helpers.GsonHelper
import pt.dorririx.zsrestmobile.helpers.Logger
import retrofit2.HttpException

inline fun <reified T:Any> HttpException.parseErrorBodyOrNull(): T? {
    return try {
        // A missing response or error body becomes an empty array, so Gson sees empty input
        // instead of throwing on null.
        val errorBody = response()?.errorBody()?.source()?.readByteArray() ?: byteArrayOf()
        val jsonString = String(errorBody, StandardCharsets.UTF_8)
        GsonHelper.getGson().fromJson(jsonString, T::class.java)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}

/**
 * Uses a TypeToken so generic T keeps its type arguments; a null reader ends up in the catch and
 * yields null.
 */
inline fun <reified T : Any> HttpException.parseErrorBodyOrNull2(): T? {
    return try {
        val reader = response()?.errorBody()?.charStream()
        val type = object : TypeToken<T>() {}.type
        GsonHelper.getGson().fromJson(reader, type)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}
