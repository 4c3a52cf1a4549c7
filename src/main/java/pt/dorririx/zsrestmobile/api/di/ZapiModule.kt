/*
 * Hilt singleton module that wires the API networking stack: a header interceptor and a no-content
 * network interceptor feed one shared OkHttpClient, which backs two Retrofit instances. The
 * qualified Retrofit appends the API version segment to the base URL from SharedPreferences and
 * creates AuthService. MBWayService gets its own Retrofit on the unversioned base URL, with the
 * same client and Gson converter. Base URLs are read only when each singleton is first built, so
 * later preference edits do not reach instances that already exist.
 */
package pt.dorririx.zsrestmobile.api.di

import android.content.SharedPreferences
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pt.dorririx.zsrestmobile.api.BasicGsonConverterFactory
import pt.dorririx.zsrestmobile.api.ZapiHeaderInterceptor
import pt.dorririx.zsrestmobile.api.ZapiNoContentInterceptor
import pt.dorririx.zsrestmobile.api.ZapiOkHttpClient
import pt.dorririx.zsrestmobile.api.ZapiRetrofit
import pt.dorririx.zsrestmobile.api.interceptor.HeaderInterceptor
import pt.dorririx.zsrestmobile.api.interceptor.NetworkStatusInterceptor
import pt.dorririx.zsrestmobile.api.interceptor.NoContentInterceptor
import pt.dorririx.zsrestmobile.api.mbway_lusopay.MBWayService
import pt.dorririx.zsrestmobile.api.service.AuthService
import pt.dorririx.zsrestmobile.helpers.Logger
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ZapiModule {

    /**
     * Version path segment between the base URL and service paths; only the AuthService Retrofit
     * includes it.
     */
    private const val ZAPI_LATEST_API_VERSION = "v2.8"
    private const val ZS_API_URL = "https://pos-api.example"

    //HEADERS
    private fun getZapiHeaders(): Map<String, String> {
        // Headers handed to HeaderInterceptor; since the interceptor is a singleton, this map is
        // built once per component.
        return mapOf(
            "Content-Type" to "application/json",
            "Connection" to "Keep-Alive",
            "User-Agent" to "zsrestmobile 1.20.3-PROD b447 release",
            "Accept" to "application/json",
        )
    }

    //OK HTTP CLIENT
    @Provides
    @Singleton
    @ZapiHeaderInterceptor
    fun provideHeaderInterceptor() : Interceptor {
        return HeaderInterceptor(getZapiHeaders())
    }

    @Provides
    @Singleton
    @ZapiNoContentInterceptor
    fun provideZapiNoContentInterceptor() : Interceptor {
        return NoContentInterceptor()
    }

    @Provides
    @Singleton
    @ZapiOkHttpClient
    fun provideOKHTTPClient(
        networkStatusInterceptor: NetworkStatusInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        @ZapiHeaderInterceptor headerInterceptor: Interceptor,
        @ZapiNoContentInterceptor noContentInterceptor: Interceptor,
    ): OkHttpClient {
        // Application interceptors run in the order added: network status first, then logging,
        // then headers, so the logged request comes before the headers are added. The network
        // interceptor runs after the connection is made, sees the final request, and is skipped
        // for cached responses. Each timeout is 60 s.
        return OkHttpClient.Builder()
            .addInterceptor(networkStatusInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(noContentInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Reads the API base URL from SharedPreferences key "pref_ZS_API_URL",
     * falling back to [ZS_API_URL] when it is missing or empty.
     */
    private fun getApiBaseUrl(prefs: SharedPreferences): String {
        // The elvis covers a null read; the next line also rejects a stored empty string, e.g. ""
        // falls back to ZS_API_URL.
        val apiUrl = prefs.getString("pref_ZS_API_URL", ZS_API_URL) ?: ZS_API_URL
        return if (apiUrl.isNotEmpty()) apiUrl else ZS_API_URL
    }

    @Provides
    @Singleton
    @ZapiRetrofit
    fun provideRetrofit(
        @ZapiOkHttpClient okHttpClient: OkHttpClient,
        @BasicGsonConverterFactory gsonConverter: Converter.Factory,
        prefs: SharedPreferences
    ): Retrofit {

        val baseUrl = "${getApiBaseUrl(prefs)}/$ZAPI_LATEST_API_VERSION/"

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(gsonConverter)
            .build()
    }

    @Provides
    @Singleton
    fun provideZapiBaseService(@ZapiRetrofit retro: Retrofit): AuthService {
        // Bound without a qualifier, so any AuthService injection uses the versioned Retrofit
        // above.
        return retro.create(AuthService::class.java)
    }

    @Provides
    @Singleton
    fun provideMBWayService(
        @ZapiOkHttpClient okHttpClient: OkHttpClient,
        @BasicGsonConverterFactory gsonConverter: Converter.Factory,
        prefs: SharedPreferences
    ): MBWayService {
        val retrofit = Retrofit.Builder()
            .baseUrl("${getApiBaseUrl(prefs)}/")
            .client(okHttpClient)
            .addConverterFactory(gsonConverter)
            .build()
        return retrofit.create(MBWayService::class.java)
    }

    init {
        // Runs once, when the object is first accessed, logging a warning-level marker.
        Logger.w("INITS", "ZapiModule created")
    }
}
