/*
 * Yields the PaytefAPIService that Paytef_MembersInjector places into Paytef: get resolves a
 * Context and an OkHttpClient and passes both to PaytefApiModule.INSTANCE.providePaytefService.
 * The client is the one built from the interceptor and client factories in this package.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaytefApiModule_ProvidePaytefServiceFactory implements Factory<PaytefAPIService> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private PaytefApiModule_ProvidePaytefServiceFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PaytefAPIService get() {
    // The Context is resolved before the client, and both lookups are repeated on every get.
    return providePaytefService(contextProvider.get(), okHttpClientProvider.get());
  }

  public static PaytefApiModule_ProvidePaytefServiceFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new PaytefApiModule_ProvidePaytefServiceFactory(contextProvider, okHttpClientProvider);
  }

  public static PaytefAPIService providePaytefService(Context context, OkHttpClient okHttpClient) {
    // Throws if the module returns null, so a service obtained through this factory is never null.
    return Preconditions.checkNotNullFromProvides(PaytefApiModule.INSTANCE.providePaytefService(context, okHttpClient));
  }
}
