/*
 * Builds an OkHttpClient for Dagger from two interceptors, a logging interceptor and a
 * HeaderInterceptor, by passing them to ComerciaApiModule.INSTANCE.provideOKHTTPClient. Each get()
 * asks both interceptor providers again and calls the module again, so unless the binding is
 * scoped elsewhere, each request yields a freshly built client.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ComerciaApiModule_ProvideOKHTTPClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private ComerciaApiModule_ProvideOKHTTPClientFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved before the module call, so a failure in either interceptor stops
    // client construction.
    return provideOKHTTPClient(httpLoggingInterceptorProvider.get(), headerInterceptorProvider.get());
  }

  public static ComerciaApiModule_ProvideOKHTTPClientFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ComerciaApiModule_ProvideOKHTTPClientFactory(httpLoggingInterceptorProvider, headerInterceptorProvider);
  }

  /**
   * The logging interceptor is passed first and the header interceptor second, matching the module
   * method's parameters. A null client from the module throws instead of being injected.
   */
  public static OkHttpClient provideOKHTTPClient(HttpLoggingInterceptor httpLoggingInterceptor,
      HeaderInterceptor headerInterceptor) {
    return Preconditions.checkNotNullFromProvides(ComerciaApiModule.INSTANCE.provideOKHTTPClient(httpLoggingInterceptor, headerInterceptor));
  }
}
