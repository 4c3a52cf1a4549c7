/*
 * Builds the Zicket network stack for ViewModel-scoped injection: a body-signing interceptor, an
 * OkHttp client, a Retrofit and the ZicketService created from it. The preferences source supplies
 * the signing key and base URL, read when each provider runs, so a changed setting reaches only
 * objects built afterwards. The providers are unscoped, so each injection builds new instances.
 */
package pt.dorririx.zsrestmobile.api.zicket

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pt.dorririx.zsrestmobile.api.BasicGsonConverterFactory
import pt.dorririx.zsrestmobile.api.ZicketOkHttpClient
import pt.dorririx.zsrestmobile.api.ZicketRetrofit
import pt.dorririx.zsrestmobile.api.interceptor.HashBodyHeaderInterceptor
import pt.dorririx.zsrestmobile.api.interceptor.NetworkStatusInterceptor
import pt.dorririx.zsrestmobile.api.interceptor.SignatureGenerator
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(ViewModelComponent::class)
object ZicketApiModule {

    // The service's address and its signing key are the settings zicket_base_url and
    // zicket_hash_key; no key is built in.
    private const val ZICKET_API_URL = "https://zicket-api.example/"

    /**
     * Fixed JSON headers handed to the signing interceptor together with the key.
     */
    private fun getZicketHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json",
        )
    }

    // Signs each request body with an HMAC-SHA256 of the body in the X-Auth-Hash header.
    @Provides
    fun provideHashBodyHeaderInterceptor(prefs: PreferencesDataSource): HashBodyHeaderInterceptor {
        return HashBodyHeaderInterceptor(getZicketHeaders(), SignatureGenerator(), prefs.getPref("zicket_hash_key", ""))
    }

    /**
     * Application interceptors run in the order added: network check first, then signing, then
     * logging, so the log shows the headers the signer added. The signer is built by a direct call
     * here, not injected.
     */
    @Provides
    @ZicketOkHttpClient
    fun provideOKHTTPClient(
        networkStatusInterceptor: NetworkStatusInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        prefs: PreferencesDataSource,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(networkStatusInterceptor)
            .addInterceptor(provideHashBodyHeaderInterceptor(prefs))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @ZicketRetrofit
    fun provideRetrofit(
        @ZicketOkHttpClient okHttpClient: OkHttpClient,
        @BasicGsonConverterFactory gsonConverter: Converter.Factory,
        prefs: PreferencesDataSource,
    ): Retrofit {
        // The base URL comes from the zicket_base_url setting, falling back to ZICKET_API_URL.
        // Retrofit throws when a base URL does not end in "/", and the ZicketService paths resolve
        // relative to it.
        return Retrofit.Builder()
            .baseUrl(prefs.getPref("zicket_base_url", ZICKET_API_URL))
            .client(okHttpClient)
            .addConverterFactory(gsonConverter)
            .build()
    }

    /**
     * Each call creates a new service proxy over the qualified Retrofit.
     */
    @Provides
    fun provideZicketService(@ZicketRetrofit retro: Retrofit): ZicketService {
        return retro.create(ZicketService::class.java)
    }
}
