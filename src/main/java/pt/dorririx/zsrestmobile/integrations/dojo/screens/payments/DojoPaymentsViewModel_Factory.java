/*
 * Builds DojoPaymentsViewModel instances for Dagger. The static create method stores providers for
 * the repository, Resources and SavedStateHandle. Each get call pulls one value from each provider
 * and passes the three to newInstance, which calls the constructor.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository;

public final class DojoPaymentsViewModel_Factory implements Factory<DojoPaymentsViewModel> {
  private final Provider<DojoRepository> dojoRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private DojoPaymentsViewModel_Factory(Provider<DojoRepository> dojoRepositoryProvider,
      Provider<Resources> resourcesProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dojoRepositoryProvider = dojoRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DojoPaymentsViewModel get() {
    // Providers are read in constructor order, and nothing is cached, so every call returns a new
    // view model; a provider that throws stops construction before the view model exists.
    return newInstance(dojoRepositoryProvider.get(), resourcesProvider.get(), savedStateHandleProvider.get());
  }

  public static DojoPaymentsViewModel_Factory create(
      Provider<DojoRepository> dojoRepositoryProvider, Provider<Resources> resourcesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DojoPaymentsViewModel_Factory(dojoRepositoryProvider, resourcesProvider, savedStateHandleProvider);
  }

  /**
   * Static so code that already holds the three values can build the view model without creating a
   * factory.
   */
  public static DojoPaymentsViewModel newInstance(DojoRepository dojoRepository,
      Resources resources, SavedStateHandle savedStateHandle) {
    return new DojoPaymentsViewModel(dojoRepository, resources, savedStateHandle);
  }
}
