/*
 * Assembles the OkHttpClient for the Paytef API from two interceptors: get resolves the
 * HostSelectionInterceptor and a generic Interceptor from their providers and hands both to
 * PaytefApiModule.INSTANCE.provideOKHTTPClient. It therefore sits after the two interceptor
 * factories and before the service factory, which takes an OkHttpClient.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaytefApiModule_ProvideOKHTTPClientFactory implements Factory<OkHttpClient> {
  // Source of the host-selection interceptor, which is passed as the first argument to the module
  // method.
  private final Provider<PaytefApiModule.HostSelectionInterceptor> hostSelectionInterceptorProvider;

  // Source of the interceptor passed as loggingInterceptor; its plain Interceptor type matches
  // what the logging-interceptor factory yields.
  private final Provider<Interceptor> loggingInterceptorProvider;

  private PaytefApiModule_ProvideOKHTTPClientFactory(
      Provider<PaytefApiModule.HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider) {
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved on each call, host selection first and logging second.
    return provideOKHTTPClient(hostSelectionInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static PaytefApiModule_ProvideOKHTTPClientFactory create(
      Provider<PaytefApiModule.HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider) {
    return new PaytefApiModule_ProvideOKHTTPClientFactory(hostSelectionInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOKHTTPClient(
      PaytefApiModule.HostSelectionInterceptor hostSelectionInterceptor,
      Interceptor loggingInterceptor) {
    // A null client from the module throws here, so it never reaches the service factory.
    return Preconditions.checkNotNullFromProvides(PaytefApiModule.INSTANCE.provideOKHTTPClient(hostSelectionInterceptor, loggingInterceptor));
  }
}
