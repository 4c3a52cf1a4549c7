/*
 * Runs a suspending block on a given dispatcher and wraps its outcome in a Result, turning
 * Retrofit HTTP errors into exceptions that carry the API's user message.
 */
package pt.dorririx.zsrestmobile.helpers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.integrations.dojo.response.DojoAPIError
import retrofit2.HttpException

suspend fun <T> safeRequest(
    dispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T
): Result<T> =
    withContext(dispatcher) {
        try {
            Result.success(block())
        } catch (ex: Exception) {
            // Every Exception thrown by the block becomes a failure Result instead of reaching the
            // caller.
            catchExceptions(ex)
        }
    }

private suspend fun <T> catchExceptions(e: Exception): Result<T> =
    when (e) {
        is HttpException -> {
            val errorBody = e.response()?.errorBody()?.string()
            // If the error body is missing or cannot be read as DojoAPIError, the parse step
            // throws and the HTTP status message from message() is used instead.
            val error = try {
                val apiError: DojoAPIError = GsonHelper.getGson().fromJson(errorBody, DojoAPIError::class.java)
                apiError.userMessage
            } catch (ex: Exception) {
                e.message()
            }

            Result.failure(Exception(error))
        }
        else -> Result.failure(e)
    }
