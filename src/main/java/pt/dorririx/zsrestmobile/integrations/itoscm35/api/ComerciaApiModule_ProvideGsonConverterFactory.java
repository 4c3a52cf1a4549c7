/*
 * Hands Dagger the Retrofit converter factory from
 * ComerciaApiModule.INSTANCE.provideGsonConverter. The factory takes no inputs, so create() reuses
 * one held instance.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ComerciaApiModule_ProvideGsonConverterFactory implements Factory<Converter.Factory> {
  @Override
  public Converter.Factory get() {
    return provideGsonConverter();
  }

  public static ComerciaApiModule_ProvideGsonConverterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * If the module returns null, an exception is thrown here instead of a null converter being
   * injected into the service.
   */
  public static Converter.Factory provideGsonConverter() {
    return Preconditions.checkNotNullFromProvides(ComerciaApiModule.INSTANCE.provideGsonConverter());
  }

  private static final class InstanceHolder {
    static final ComerciaApiModule_ProvideGsonConverterFactory INSTANCE = new ComerciaApiModule_ProvideGsonConverterFactory();
  }
}
