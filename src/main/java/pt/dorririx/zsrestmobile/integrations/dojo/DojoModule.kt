/*
 * Wires the Dojo client as app-wide singletons. The interceptor goes into a dedicated
 * OkHttpClient, that client backs a Retrofit instance, Retrofit generates DojoAPI, and the
 * repository receives the API plus preferences. The @Named qualifiers keep this client and this
 * Retrofit distinct from any other OkHttpClient or Retrofit bound in the same component.
 */
package pt.dorririx.zsrestmobile.integrations.dojo

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepositoryImpl

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class DojoModule {

    @Provides
    @Named("dojo.interceptor")
    @Singleton
    fun provideDojoInterceptor(preferencesDataSource: PreferencesDataSource): DojoInterceptor =
        DojoInterceptor(preferencesDataSource)

    @Provides
    @Named("dojo.httpclient")
    @Singleton
    fun provideOkHttpClient(@Named("dojo.interceptor") dojoInterceptor: DojoInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(dojoInterceptor)
            .build()
    }

    @Provides
    @Named("dojo.retrofit")
    @Singleton
    fun provideRetrofit(@Named("dojo.httpclient") client: OkHttpClient,
        preferencesDataSource: PreferencesDataSource): Retrofit {
        // The base URL is read once, when the singleton is first built, so a later change to that
        // preference takes effect only with a new component, in practice a process restart. Gson
        // with default settings maps bodies to and from the request and response classes.
        return Retrofit.Builder()
            .baseUrl(preferencesDataSource.getPref("dojo_base_url", "https://pac-host.example"))
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .build()
    }

    @Provides
    @Singleton
    fun provideDojoApi(@Named("dojo.retrofit") retrofit: Retrofit): DojoAPI {
        return retrofit.create(DojoAPI::class.java)
    }

    @Provides
    @Singleton
    fun provideDojoRepository(service: DojoAPI,
        preferencesDataSource: PreferencesDataSource): DojoRepository {
        return DojoRepositoryImpl(service, preferencesDataSource)
    }
}
