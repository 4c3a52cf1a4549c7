/*
 * Supplies DojoAPI instances to Dagger by delegating to DojoModule.provideDojoApi with a Retrofit
 * taken from the stored provider. get fetches the Retrofit on each call and routes through the
 * static provideDojoApi, which callers can also use directly with their own module and Retrofit.
 */
package pt.dorririx.zsrestmobile.integrations.dojo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DojoModule_ProvideDojoApiFactory implements Factory<DojoAPI> {
  private final DojoModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DojoModule_ProvideDojoApiFactory(DojoModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DojoAPI get() {
    return provideDojoApi(module, retrofitProvider.get());
  }

  public static DojoModule_ProvideDojoApiFactory create(DojoModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DojoModule_ProvideDojoApiFactory(module, retrofitProvider);
  }

  public static DojoAPI provideDojoApi(DojoModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DojoAPI fails
    // here instead of reaching a consumer.
    return Preconditions.checkNotNullFromProvides(module.provideDojoApi(retrofit));
  }
}
