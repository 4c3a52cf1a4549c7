/*
 * Builds the terminal API client for Hilt's ViewModel component. A fixed header map goes into a
 * HeaderInterceptor, which joins an injected logging interceptor in a named OkHttpClient. That
 * client and a lenient Gson converter then create ComerciaAPIService. No provider is scoped, so
 * each injection builds new objects.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.InstallIn
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pt.dorririx.zsrestmobile.api.interceptor.HeaderInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object ComerciaApiModule {

    private const val terminalIPPort = "http://127.0.0.1:2000"

    fun getHeaders() : Map<String, String>
    {
        val appBuild = "pt.dorririx.zsrestmobile 1.20.3-PROD b447 release"
        // User-Agent and X-SOURCE carry the same build string.
        return mapOf(
            "Content-Type" to "application/json",
            "Connection" to "Keep-Alive",
            "Accept" to "*/*",
            "User-Agent" to appBuild,
            "X-SOURCE" to appBuild,
        )
    }

    @Provides
    @Named("Comercia.HeaderInterceptor")
    fun provideHeaderInterceptor() = HeaderInterceptor(getHeaders())



    @Provides
    @Named("Comercia.http_client")
    fun provideOKHTTPClient(httpLoggingInterceptor: HttpLoggingInterceptor, @Named("Comercia.HeaderInterceptor") headerInterceptor: HeaderInterceptor) : OkHttpClient
    {
        // Interceptors run in the order they are added, so logging wraps the header interceptor.
        // The 200-second read timeout limits each wait for data from the terminal, not the whole
        // call.
        return OkHttpClient()
            .newBuilder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(headerInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(200, TimeUnit.SECONDS)
            .build()
    }


    @Provides
    fun provideGsonConverter(): Converter.Factory
            = GsonConverterFactory.create(GsonBuilder().setLenient().create())


    @Provides
    fun provideComerciaService(@Named("Comercia.http_client") okHttpClient: OkHttpClient, jsonConverter: Converter.Factory): ComerciaAPIService {

        // Each relative path in ComerciaAPIService is resolved against terminalIPPort.
        return Retrofit.Builder()
            .baseUrl(terminalIPPort)
            .client(okHttpClient)
            .addConverterFactory(jsonConverter)
            .build()
            .create(ComerciaAPIService::class.java)

    }

}
