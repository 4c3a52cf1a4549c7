/*
 * Builds ConfigDojoViewModel from a DojoRepository and Android Resources. The two providers given
 * to create are kept as fields. Each get asks both of them for a value and passes the pair to
 * newInstance, which calls the constructor, so each call yields a distinct view model object.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository;

public final class ConfigDojoViewModel_Factory implements Factory<ConfigDojoViewModel> {
  private final Provider<DojoRepository> repositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private ConfigDojoViewModel_Factory(Provider<DojoRepository> repositoryProvider,
      Provider<Resources> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ConfigDojoViewModel get() {
    // The repository is requested before the resources, and both are fetched anew per call since
    // the factory caches nothing.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static ConfigDojoViewModel_Factory create(Provider<DojoRepository> repositoryProvider,
      Provider<Resources> resourcesProvider) {
    return new ConfigDojoViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static ConfigDojoViewModel newInstance(DojoRepository repository, Resources resources) {
    return new ConfigDojoViewModel(repository, resources);
  }
}
