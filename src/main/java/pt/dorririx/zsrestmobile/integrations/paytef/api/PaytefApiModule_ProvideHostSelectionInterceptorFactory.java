/*
 * Produces the module's HostSelectionInterceptor on demand: get takes a Context from its provider
 * and passes it to PaytefApiModule.INSTANCE.provideHostSelectionInterceptor through the static
 * helper. The result is the same type that the OkHttpClient factory asks its first provider for.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaytefApiModule_ProvideHostSelectionInterceptorFactory implements Factory<PaytefApiModule.HostSelectionInterceptor> {
  private final Provider<Context> contextProvider;

  private PaytefApiModule_ProvideHostSelectionInterceptorFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaytefApiModule.HostSelectionInterceptor get() {
    // Each call asks the provider again and builds through the module, since this class holds no
    // instance between calls.
    return provideHostSelectionInterceptor(contextProvider.get());
  }

  public static PaytefApiModule_ProvideHostSelectionInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new PaytefApiModule_ProvideHostSelectionInterceptorFactory(contextProvider);
  }

  public static PaytefApiModule.HostSelectionInterceptor provideHostSelectionInterceptor(
      Context context) {
    // A null from the module method raises an exception here rather than being returned.
    return Preconditions.checkNotNullFromProvides(PaytefApiModule.INSTANCE.provideHostSelectionInterceptor(context));
  }
}
