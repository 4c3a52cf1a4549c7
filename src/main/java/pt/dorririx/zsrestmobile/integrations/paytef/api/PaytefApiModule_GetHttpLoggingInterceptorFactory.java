/*
 * Builds an okhttp3 Interceptor on demand: get pulls a Context from its provider and hands it to
 * PaytefApiModule.INSTANCE.getHttpLoggingInterceptor through the static helper, which callers can
 * also use without a factory instance.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaytefApiModule_GetHttpLoggingInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> appContextProvider;

  private PaytefApiModule_GetHttpLoggingInterceptorFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Interceptor get() {
    // A Context is requested from the provider on every get, and this class keeps no result
    // between calls.
    return getHttpLoggingInterceptor(appContextProvider.get());
  }

  public static PaytefApiModule_GetHttpLoggingInterceptorFactory create(
      Provider<Context> appContextProvider) {
    return new PaytefApiModule_GetHttpLoggingInterceptorFactory(appContextProvider);
  }

  public static Interceptor getHttpLoggingInterceptor(Context appContext) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing interceptor
    // fails here instead of later inside the client.
    return Preconditions.checkNotNullFromProvides(PaytefApiModule.INSTANCE.getHttpLoggingInterceptor(appContext));
  }
}
