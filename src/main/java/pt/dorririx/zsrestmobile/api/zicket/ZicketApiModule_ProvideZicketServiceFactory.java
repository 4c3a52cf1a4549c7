/*
 * Turns a Retrofit instance into the ZicketService API through
 * ZicketApiModule.INSTANCE.provideZicketService. get() resolves Retrofit from its single provider
 * and passes it on. The static provideZicketService can be used without a factory and rejects a
 * null result via checkNotNullFromProvides.
 */
package pt.dorririx.zsrestmobile.api.zicket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZicketApiModule_ProvideZicketServiceFactory implements Factory<ZicketService> {
  private final Provider<Retrofit> retroProvider;

  private ZicketApiModule_ProvideZicketServiceFactory(Provider<Retrofit> retroProvider) {
    this.retroProvider = retroProvider;
  }

  @Override
  public ZicketService get() {
    // Nothing is cached, so each call asks for Retrofit again and gets whatever service the module
    // returns.
    return provideZicketService(retroProvider.get());
  }

  public static ZicketApiModule_ProvideZicketServiceFactory create(
      Provider<Retrofit> retroProvider) {
    return new ZicketApiModule_ProvideZicketServiceFactory(retroProvider);
  }

  public static ZicketService provideZicketService(Retrofit retro) {
    return Preconditions.checkNotNullFromProvides(ZicketApiModule.INSTANCE.provideZicketService(retro));
  }
}
