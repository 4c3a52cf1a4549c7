/*
 * Supplies the Retrofit converter factory to Dagger by delegating to
 * GsonConverterFactory.INSTANCE.provideGsonConverter. One shared factory instance is created
 * lazily in a holder class.
 */
package pt.dorririx.zsrestmobile.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class GsonConverterFactory_ProvideGsonConverterFactory implements Factory<Converter.Factory> {
  @Override
  public Converter.Factory get() {
    return provideGsonConverter();
  }

  public static GsonConverterFactory_ProvideGsonConverterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Converter.Factory provideGsonConverter() {
    // checkNotNullFromProvides makes a null provider result fail at once instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(GsonConverterFactory.INSTANCE.provideGsonConverter());
  }

  private static final class InstanceHolder {
    static final GsonConverterFactory_ProvideGsonConverterFactory INSTANCE = new GsonConverterFactory_ProvideGsonConverterFactory();
  }
}
