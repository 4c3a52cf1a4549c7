/*
 * Wires the authentication feature into Koin. Shared helpers and one Moshi instance feed a single
 * Retrofit, whose base URL comes from the auth environment. API interfaces are built from that
 * Retrofit, and feature flags pick which token provider and token-exchange request provider
 * callers receive. Singles marked createdAtStart are built as soon as Koin starts, and the rest
 * are built when first requested.
 */
package com.fenvevo.identity.auth.implementation.di

import com.squareup.moshi.Moshi
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthFeatureFlagsContract
import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.helper.FreshAuthStateProvider
import com.fenvevo.identity.auth.implementation.helper.TaskScheduler
import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper
import com.fenvevo.identity.auth.implementation.sso.data.AppAuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi
import com.fenvevo.identity.auth.implementation.sso.data.network.ConfigurationClient
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthPreferencesManager
import com.fenvevo.identity.auth.implementation.sso.dpop.DPoPProvider
import com.fenvevo.identity.auth.implementation.sso.dpop.DPoPTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.dpop.IdentityNonceAPI
import com.fenvevo.identity.auth.implementation.sso.manager.AppAuthRequestManager
import com.fenvevo.identity.auth.implementation.sso.manager.DefaultTokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.provider.AppAuthRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthForceRefreshTokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthImpersonationTokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import net.openid.appauth.AuthorizationService
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The caller loads this combined module into Koin. Bindings from all four included modules then
 * resolve against each other by type.
 */
fun authKoinModules() = module {
    includes(
        commonModule,
        networkModule,
        dpopModule,
        authModule,
    )
}

/**
 * Each factory returns a new instance on every get(), while Moshi is one shared instance reused by
 * the Retrofit converter.
 */
private val commonModule = module {
    factoryOf(::AuthErrorHelper)
    factoryOf(::ConfigurationClient)
    factoryOf(::FreshAuthStateProvider)
    factoryOf(::CoroutinesDispatcherProvider)
    factory { TaskScheduler(get()) }

    single { Moshi.Builder().build() }
}

private val networkModule = module {
    // Retrofit is a single, so the auth URL is read only once, on first resolution; later
    // environment changes do not reach it.
    single { createRetrofit(get(), get(), get()) }
}

private val dpopModule = module {
    factoryOf(::DPoPTokenExchangeRequestProvider)
    factoryOf(::DefaultTokenExchangeRequestProvider)
    // DPoP
    factory { buildApiService(get(), IdentityNonceAPI::class.java) }
    factoryOf(::DPoPProvider)
}

private val authModule = module {
    // AppAuth
    factory { buildApiService(get(), LoginMigrationHintApi::class.java) }
    // createdAtStart makes Koin build these singles when it starts, so their constructor
    // dependencies must already be resolvable then.
    singleOf(::AppAuthRepository) { createdAtStart() }
    singleOf(::AuthPreferencesManager) { createdAtStart() }
    singleOf(::AppAuthRequestManager) { createdAtStart() }
    factoryOf(::AppAuthMigrationHelper)
    singleOf(::AppAuthRequestProvider) { createdAtStart() }
    // The concrete classes are registered as singles so that the interface bindings below return
    // these same instances instead of new copies.
    singleOf(::AppAuthTokenProvider)
    singleOf(::AppAuthForceRefreshTokenProvider)
    singleOf(::AppAuthImpersonationTokenProvider) { createdAtStart() }

    // Because this is a single, the impersonation flag is read only once, on first resolution.
    // Both candidate providers are resolved before one is chosen.
    single<TokenProvider> { getTokenProvider(get(), get(), get()) }
    // RefreshTokenProvider shares the one force-refresh instance with anything that injects the
    // concrete class.
    single<RefreshTokenProvider> { get<AppAuthForceRefreshTokenProvider>() }
    single<AuthorizationService> { AuthorizationService(androidContext()) }
    // As a factory, this reads the DPoP flag on every injection, and it builds new instances of
    // both request providers each time.
    factory<TokenExchangeRequestProvider> { getTokenExchangeRequestProvider(get(), get(), get()) }
}

private fun createRetrofit(
    httpClient: OkHttpClient,
    moshi: Moshi,
    authEnvironmentContract: AuthEnvironmentContract,
): Retrofit {
    return Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(authEnvironmentContract.getAuthEnvironment().authUrl)
        .client(httpClient)
        .build()
}

/**
 * Retrofit builds a dynamic proxy for the given class, so apiClazz must be an interface of
 * annotated service methods.
 */
private fun <T : Any> buildApiService(retrofit: Retrofit, apiClazz: Class<T>): T {
    return retrofit.create(apiClazz)
}

// region Providers
private fun getTokenExchangeRequestProvider(
    featureFlagsContract: AuthFeatureFlagsContract,
    defaultRequestProvider: DefaultTokenExchangeRequestProvider,
    dpopRequestProvider: DPoPTokenExchangeRequestProvider,
): TokenExchangeRequestProvider {
    // When the flag returns true, callers get the DPoP provider; when it returns false, they get
    // the default one.
    return if (featureFlagsContract.useDPoPRefreshTokens()) {
        dpopRequestProvider
    } else {
        defaultRequestProvider
    }
}

private fun getTokenProvider(
    featureFlagsContract: AuthFeatureFlagsContract,
    defaultAuthTokenProvider: AppAuthTokenProvider,
    impersonationTokenProvider: AppAuthImpersonationTokenProvider,
): TokenProvider {
    // When impersonation sessions are enabled, every TokenProvider user gets the impersonation
    // provider for the life of the single.
    return if (featureFlagsContract.useImpersonationSessions()) {
        impersonationTokenProvider
    } else {
        defaultAuthTokenProvider
    }
}
// endregion
