/*
 * Wraps each ZicketService call in a Kotlin Result. A well-formed reply becomes success with a
 * Success value. A server error whose body parses as the call's reply type becomes success with an
 * Error value. Any other problem becomes failure. Both balance-changing operations go through
 * executeAction, which re-queries getZicketBalance after an accepted change, so callers always
 * receive the card's current balance rather than the change reply. The two HttpException
 * extensions give a generic way to parse error bodies, while the repository methods inline that
 * parsing for their own reply types.
 */
package pt.dorririx.zsrestmobile.api.zicket.repository

import com.google.gson.reflect.TypeToken
import java.nio.charset.StandardCharsets
import pt.dorririx.zsrestmobile.helpers.GsonHelper
import pt.dorririx.zsrestmobile.helpers.Logger
import retrofit2.HttpException
import javax.inject.Inject
import pt.dorririx.zsrestmobile.api.zicket.ZicketService
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceChangeRequest
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceChangeResponse
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceRequest
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceResponse
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceTransferRequest
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceTransferResponse

/**
 * Reads the whole error body as bytes, decodes it as UTF-8 and parses it into T. A missing
 * response or body is replaced by an empty byte array. Any exception during reading or parsing is
 * logged and turns into null.
 */
inline fun <reified T:Any> HttpException.parseErrorBodyOrNull(): T? {
    return try {
        val errorBody = response()?.errorBody()?.source()?.readByteArray() ?: byteArrayOf()
        val jsonString = String(errorBody, StandardCharsets.UTF_8)
        GsonHelper.getGson().fromJson(jsonString, T::class.java)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}

/**
 * Unlike parseErrorBodyOrNull, this keeps generic type arguments such as List<X>, which
 * T::class.java would erase. Reified T is required so that the TypeToken can capture the concrete
 * type. Any failure is logged and gives null.
 */
inline fun <reified T : Any> HttpException.parseGenericErrorBodyOrNull(): T? {
    return try {
        val reader = response()?.errorBody()?.charStream()
        val type = object : TypeToken<T>() {}.type
        GsonHelper.getGson().fromJson(reader, type)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }
}

class ZicketRepository @Inject constructor(
    private val service: ZicketService
) : ZicketRepositoryInterface {

    /**
     * Returns success(Success) only when the reply carries zbrd data. If zbrd is absent, it
     * returns failure with "Invalid response". An HTTP error with a parseable body becomes
     * success(Error) holding zbrd's message, which may be null. Any other exception is returned as
     * failure.
     */
    override suspend fun getZicketBalance(
        card: String,
        terminalID: String
    ): Result<ZicketBalanceResult> {
        val request = ZicketBalanceRequest(
            card = card,
            terminalID = terminalID,
        )
        return try {
            val response = service.getZicketBalance(request)
            // Check if the response contains valid balance data.
            response.zbrd?.let { balanceData ->
                Result.success(ZicketBalanceResult.Success(balanceData))
            } ?: Result.failure(Exception("Invalid response"))
        } catch (throwable: Exception) {
            if (throwable is HttpException) {
                // Try to read the server's error payload from the error body.
                val errorResponse: ZicketBalanceResponse? = try {
                    // If there is no response or error body, rawJson is null. Gson then returns
                    // null for it, so the code falls through to Result.failure.
                    val rawJson = throwable.response()?.errorBody()?.source()?.readUtf8()
                    GsonHelper.getGson()
                        .fromJson(rawJson, ZicketBalanceResponse::class.java)
                } catch (e: Exception) {
                    Logger.e(e)
                    null
                }

                // A parsed error payload is returned as a successful Error result.
                errorResponse?.let {
                    Result.success(
                        ZicketBalanceResult.Error(
                            errorResponse.zbrd?.message,
                            throwable
                        )
                    )
                }
                    ?: Result.failure(throwable)
            } else {
                Result.failure(throwable)
            }
        }
    }

    /**
     * Sends amount as the discount field and transactionID as the invoice. On acceptance, the
     * caller gets the re-read balance instead of the change reply.
     */
    override suspend fun changeCardDiscount(
        card: String,
        terminalID: String,
        amount: Double,
        transactionID: String
    ): Result<ZicketBalanceResult> {
        val request = ZicketBalanceChangeRequest(
            card = card,
            terminalID = terminalID,
            discount = amount,
            invoice = transactionID
        )
        return executeAction(card, terminalID) { service.changeDiscount(request) }
    }

    /**
     * Same flow as changeCardDiscount, but amount is sent as saldo, the balance field.
     */
    override suspend fun changeCardBalance(
        card: String,
        terminalID: String,
        amount: Double,
        transactionID: String
    ): Result<ZicketBalanceResult> {
        val request = ZicketBalanceChangeRequest(
            card = card,
            terminalID = terminalID,
            saldo = amount,
            invoice = transactionID
        )
        return executeAction(card, terminalID) { service.changeBalance(request) }
    }

    // Runs a balance change and, on success, returns the card's refreshed balance.
    private suspend fun executeAction(
        card: String,
        terminalID: String,
        action: suspend () -> ZicketBalanceChangeResponse
    ): Result<ZicketBalanceResult> = try {
        // The change call runs inside this try, so its HTTP errors reach the catch below.
        val response = action()
        // Status is checked before data. A rejected change therefore gives an Error result even
        // when data is present, and it carries no exception.
        if (!response.status) {
            // A rejected change is reported as an Error result, not a failure.
            Result.success(ZicketBalanceResult.Error(response.data?.message, null))
        } else if (response.data == null) {
            Result.failure(Exception("Invalid response"))
        } else {
            // This is a second request. Its errors are caught inside getZicketBalance and come
            // back as that call's Result. For example, if the change succeeds but the balance call
            // throws an IOException, this returns failure even though the change was applied.
            getZicketBalance(
                card = card,
                terminalID = terminalID
            )
        }
    } catch (throwable: Exception) {
        if (throwable is HttpException) {
            // Extracts the raw JSON string from the error body and parses it.
            val errorResponse: ZicketBalanceChangeResponse? = try {
                val rawJson = throwable.response()?.errorBody()?.source()?.readUtf8()
                GsonHelper.getGson()
                    .fromJson(rawJson, ZicketBalanceChangeResponse::class.java)
            } catch (e: Exception) {
                // If the parsing fails for any reason.
                Logger.e(e)
                null
            }

            // An error body that parses, even with null data, counts as a server-side rejection.
            // If it does not parse, the original HttpException is returned.
            if (errorResponse != null) {
                Result.success(ZicketBalanceResult.Error(errorResponse.data?.message, throwable))
            } else {
                Result.failure(throwable)
            }
        } else {
            Result.failure(throwable)
        }
    }

    /**
     * Asks the server to move the balance of every card in originCardIDs into destinationCardID.
     * Result mapping follows getZicketBalance, but it uses the transfer reply's data field and
     * ZicketTransferBalanceResult.
     */
    override suspend fun transferBalance(
        serialLojaPosto: String,
        originCardIDs: List<String>,
        destinationCardID: String
    ): Result<ZicketTransferBalanceResult> {

        val request = ZicketBalanceTransferRequest(
            cardUuidToReceive = destinationCardID,
            cardsUuidToDebit = originCardIDs,
            serialLojaPosto = serialLojaPosto,
        )
        return try {
            val response = service.transferBalance(request)
            response.data?.let { balanceData ->
                Result.success(ZicketTransferBalanceResult.Success(balanceData))
            } ?: Result.failure(Exception("Invalid response"))
        } catch (throwable: Exception) {
            if (throwable is HttpException) {

                val errorResponse: ZicketBalanceTransferResponse? = try {
                    val rawJson = throwable.response()?.errorBody()?.source()?.readUtf8()
                    GsonHelper.getGson()
                        .fromJson(rawJson, ZicketBalanceTransferResponse::class.java)
                } catch (e: Exception) {
                    Logger.e(e)
                    null
                }

                errorResponse?.let {
                    Result.success(
                        ZicketTransferBalanceResult.Error(
                            errorResponse.data?.message,
                            throwable
                        )
                    )
                }
                    ?: Result.failure(throwable)
            } else {
                Result.failure(throwable)
            }
        }
    }


}
