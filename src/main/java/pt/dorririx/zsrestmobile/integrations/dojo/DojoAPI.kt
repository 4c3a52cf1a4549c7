/*
 * Declares the suspend HTTP calls that Retrofit turns into requests for terminals and their
 * transactions. Each call takes a terminal id as the {tid} path segment, and requestId, where
 * present, names one transaction. The paths start with "/", so Retrofit resolves them from the
 * host root of the base URL and drops any path the base URL carries.
 */
package pt.dorririx.zsrestmobile.integrations.dojo

import okhttp3.ResponseBody

import pt.dorririx.zsrestmobile.integrations.dojo.request.ApplySignatureRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.CheckDuplicatedRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.SendReportRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.StartRefundRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.StartSaleRequest
import pt.dorririx.zsrestmobile.integrations.dojo.response.DuplicatedRequestResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.GetTerminalsResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.GetTransactionDetailsResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.TerminalResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.TransactionsResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DojoAPI {
    /**
     * Returns the raw Response so callers can read the status code. A non-2xx reply does not throw
     * here, whereas the methods returning parsed types throw HttpException on non-2xx.
     */
    @PUT("/pac/terminals/{tid}/transactions/{requestId}/signature")
    suspend fun applySignature(@Path("tid") terminalId:String,
                               @Path("requestId") requestId:String,
                               @Body request: ApplySignatureRequest) : Response<ResponseBody>

    /**
     * Uses the same endpoint as startRefund and startSale; only the body type, serialized by Gson,
     * tells these requests apart.
     */
    @POST("/pac/terminals/{tid}/transactions")
    suspend fun checkDuplicated(@Path("tid") terminalId: String,
                                @Body request: CheckDuplicatedRequest): DuplicatedRequestResponse

    @DELETE("/pac/terminals/{tid}/transactions/{requestId}")
    suspend fun deleteTransaction(
        @Path("tid") terminalId:String,
        @Path("requestId") requestId:String) : Response<ResponseBody>

    @GET("/pac/terminals/{tid}")
    suspend fun getTerminal(@Path("tid") terminalId: String) : TerminalResponse

    @GET("/pac/terminals")
    suspend fun getTerminals(): GetTerminalsResponse

    @GET("/pac/terminals/{tid}/transactions/{requestId}")
    suspend fun getTransactionDetail(
        @Path("tid") terminalId:String,
        @Path("requestId") requestId:String): GetTransactionDetailsResponse

    /**
     * Has no return type, so the reply body is discarded and only a non-2xx status surfaces, as an
     * exception.
     */
    @POST("/pac/terminals/{tid}/reports")
    suspend fun sendReport(@Path("tid") terminalId:String,
                            @Body request: SendReportRequest)

    @POST("/pac/terminals/{tid}/transactions")
    suspend fun startRefund(@Path("tid") terminalId:String,
                            @Body request: StartRefundRequest): TransactionsResponse

    @POST("/pac/terminals/{tid}/transactions")
    suspend fun startSale(@Path("tid") terminalId:String,
                            @Body startSaleRequest: StartSaleRequest): TransactionsResponse
}
