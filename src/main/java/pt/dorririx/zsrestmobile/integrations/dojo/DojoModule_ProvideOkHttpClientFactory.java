/*
 * Supplies the OkHttpClient for Dagger by passing a DojoInterceptor to
 * DojoModule.provideOkHttpClient. The interceptor is obtained from its provider each time get
 * runs. The module method therefore runs once per get call unless the caller of create wraps this
 * factory in a caching provider.
 */
package pt.dorririx.zsrestmobile.integrations.dojo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class DojoModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DojoModule module;

  private final Provider<DojoInterceptor> dojoInterceptorProvider;

  private DojoModule_ProvideOkHttpClientFactory(DojoModule module,
      Provider<DojoInterceptor> dojoInterceptorProvider) {
    this.module = module;
    this.dojoInterceptorProvider = dojoInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, dojoInterceptorProvider.get());
  }

  public static DojoModule_ProvideOkHttpClientFactory create(DojoModule module,
      Provider<DojoInterceptor> dojoInterceptorProvider) {
    return new DojoModule_ProvideOkHttpClientFactory(module, dojoInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(DojoModule module, DojoInterceptor dojoInterceptor) {
    // Preconditions rejects a null client from the module with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(dojoInterceptor));
  }
}
