/*
 * Declares the Zicket card calls as suspend Retrofit POSTs with JSON bodies. They go through the
 * signing client from ZicketApiModule, and their paths resolve against the configured base URL.
 */
package pt.dorririx.zsrestmobile.api.zicket

import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceChangeRequest
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceChangeResponse
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceRequest
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceResponse
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceTransferRequest
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceTransferResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Zicket card endpoints: balance query, balance and discount changes, and balance transfer.
 */
interface ZicketService {

    /**
     * The method returns the body type rather than Response, so a non-2xx reply makes the call
     * throw HttpException instead of returning.
     */
    @POST("balance")
    suspend fun getZicketBalance(@Body request: ZicketBalanceRequest): ZicketBalanceResponse

    @POST("balance/change")
    suspend fun changeBalance(@Body request: ZicketBalanceChangeRequest): ZicketBalanceChangeResponse

    /**
     * This uses the same request and response types as changeBalance; only the path differs.
     */
    @POST("discount/change")
    suspend fun changeDiscount(@Body request: ZicketBalanceChangeRequest): ZicketBalanceChangeResponse

    @POST("balance/transfer")
    suspend fun transferBalance(@Body request: ZicketBalanceTransferRequest): ZicketBalanceTransferResponse
}
