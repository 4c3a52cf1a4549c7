/*
 * Builds the OkHttpClient for the Zicket API from two interceptors. get() takes a
 * NetworkStatusInterceptor and then an HttpLoggingInterceptor from its providers and hands them to
 * provideOKHTTPClient. That method delegates to ZicketApiModule.INSTANCE and throws if the module
 * returns null. The static method can also be called directly with interceptors already built.
 */
package pt.dorririx.zsrestmobile.api.zicket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pt.dorririx.zsrestmobile.api.interceptor.NetworkStatusInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZicketApiModule_ProvideOKHTTPClientFactory implements Factory<OkHttpClient> {
  private final Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private ZicketApiModule_ProvideOKHTTPClientFactory(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.networkStatusInterceptorProvider = networkStatusInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is kept between calls: each get() asks both providers again and has the module build
    // a client from their results.
    return provideOKHTTPClient(networkStatusInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static ZicketApiModule_ProvideOKHTTPClientFactory create(
      Provider<NetworkStatusInterceptor> networkStatusInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new ZicketApiModule_ProvideOKHTTPClientFactory(networkStatusInterceptorProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideOKHTTPClient(
      NetworkStatusInterceptor networkStatusInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null client never reaches the caller.
    return Preconditions.checkNotNullFromProvides(ZicketApiModule.INSTANCE.provideOKHTTPClient(networkStatusInterceptor, loggingInterceptor));
  }
}
