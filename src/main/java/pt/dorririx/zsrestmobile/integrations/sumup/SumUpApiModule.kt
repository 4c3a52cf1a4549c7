package pt.dorririx.zsrestmobile.integrations.sumup

import com.google.gson.annotations.SerializedName
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

// Module will be installed in application level - all singletons within it live for the lifetime of the Application
@Module
@InstallIn(SingletonComponent::class)
object SumUpApiModule {

    /**
     * Retrofit requires the base URL to end with "/"; the relative paths of SumUpAPIService
     * resolve under it.
     */
    private const val SUMUP_API_URL = "https://api.sumup.com/"

    /**
     * Every request to the SumUp REST API is authorised with the merchant's API key.
     */
    @Provides
    @Named("sumup_http_client")
    @Singleton
    fun provideOKHTTPClient(): OkHttpClient {
        // header() replaces any Authorization already on the request, so every call on this client
        // carries this key. Connect and read each wait up to 60 s.
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer ${SumUpPaymentsActivity.SUMUP_API_KEY}")
                        .build()
                )
            }
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Uses the qualified client above, so the service's calls carry the Authorization header.
     */
    @Provides
    @Singleton
    fun provideSumUpService(@Named("sumup_http_client") okHttpClient: OkHttpClient): SumUpAPIService {
        return Retrofit.Builder()
            .baseUrl(SUMUP_API_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SumUpAPIService::class.java)
    }

    interface SumUpAPIService {

        /** The transaction made by the checkout that carried this foreign transaction ID. */
        @GET("v0.1/me/transactions")
        suspend fun getTransaction(@Query("foreign_transaction_id") foreignTransactionId: String): SumUpTransaction
    }

    /** Status is one of PENDING, SUCCESSFUL, CANCELLED, FAILED, REFUNDED. */
    data class SumUpTransaction(
        @SerializedName("transaction_code") val transactionCode: String?,
        @SerializedName("status") val status: String?,
    )
}
