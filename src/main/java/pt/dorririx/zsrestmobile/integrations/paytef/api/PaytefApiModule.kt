/*
 * Builds the Hilt singletons for calling the payment terminal over HTTP: a Retrofit service on an
 * OkHttp client that runs a logging interceptor and then a host-rewriting interceptor. The
 * terminal IP comes from default shared preferences, with a string resource as fallback. It is
 * read once for the base URL and again on every request by HostSelectionInterceptor, so a changed
 * IP applies without rebuilding the service. The port stays fixed at PAYTEF_DEFAULT_PORT. A
 * preference flag decides whether full bodies are logged to a file or logging is off.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.api

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import pt.dorririx.zsrestmobile.R
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Module will be installed in application level - all singletons within it live for the lifetime of the Application
@Module
@InstallIn(SingletonComponent::class)
object PaytefApiModule {

    const val PAYTEF_DEFAULT_PORT = "8887"
    /**
     * Uses the resource default both when the key is absent and when getString yields null, so the
     * result is never null.
     */
    private fun provideHostIP(@ApplicationContext context: Context) : String{
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultIp = context.getString(R.string.pref_default_paytef_ip)
        return sharedPreferences.getString(
            context.getString(R.string.pref_key_paytef_ip),
            defaultIp) ?: defaultIp
    }

    @Provides
    @Singleton
    fun provideHostSelectionInterceptor(
        @ApplicationContext context: Context
    ): HostSelectionInterceptor {
        return HostSelectionInterceptor(context)
    }

    /**
     * Not scoped as a singleton, but it is injected into the singleton client, so the log
     * preference is read only once, when that client is built. Toggling it later has no effect
     * while the process lives.
     */
    @Provides
    fun getHttpLoggingInterceptor(@ApplicationContext appContext: Context): Interceptor {

        val  sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext)
        if(sharedPref.getBoolean("prefKeySaveLogToFile", false)){
            // An absent or null location is passed on as an empty path.
            val logPath = sharedPref.getString("prefKeyLogFileLocation", "") ?: ""

            val  logToFileInterceptor = LogToFileInterceptor(appContext, logPath)

            logToFileInterceptor.level = LogToFileInterceptor.Level.BODY

            return logToFileInterceptor
        }else{
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // Level NONE keeps the interceptor in the chain but logs nothing.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

            return httpLoggingInterceptor
        }
    }

    @Provides
    @Named("paytef_http_client")
    @Singleton
    fun provideOKHTTPClient(hostSelectionInterceptor: HostSelectionInterceptor,
                            loggingInterceptor: Interceptor): OkHttpClient {

        // Interceptors run in the order added, so logging sees each request before its host is
        // replaced.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(hostSelectionInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Lenient Gson tolerates some malformed JSON instead of failing. This is a plain function, not
     * a provider, and is called each time the service is created.
     */
    fun provideGsonConverter(): Converter.Factory {
        val gson = GsonBuilder()
            .setLenient()
            .create()
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    fun providePaytefService(@ApplicationContext context: Context,
                           @Named("paytef_http_client") okHttpClient: OkHttpClient) : PaytefAPIService{
        val BASE_URL = "http://${provideHostIP(context)}:$PAYTEF_DEFAULT_PORT"
        val retrofit : Retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(provideGsonConverter())
            .build()
        return retrofit.create(PaytefAPIService::class.java)
    }

    class HostSelectionInterceptor(@ApplicationContext private val context: Context) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            // Modify the URL host
            val newHost = provideHostIP(context)
            // Only the host is swapped. The scheme, port, path and query from the base URL are
            // kept.
            val newUrl = request.url.newBuilder()
                .host(newHost)
                .build()

            // Build a new request with the updated URL
            val newRequest = request.newBuilder()
                .url(newUrl)
                .build()

            // Continue with the modified request
            return chain.proceed(newRequest)
        }
    }

}
