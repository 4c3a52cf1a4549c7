/*
 * Dagger factory that supplies an OkHttpClient by pulling a NetworkStatusInterceptor and an
 * HttpLoggingInterceptor from their providers and passing them to BasicOKHTTPClientModule. get
 * fetches both dependencies again on every call, so whether clients are shared depends on the
 * scope the component places around this factory. The static provide method can also be called
 * directly with ready-made instances.
 */
package pt.dorririx.zsrestmobile.helpers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasicOKHTTPClientModule_ProvideBasicOKHTTPClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  // Private, so instances come only through create.
  private BasicOKHTTPClientModule_ProvideBasicOKHTTPClientFactory(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.networkStatusInterceptorProvider = networkStatusInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBasicOKHTTPClient(networkStatusInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static BasicOKHTTPClientModule_ProvideBasicOKHTTPClientFactory create(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new BasicOKHTTPClientModule_ProvideBasicOKHTTPClientFactory(networkStatusInterceptorProvider, httpLoggingInterceptorProvider);
  }

  // checkNotNullFromProvides turns a null from the module into an immediate exception instead of a
  // null client.
  public static OkHttpClient provideBasicOKHTTPClient(
      NetworkStatusInterceptor networkStatusInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(BasicOKHTTPClientModule.INSTANCE.provideBasicOKHTTPClient(networkStatusInterceptor, httpLoggingInterceptor));
  }
}
