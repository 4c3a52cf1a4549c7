/*
 * Hands Dagger the HeaderInterceptor from ComerciaApiModule.INSTANCE.provideHeaderInterceptor. The
 * factory has no dependencies, so create() reuses one lazily created instance.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComerciaApiModule_ProvideHeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  @Override
  public HeaderInterceptor get() {
    return provideHeaderInterceptor();
  }

  public static ComerciaApiModule_ProvideHeaderInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null interceptor from the module causes an exception here, so a null value is never passed
   * on to the OkHttpClient builder.
   */
  public static HeaderInterceptor provideHeaderInterceptor() {
    return Preconditions.checkNotNullFromProvides(ComerciaApiModule.INSTANCE.provideHeaderInterceptor());
  }

  private static final class InstanceHolder {
    static final ComerciaApiModule_ProvideHeaderInterceptorFactory INSTANCE = new ComerciaApiModule_ProvideHeaderInterceptorFactory();
  }
}
