/*
 * Dagger factory for an OkHttpClient built by
 * MbwayLusopayModule.INSTANCE.provideOKHTTPClientBuilder from just two interceptors, network
 * status and HTTP logging. Unlike the ZapiModule client, it takes no header or no-content
 * interceptor. The value bound and returned is an OkHttpClient, not a builder.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pt.dorririx.zsrestmobile.api.interceptor.NetworkStatusInterceptor;

public final class MbwayLusopayModule_ProvideOKHTTPClientBuilderFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private MbwayLusopayModule_ProvideOKHTTPClientBuilderFactory(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.networkStatusInterceptorProvider = networkStatusInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The network status interceptor is resolved first and the logging one second; both are
    // fetched again on each call.
    return provideOKHTTPClientBuilder(networkStatusInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static MbwayLusopayModule_ProvideOKHTTPClientBuilderFactory create(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new MbwayLusopayModule_ProvideOKHTTPClientBuilderFactory(networkStatusInterceptorProvider, httpLoggingInterceptorProvider);
  }

  /**
   * If the module returns null, this throws a NullPointerException here instead of letting null
   * reach code that injects the client.
   */
  public static OkHttpClient provideOKHTTPClientBuilder(
      NetworkStatusInterceptor networkStatusInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(MbwayLusopayModule.INSTANCE.provideOKHTTPClientBuilder(networkStatusInterceptor, httpLoggingInterceptor));
  }
}
