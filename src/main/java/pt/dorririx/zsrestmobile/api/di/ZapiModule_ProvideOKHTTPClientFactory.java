/*
 * Dagger factory that builds the ZapiModule OkHttpClient from four interceptors: network status,
 * HTTP logging, and two plain Interceptor bindings, one for headers and one for no-content
 * responses. get() resolves each provider and passes the four values to
 * ZapiModule.INSTANCE.provideOKHTTPClient, and the result is checked for null. This class only
 * passes the interceptors on; where each sits in the chain is settled by the module method.
 */
package pt.dorririx.zsrestmobile.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pt.dorririx.zsrestmobile.api.interceptor.NetworkStatusInterceptor;

public final class ZapiModule_ProvideOKHTTPClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * This field and noContentInterceptorProvider share the type Provider<Interceptor> and are told
   * apart only by position, so swapping those two arguments in create() would still compile but
   * would put each interceptor in the other's slot.
   */
  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Interceptor> noContentInterceptorProvider;

  private ZapiModule_ProvideOKHTTPClientFactory(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> noContentInterceptorProvider) {
    this.networkStatusInterceptorProvider = networkStatusInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.noContentInterceptorProvider = noContentInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each provider is queried once per call, in declared order, and nothing is cached.
    return provideOKHTTPClient(networkStatusInterceptorProvider.get(), httpLoggingInterceptorProvider.get(), headerInterceptorProvider.get(), noContentInterceptorProvider.get());
  }

  public static ZapiModule_ProvideOKHTTPClientFactory create(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> noContentInterceptorProvider) {
    return new ZapiModule_ProvideOKHTTPClientFactory(networkStatusInterceptorProvider, httpLoggingInterceptorProvider, headerInterceptorProvider, noContentInterceptorProvider);
  }

  public static OkHttpClient provideOKHTTPClient(
      NetworkStatusInterceptor networkStatusInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor, Interceptor headerInterceptor,
      Interceptor noContentInterceptor) {
    return Preconditions.checkNotNullFromProvides(ZapiModule.INSTANCE.provideOKHTTPClient(networkStatusInterceptor, httpLoggingInterceptor, headerInterceptor, noContentInterceptor));
  }
}
