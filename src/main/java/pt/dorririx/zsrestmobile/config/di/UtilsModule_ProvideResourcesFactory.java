/*
 * Supplies Android Resources derived from an application Context by calling provideResources on
 * the UtilsModule instance held by the factory. get() resolves the context and forwards it, and
 * the static provideResources can be used with a context already at hand. Both throw if the module
 * returns null.
 */
package pt.dorririx.zsrestmobile.config.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UtilsModule_ProvideResourcesFactory implements Factory<Resources> {
  private final UtilsModule module;

  private final Provider<Context> appContextProvider;

  private UtilsModule_ProvideResourcesFactory(UtilsModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Resources get() {
    // A context is requested on every call, so the Resources follow whatever Context the provider
    // yields at that moment.
    return provideResources(module, appContextProvider.get());
  }

  public static UtilsModule_ProvideResourcesFactory create(UtilsModule module,
      Provider<Context> appContextProvider) {
    return new UtilsModule_ProvideResourcesFactory(module, appContextProvider);
  }

  public static Resources provideResources(UtilsModule module, Context appContext) {
    return Preconditions.checkNotNullFromProvides(module.provideResources(appContext));
  }
}
