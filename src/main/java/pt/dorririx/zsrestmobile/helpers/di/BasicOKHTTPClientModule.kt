package pt.dorririx.zsrestmobile.helpers.di

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toJavaDuration
import kotlin.time.toDuration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pt.dorririx.zsrestmobile.api.BasicOkHttpClient

/**
 * Installed in the singleton component, so the whole app shares one client.
 */
@Module
@InstallIn(SingletonComponent::class)
object BasicOKHTTPClientModule {
    /**
     * Provides a basic OkHttpClient instance.
     *
     * This function creates a new OkHttpClient instance with the following settings:
     * - Adds the NetworkStatusInterceptor to the client.
     * - Adds the HttpLoggingInterceptor to the client.
     * - Sets the connect timeout and read timeout to 60 seconds.
     *
     * @param networkStatusInterceptor The NetworkStatusInterceptor instance to be added to the client.
     * @param httpLoggingInterceptor The HttpLoggingInterceptor instance to be added to the client.
     * @return A new instance of OkHttpClient.
     */
    @Provides
    @Singleton
    @BasicOkHttpClient
    fun provideBasicOKHTTPClient(
        networkStatusInterceptor: NetworkStatusInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Interceptors run in the order added, so the connectivity check runs before logging and
        // an offline call throws NoNetworkException without reaching the logger. Connect and read
        // each time out after 60 seconds. Write and call timeouts keep OkHttp's defaults.
        val client = OkHttpClient.Builder()
            .addInterceptor(networkStatusInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(60.toDuration(DurationUnit.SECONDS).toJavaDuration())
            .readTimeout(60.toDuration(DurationUnit.SECONDS).toJavaDuration())
            .build()

        return client
    }
}
