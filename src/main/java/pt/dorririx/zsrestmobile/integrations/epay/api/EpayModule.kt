package pt.dorririx.zsrestmobile.integrations.epay.api

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import pt.dorririx.zsrestmobile.api.BasicGsonConverterFactory
import pt.dorririx.zsrestmobile.api.BasicOkHttpClient
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class EpayModule {


    companion object {
        //PRODUCAO
        private const val BASE_URL_PROD: String = "https://www.transact-online.de/pilotwebservice/eposly/"
        //TESTES
        private const val BASE_URL_TESTS: String = "https://up.test.epayworldwide.com/testwebservice/eposly/"
    }

    @Provides
    @Singleton
    fun provideEuronetApi(@BasicOkHttpClient okHttpClient: OkHttpClient,
                          @BasicGsonConverterFactory jsonConverter: Converter.Factory,
                          prefs: PreferencesDataSource): EpayEuronetAPI
    {
        // The production URL is used unless the epay_base_url setting names another, so test
        // builds hit production unless it is set (e.g. to BASE_URL_TESTS). The trailing slash is required so that "pay", "refund" and
        // "status" resolve under eposly/ and do not replace its last path segment.
        return Retrofit.Builder()
            .baseUrl(prefs.getPref("epay_base_url", BASE_URL_PROD))
            .client(okHttpClient)
            .addConverterFactory(jsonConverter)
            .build()
            .create(EpayEuronetAPI::class.java)

    }

}
